/*
 * Static builders for the protobuf messages the push socket sends: the login request, a typed
 * envelope around an encoded payload, a receipt that acknowledges a message id, and a heartbeat.
 * Each method returns a built, immutable message.
 */
package com.rennelio.customer.domain.proto;

import com.google.protobuf.ByteString;
import com.rennelio.customer.application.DlbApplication;

/**
 * Builds the push socket's messages (PushSocketClient).
 */
public class FactroyProto {

  public static LoginRequest.Message getLoginRequestInfo(String accessKey, String sign, String timestamp) {
    return LoginRequest.Message.newBuilder().setAccessKey(accessKey).setSign(sign).setTimestamp(timestamp)
      .setDeviceType(DlbApplication.getLoginManufacturer()).build();
  }

  /**
   * The id is the current time in milliseconds as text, so two envelopes built in the same
   * millisecond share an id.
   */
  public static CommonMessage.Message getCommonMessageInfo(String machineNum, String accessKey,
    CommonMessage.Message.Type type, ByteString value) {
    return CommonMessage.Message.newBuilder().setId(String.valueOf(System.currentTimeMillis()))
      .setType(type).setMachinNum(machineNum).setAccessKey(accessKey).setValue(value).build();
  }

  public static ReviceSuccessMessage.ReviceSuccess getRevicesMessage(String messageId) {
    return ReviceSuccessMessage.ReviceSuccess.newBuilder().setMessageId(messageId).build();
  }

  public static HeartbeatRequest.Message getHeartbeatRequersInfo(String value) {
    return HeartbeatRequest.Message.newBuilder().setValue(value)
      .setDeviceType(DlbApplication.getManufacturer()).build();
  }
}
