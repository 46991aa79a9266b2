/*
 * Keeps one long-lived TCP connection to the payment push server and turns its messages into
 * EventBus events. start queues prepareConnect on the thread pool, which gathers the credentials.
 * connectSocket then opens the socket and sends a signed login. receiveLoop reads length-prefixed
 * protobuf frames until running is set or an I/O error ends the connection. Heartbeats are
 * answered, pay-success and publish messages are acknowledged and posted, and disconnect, stop and
 * reconnect close the socket.
 */
package com.rennelio.customer.paymentpush;

import android.text.TextUtils;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.bean.MessageEvent;
import com.rennelio.customer.http.ParamSignUtils;
import com.rennelio.customer.domain.PaySuccessEvent;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.domain.proto.CommonMessage;
import com.rennelio.customer.domain.proto.FactroyProto;
import com.rennelio.customer.domain.proto.HeartbeatRequest;
import com.rennelio.customer.domain.proto.HeartbeatResponse;
import com.rennelio.customer.domain.proto.LoginRequest;
import com.rennelio.customer.domain.proto.LoginResponse;
import com.rennelio.customer.domain.proto.MessagePublishMessage;
import com.rennelio.customer.domain.proto.PaySuccessMessage;
import com.rennelio.customer.domain.proto.ReviceSuccessMessage;
import com.rennelio.customer.utils.ThreadPoolManager;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.analytics.agent.StatisticsAgent;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class PushSocketClient {
  /**
   * Used only when the dlb.push system property is absent.
   */
  private int port = 8083;

  private Socket socket;

  /**
   * True means stopped. prepareConnect clears it, receiveLoop runs while it is false, and
   * disconnect sets it again.
   */
  private boolean running = true;

  /**
   * Copied into each pay-success event's record field. It starts as the inverse of the
   * My_On_Off_Message_New preference, so it is true when that preference is unset.
   */
  private boolean pushEnabled;

  public PushSocketClient() {
    pushEnabled =
      !PrefsUtils.getBooleanPref(DlbApplication.getApplication(), "My_On_Off_Message_New", false);
  }

  public void start() {
    ThreadPoolManager.getInstance().execute(new Runnable() {
      @Override public void run() {
        prepareConnect();
      }
    });
  }

  /**
   * Synchronized and blocking for the whole connection, because connectSocket runs the receive
   * loop inside it. A second start therefore waits for the lock until the current connection ends.
   */
  private synchronized void prepareConnect() {
    running = false;

    final String socketAccessKey = DlbApplication.getApplication().getAccessKey();
    UserInfo currentUser = LoginStorage.getCurrentUser(DlbApplication.getApplication());
    // Admin users connect with their own machineNum; all other users use the application's owner
    // number.
    final String socketOwnerNum =
      (currentUser != null && currentUser.isAdmin()) ? currentUser.machineNum
        : DlbApplication.getApplication().getOwnerNum();
    final String socketSecretKey = DlbApplication.getApplication().getSecretKey();
    // If any credential is empty, it returns without opening a socket and schedules no retry.
    if (TextUtils.isEmpty(socketAccessKey)
      || TextUtils.isEmpty(socketOwnerNum)
      || TextUtils.isEmpty(socketSecretKey)) {
      return;
    }
    connectSocket(socketOwnerNum, socketSecretKey, socketAccessKey);
  }

  private void connectSocket(String socketOwnerNum, String socketSecretKey, String socketAccessKey) {
    String machineNumber = socketOwnerNum;
    LogUtils.logPair("*push",
      "socketOwnerNum = " + machineNumber + "\nsocketAccessKey" + socketAccessKey);
    DataInputStream dis;
    DataOutputStream dos;
    try {
      // Read as host:port from the dlb.push system property, falling back to the built-in host and
      // the port field.
      String server = System.getProperty("dlb.push", "push.example:" + port);
      socket = new Socket(server.split(":")[0], Integer.parseInt(server.split(":")[1]));
      // Linger zero makes close reset the connection at once and discard unsent data. With the 30
      // 000 ms read timeout, a server that stays silent that long makes a read throw, which ends
      // the connection through the catch below.
      socket.setSoLinger(true, 0);
      socket.setSoTimeout(30 * 1000);
      dis = new DataInputStream(socket.getInputStream());
      dos = new DataOutputStream(socket.getOutputStream());
      Calendar cale = Calendar.getInstance();
      long timeInMillis = cale.getTimeInMillis();
      // The same millisecond timestamp is signed with the secret key and also sent as decimal text
      // beside the signature.
      LoginRequest.Message loginRequestInfo =
        FactroyProto.getLoginRequestInfo(socketAccessKey, ParamSignUtils.sign(socketSecretKey, timeInMillis),
          timeInMillis + "");

      CommonMessage.Message commonMessageInfo =
        FactroyProto.getCommonMessageInfo(machineNumber, socketAccessKey,
          CommonMessage.Message.Type.LOGIN_REQUEST, loginRequestInfo.toByteString());
      // writeDelimitedTo prefixes the bytes with a varint length, which matches how receiveLoop
      // reads frames.
      commonMessageInfo.writeDelimitedTo(dos);

      receiveLoop(dis, machineNumber, socketAccessKey, dos);
    } catch (IOException e) {
      disconnect();
      e.printStackTrace();
    }
  }

  private void receiveLoop(DataInputStream dis, String machineNumber, String socketAccessKey,
    DataOutputStream dos) throws IOException {
    // Each frame is a varint length followed by that many bytes of a CommonMessage; for example, a
    // length of 5 is followed by five message bytes. Frames of any other type are read and
    // ignored.
    CodedInputStream cis = CodedInputStream.newInstance(dis);
    while (!running) {
      CommonMessage.Message message =
        CommonMessage.Message.parseFrom(cis.readRawBytes(cis.readRawVarint32()));
      ByteString value = message.getValue();
      if (CommonMessage.Message.Type.LOGIN_RESPONSE == message.getType()) {
        handleLoginResponse(value);
        LogUtils.logPair("*push", "登录成功");
      } else if (CommonMessage.Message.Type.HEARTBEAT_RESPONSE == message.getType()) {
        handleHeartbeat(value, machineNumber, socketAccessKey, dos);
        LogUtils.logPair("*push", "心跳");
      } else if (CommonMessage.Message.Type.PAY_SUCCESS_RESPONSE == message.getType()) {
        handlePaySuccess(value, message.getId(), machineNumber, socketAccessKey, dos);
      } else if (CommonMessage.Message.Type.MESSAGE_PUBLISH == message.getType()) {
        handlePublish(message, machineNumber, socketAccessKey, dos);
      }
    }
  }

  private void handlePublish(CommonMessage.Message message, String machineNumber,
    String socketAccessKey, DataOutputStream dos) throws IOException {
    // The payload is parsed before the acknowledgement is written, so a payload that fails to
    // parse is never acknowledged.
    String messageId = message.getId();
    MessagePublishMessage.MessagePublish appMessagePublishMessage =
      MessagePublishMessage.MessagePublish.parseFrom(message.getValue());

    ReviceSuccessMessage.ReviceSuccess response = FactroyProto.getRevicesMessage(messageId);

    CommonMessage.Message commonMessageInfoResp =
      FactroyProto.getCommonMessageInfo(machineNumber, socketAccessKey,
        CommonMessage.Message.Type.REVICE_SUCCESS_REQUEST, response.toByteString());
    commonMessageInfoResp.writeDelimitedTo(dos);

    MessageEvent messageEvent = new MessageEvent();
    messageEvent.title = appMessagePublishMessage.getTitle();
    messageEvent.url = appMessagePublishMessage.getUrl();
    messageEvent.summary = appMessagePublishMessage.getSummary();
    EventBus.getDefault().post(messageEvent);
  }

  /**
   * Unlike handlePublish, this acknowledges before parsing, so a receipt is sent even when the
   * payload then fails to parse and the connection drops.
   */
  private void handlePaySuccess(ByteString value, String messageId, String machineNumber,
    String socketAccessKey, DataOutputStream dos) throws IOException {
    // reply with receive success
    ReviceSuccessMessage.ReviceSuccess response = FactroyProto.getRevicesMessage(messageId);

    CommonMessage.Message commonMessageInfoResp =
      FactroyProto.getCommonMessageInfo(machineNumber, socketAccessKey,
        CommonMessage.Message.Type.REVICE_SUCCESS_REQUEST, response.toByteString());
    commonMessageInfoResp.writeDelimitedTo(dos);

    PaySuccessMessage.PaySuccess appPaySuccess = PaySuccessMessage.PaySuccess.parseFrom(value);

    // stat
    StatisticsAgent.onEvent(DlbApplication.getApplication(), "DLBPush");

    PaySuccessEvent event = new PaySuccessEvent();
    // Display fields get a prefix, so an amount of 12.50 becomes "¥ 12.50", while the voice fields
    // keep the raw values.
    event.amount = "¥ " + appPaySuccess.getAmount();
    event.orderNum = "订单号" + appPaySuccess.getOrderNum();
    event.record = pushEnabled;
    event.voiceOrderNum = appPaySuccess.getOrderNum();
    event.voiceAmount = appPaySuccess.getAmount();
    event.businessType = appPaySuccess.getBusinessType();
    event.orderType = appPaySuccess.getOrderType();
    event.discountAmount = appPaySuccess.getDiscountAmount();
    EventBus.getDefault().post(event);

  }

  private void handleHeartbeat(ByteString value, String machineNumber, String socketAccessKey,
    DataOutputStream dos) throws IOException {
    // Answers each heartbeat response by echoing its value in a new heartbeat request, so the
    // client never sends a heartbeat on its own.
    HeartbeatResponse.Message response = HeartbeatResponse.Message.parseFrom(value);

    HeartbeatRequest.Message heartbeatRequersInfo = FactroyProto
      .getHeartbeatRequersInfo(response.getValue());
    CommonMessage.Message commonMessageInfoResp =
      FactroyProto.getCommonMessageInfo(machineNumber, socketAccessKey,
        CommonMessage.Message.Type.HEARTBEAT_REQUEST, heartbeatRequersInfo.toByteString());
    commonMessageInfoResp.writeDelimitedTo(dos);
  }

  private void handleLoginResponse(ByteString value) throws InvalidProtocolBufferException {
    LoginResponse.Message response = LoginResponse.Message.parseFrom(value);
    boolean loginSuccess = response.getLoginSuccess();
    // A failed login only skips the preference write; the loop keeps reading.
    if (loginSuccess) {
      PrefsUtils.putBooleanPref(DlbApplication.getApplication(), "My_Jupsh_Message_New", true);
    }
  }

  /**
   * Setting running and closing the socket makes a blocked read in receiveLoop throw. That thread
   * then leaves through the catch in connectSocket, which calls disconnect a second time.
   */
  public void disconnect() {
    running = true;
    try {
      if (socket != null) {
        socket.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void stop() {
    disconnect();
  }

  /**
   * The new start task waits on the prepareConnect lock until the old receive loop has exited.
   */
  public void reconnect() {
    disconnect();
    start();
  }

  public void setEnabled(boolean pushEnabled) {
    this.pushEnabled = pushEnabled;
  }

  /**
   * True before the first connection attempt and after any close.
   */
  public boolean isDisconnected() {
    return socket == null ? true : socket.isClosed();
  }
}
