/*
 * Defines a read-only message of nine optional string fields together with its Builder, and ties
 * both to a descriptor that the outer class builds when it loads. Input bytes reach the stream
 * constructor through PARSER, which every static parseFrom and parseDelimitedFrom overload calls.
 * That constructor stores each recognised field's bytes and sets its presence bit, and it keeps
 * unrecognised fields so they are written back out unchanged. Builders collect values from setters
 * or merges, and buildPartial copies those values and their presence bits into a new message. Each
 * string is held as either a String or a ByteString, and whichever getter needs the other form
 * converts it and caches the result.
 */
package com.rennelio.customer.domain.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holds the message type, its file descriptor and its reflection accessor table. The private
 * constructor means the class is never instantiated.
 */
public final class PaySuccessMessage {
  private PaySuccessMessage() {}
  /**
   * Leaves the registry unchanged because the method body is empty. Callers may still pass a
   * registry to the parse methods, which hand it on to parseUnknownField.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the message and its Builder, so code can read either one through this
   * type. For each field, hasX reports its presence bit, getX returns the decoded text and
   * getXBytes returns the UTF-8 bytes.
   */
  public interface PaySuccessOrBuilder
      extends MessageOrBuilder {
    /**
     * <code>optional string amount = 1;</code>
     */
    boolean hasAmount();
    /**
     * <code>optional string amount = 1;</code>
     */
    String getAmount();
    /**
     * <code>optional string amount = 1;</code>
     */
    ByteString
        getAmountBytes();
    /**
     * <code>optional string orderNum = 2;</code>
     */
    boolean hasOrderNum();
    /**
     * <code>optional string orderNum = 2;</code>
     */
    String getOrderNum();
    /**
     * <code>optional string orderNum = 2;</code>
     */
    ByteString
        getOrderNumBytes();
    /**
     * <code>optional string tradeTime = 3;</code>
     */
    boolean hasTradeTime();
    /**
     * <code>optional string tradeTime = 3;</code>
     */
    String getTradeTime();
    /**
     * <code>optional string tradeTime = 3;</code>
     */
    ByteString
        getTradeTimeBytes();
    /**
     * <code>optional string discountAmount = 4;</code>
     */
    boolean hasDiscountAmount();
    /**
     * <code>optional string discountAmount = 4;</code>
     */
    String getDiscountAmount();
    /**
     * <code>optional string discountAmount = 4;</code>
     */
    ByteString
        getDiscountAmountBytes();
    /**
     * <code>optional string message = 5;</code>
     */
    boolean hasMessage();
    /**
     * <code>optional string message = 5;</code>
     */
    String getMessage();
    /**
     * <code>optional string message = 5;</code>
     */
    ByteString
        getMessageBytes();
    /**
     * <code>optional string orderType = 6;</code>
     */
    boolean hasOrderType();
    /**
     * <code>optional string orderType = 6;</code>
     */
    String getOrderType();
    /**
     * <code>optional string orderType = 6;</code>
     */
    ByteString
        getOrderTypeBytes();
    /**
     * <code>optional string businessType = 7;</code>
     */
    boolean hasBusinessType();
    /**
     * <code>optional string businessType = 7;</code>
     */
    String getBusinessType();
    /**
     * <code>optional string businessType = 7;</code>
     */
    ByteString
        getBusinessTypeBytes();
    /**
     * <code>optional string phone = 8;</code>
     */
    boolean hasPhone();
    /**
     * <code>optional string phone = 8;</code>
     */
    String getPhone();
    /**
     * <code>optional string phone = 8;</code>
     */
    ByteString
        getPhoneBytes();
    /**
     * <code>optional string cardAmount = 9;</code>
     */
    boolean hasCardAmount();
    /**
     * <code>optional string cardAmount = 9;</code>
     */
    String getCardAmount();
    /**
     * <code>optional string cardAmount = 9;</code>
     */
    ByteString
        getCardAmountBytes();
  }
  /**
   * Protobuf type {@code rennelio.PaySuccess}
   */
  public  static final class PaySuccess extends
      GeneratedMessage implements
      // @@protoc_insertion_point(message_implements:rennelio.PaySuccess)
      PaySuccessOrBuilder {
    // Use PaySuccess.newBuilder() to construct.
    private PaySuccess(GeneratedMessage.Builder<?> builder) {
      // Only buildPartial calls this constructor. The superclass takes the builder state it needs
      // and the builder's unknown fields are carried over. buildPartial then assigns the nine
      // field values and the presence bits directly on the new object.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance in the static block. It leaves every field value unset,
     * and initFields fills them right after. It starts with an empty unknown-field set.
     */
    private PaySuccess(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared instance with every field set to "" and no presence bits. mergeFrom(PaySuccess)
     * returns at once when handed it, and each clearX method on the Builder reads its reset value
     * from it.
     */
    private static final PaySuccess defaultInstance;
    public static PaySuccess getDefaultInstance() {
      return defaultInstance;
    }

    public PaySuccess getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Fields whose tags this class does not recognise, kept exactly as parsed. writeTo and
     * getSerializedSize both include them, so a parse-then-write round trip drops nothing.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tag after tag until readTag returns 0 at the end of input, or until parseUnknownField
     * returns false on an end-group tag. Each known tag is the field number shifted left three
     * bits, plus wire type 2 for length-delimited data. So amount is (1<<3)|2 = 10 and cardAmount
     * is (9<<3)|2 = 74. A field that appears twice is simply overwritten, so the last occurrence
     * wins.
     */
    private PaySuccess(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Puts "" into every field first, so any field missing from the input reads as empty rather
      // than null.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Java matches case labels regardless of where they are written, so default coming
            // first does not hide the numbered cases. Any other tag goes to unknownFields. That
            // includes a known field number sent with a different wire type: for example, field 1
            // as a varint has tag 8, not 10.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // Sets the presence bit, then stores the raw bytes. The bytes stay undecoded until
              // getAmount first asks for a String.
              bitField0_ |= 0x00000001;
              amount_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              orderNum_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              tradeTime_ = input.readBytes();
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              discountAmount_ = input.readBytes();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              message_ = input.readBytes();
              break;
            }
            case 50: {
              bitField0_ |= 0x00000020;
              orderType_ = input.readBytes();
              break;
            }
            case 58: {
              bitField0_ |= 0x00000040;
              businessType_ = input.readBytes();
              break;
            }
            case 66: {
              bitField0_ |= 0x00000080;
              phone_ = input.readBytes();
              break;
            }
            case 74: {
              bitField0_ |= 0x00000100;
              cardAmount_ = input.readBytes();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message to the exception. A caller such as
        // Builder.mergeFrom(CodedInputStream) can then still merge the fields that were read
        // before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Rewraps any other I/O failure as a protocol error. It keeps the same text and attaches
        // the partial message as well.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure. The unknown fields collected so far are therefore in
        // place before the object leaves the constructor, including when it leaves as an
        // unfinished message.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Reads a static field of the outer class. Touching that field forces the outer class's static
     * block to run first, and that block assigns the descriptor.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return PaySuccessMessage.internal_static_rennelio_PaySuccess_descriptor;
    }

    /**
     * Binds the reflection accessors on first use. ensureFieldAccessorsInitialized pairs each name
     * in the table, such as "Amount", with getAmount, hasAmount, setAmount and the matching
     * methods of both classes.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return PaySuccessMessage.internal_static_rennelio_PaySuccess_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              PaySuccess.class, PaySuccess.Builder.class);
    }

    /**
     * Shared parser that every static parse method delegates to. parsePartialFrom builds the
     * message through the stream constructor. The inherited parseFrom variants also check
     * isInitialized, which always passes for this type.
     */
    public static Parser<PaySuccess> PARSER =
        new AbstractParser<PaySuccess>() {
      public PaySuccess parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new PaySuccess(input, extensionRegistry);
      }
    };

    @Override
    public Parser<PaySuccess> getParserForType() {
      return PARSER;
    }

    /**
     * One presence bit per field: field n uses bit n-1, so amount is 0x001 and cardAmount is
     * 0x100. An absent field keeps its "" value, but writeTo and getSerializedSize skip it.
     */
    private int bitField0_;
    // optional string amount = 1;
    public static final int AMOUNT_FIELD_NUMBER = 1;
    /**
     * Holds either the raw ByteString from parsing or a String, whichever form a getter last
     * cached.
     */
    private Object amount_;
    /**
     * <code>optional string amount = 1;</code>
     */
    public boolean hasAmount() {
      // True only when the field was parsed from input or set on a builder. A present field may
      // still hold "".
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string amount = 1;</code>
     */
    public String getAmount() {
      // Decodes lazily. A ByteString is decoded on each call until it proves valid UTF-8, after
      // which the String replaces it. Malformed bytes are decoded with replacement characters
      // every time and never cached. That keeps the original bytes for getAmountBytes and writeTo.
      Object ref = amount_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          amount_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string amount = 1;</code>
     */
    public ByteString
        getAmountBytes() {
      // Does the reverse conversion: a String is encoded once and the ByteString is cached in its
      // place. Later size and write calls then reuse the cached bytes instead of encoding again.
      Object ref = amount_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        amount_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional string orderNum = 2;
    public static final int ORDERNUM_FIELD_NUMBER = 2;
    /**
     * Stored in the same String-or-ByteString form as amount_. Its presence bit is 0x002 and its
     * wire tag is (2<<3)|2 = 18.
     */
    private Object orderNum_;
    /**
     * <code>optional string orderNum = 2;</code>
     */
    public boolean hasOrderNum() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string orderNum = 2;</code>
     */
    public String getOrderNum() {
      // Follows the same rule as getAmount: the decoded String replaces the stored bytes only when
      // isValidUtf8 accepts them.
      Object ref = orderNum_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          orderNum_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string orderNum = 2;</code>
     */
    public ByteString
        getOrderNumBytes() {
      Object ref = orderNum_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        orderNum_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional string tradeTime = 3;
    public static final int TRADETIME_FIELD_NUMBER = 3;
    /**
     * Kept as the text that was received, with no date parsing anywhere in this class. Presence
     * bit 0x004, wire tag 26.
     */
    private Object tradeTime_;
    /**
     * <code>optional string tradeTime = 3;</code>
     */
    public boolean hasTradeTime() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string tradeTime = 3;</code>
     */
    public String getTradeTime() {
      Object ref = tradeTime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          tradeTime_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string tradeTime = 3;</code>
     */
    public ByteString
        getTradeTimeBytes() {
      Object ref = tradeTime_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        tradeTime_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional string discountAmount = 4;
    public static final int DISCOUNTAMOUNT_FIELD_NUMBER = 4;
    /**
     * Amount-style fields are plain strings here, so no numeric check or rounding happens on
     * parse, build or write. Presence bit 0x008, wire tag 34.
     */
    private Object discountAmount_;
    /**
     * <code>optional string discountAmount = 4;</code>
     */
    public boolean hasDiscountAmount() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string discountAmount = 4;</code>
     */
    public String getDiscountAmount() {
      Object ref = discountAmount_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          discountAmount_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string discountAmount = 4;</code>
     */
    public ByteString
        getDiscountAmountBytes() {
      Object ref = discountAmount_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        discountAmount_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional string message = 5;
    public static final int MESSAGE_FIELD_NUMBER = 5;
    /**
     * Presence bit 0x010, wire tag (5<<3)|2 = 42.
     */
    private Object message_;
    /**
     * <code>optional string message = 5;</code>
     */
    public boolean hasMessage() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional string message = 5;</code>
     */
    public String getMessage() {
      Object ref = message_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          message_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string message = 5;</code>
     */
    public ByteString
        getMessageBytes() {
      Object ref = message_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        message_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional string orderType = 6;
    public static final int ORDERTYPE_FIELD_NUMBER = 6;
    /**
     * Presence bit 0x020, wire tag 50.
     */
    private Object orderType_;
    /**
     * <code>optional string orderType = 6;</code>
     */
    public boolean hasOrderType() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional string orderType = 6;</code>
     */
    public String getOrderType() {
      Object ref = orderType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          orderType_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string orderType = 6;</code>
     */
    public ByteString
        getOrderTypeBytes() {
      Object ref = orderType_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        orderType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional string businessType = 7;
    public static final int BUSINESSTYPE_FIELD_NUMBER = 7;
    /**
     * Presence bit 0x040, wire tag 58.
     */
    private Object businessType_;
    /**
     * <code>optional string businessType = 7;</code>
     */
    public boolean hasBusinessType() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional string businessType = 7;</code>
     */
    public String getBusinessType() {
      Object ref = businessType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          businessType_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string businessType = 7;</code>
     */
    public ByteString
        getBusinessTypeBytes() {
      Object ref = businessType_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        businessType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional string phone = 8;
    public static final int PHONE_FIELD_NUMBER = 8;
    /**
     * Presence bit 0x080, wire tag 66.
     */
    private Object phone_;
    /**
     * <code>optional string phone = 8;</code>
     */
    public boolean hasPhone() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>optional string phone = 8;</code>
     */
    public String getPhone() {
      Object ref = phone_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          phone_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string phone = 8;</code>
     */
    public ByteString
        getPhoneBytes() {
      Object ref = phone_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        phone_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // optional string cardAmount = 9;
    public static final int CARDAMOUNT_FIELD_NUMBER = 9;
    /**
     * Presence bit 0x100, the highest of the nine. Neither parsing nor buildPartial sets any bit
     * above it. Wire tag 74.
     */
    private Object cardAmount_;
    /**
     * <code>optional string cardAmount = 9;</code>
     */
    public boolean hasCardAmount() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    /**
     * <code>optional string cardAmount = 9;</code>
     */
    public String getCardAmount() {
      Object ref = cardAmount_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          cardAmount_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string cardAmount = 9;</code>
     */
    public ByteString
        getCardAmountBytes() {
      Object ref = cardAmount_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        cardAmount_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Sets every field to "" and leaves the presence bits alone. Each field therefore stays absent
     * until a parsed tag or a builder setter marks it.
     */
    private void initFields() {
      amount_ = "";
      orderNum_ = "";
      tradeTime_ = "";
      discountAmount_ = "";
      message_ = "";
      orderType_ = "";
      businessType_ = "";
      phone_ = "";
      cardAmount_ = "";
    }
    /**
     * Cached answer for isInitialized: -1 means not computed yet, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      // No field is required, so the first call stores 1 and every call returns true.
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes the present fields in ascending field number, then the unknown fields. Each field
     * goes out as tag, varint length, then the UTF-8 bytes. Absent fields are left out even though
     * they hold "".
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and caches the total size before writing. None of the writes below read that
      // value.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // getAmountBytes caches the encoded form, so later getSerializedSize and writeTo calls do
        // not encode again.
        output.writeBytes(1, getAmountBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getOrderNumBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getTradeTimeBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getDiscountAmountBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getMessageBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getOrderTypeBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(7, getBusinessTypeBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeBytes(8, getPhoneBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBytes(9, getCardAmountBytes());
      }
      // Unknown fields always come after every known field, wherever they appeared in the original
      // input.
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not computed yet. After construction, getters only swap a value between its String
     * and ByteString forms. Both encode to the same bytes, because a String is cached only when
     * the bytes are valid UTF-8, so the cached size stays correct.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Example: amount "12.50" adds 1 tag byte + 1 length byte + 5 data bytes = 7. A value of
        // 128 bytes or more needs a two-byte length prefix instead of one.
        size += CodedOutputStream
          .computeBytesSize(1, getAmountBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getOrderNumBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getTradeTimeBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBytesSize(4, getDiscountAmountBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeBytesSize(5, getMessageBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeBytesSize(6, getOrderTypeBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeBytesSize(7, getBusinessTypeBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
          .computeBytesSize(8, getPhoneBytes());
      }
      // cardAmount is counted last, matching its place in writeTo.
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
          .computeBytesSize(9, getCardAmountBytes());
      }
      // Unknown fields are counted too, so the total matches exactly what writeTo emits.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Hands Java serialization to the superclass, which substitutes the message's serialized
     * protobuf form for the object itself.
     */
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Parses one whole message from the bytes. Malformed input throws
     * InvalidProtocolBufferException.
     */
    public static PaySuccess parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    /**
     * Same as the overload above, but passes the registry on to parseUnknownField.
     */
    public static PaySuccess parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Parses a whole byte array as exactly one message.
     */
    public static PaySuccess parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static PaySuccess parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as a single message. Use parseDelimitedFrom when several
     * messages share one stream.
     */
    public static PaySuccess parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static PaySuccess parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Expects a varint length before each message's bytes, the layout writeDelimitedTo produces,
     * so messages can be read one after another. Returns null if the stream is already at its end.
     */
    public static PaySuccess parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static PaySuccess parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Parses from the caller's stream starting at its current position.
     */
    public static PaySuccess parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static PaySuccess parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Starts an empty builder with all fields "" and no presence bits set.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the prototype's present fields and its unknown fields into a fresh builder.
     */
    public static Builder newBuilder(PaySuccess prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Equivalent to newBuilder(this). Changes made to the returned builder never affect this
     * message.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Creates a builder linked to a parent builder. Its onChanged calls report to that parent; the
     * superclass uses this when the message sits inside another builder.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code rennelio.PaySuccess}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:rennelio.PaySuccess)
        PaySuccessOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return PaySuccessMessage.internal_static_rennelio_PaySuccess_descriptor;
      }

      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return PaySuccessMessage.internal_static_rennelio_PaySuccess_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                PaySuccess.class, PaySuccess.Builder.class);
      }

      // Construct using com.rennelio.customer.domain.proto.PaySuccessMessage.PaySuccess.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets each field to "" and drops its presence bit. super.clear() also empties the unknown
       * fields, so the builder ends up the same as a new one.
       */
      public Builder clear() {
        super.clear();
        amount_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        orderNum_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        tradeTime_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        discountAmount_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        message_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        orderType_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        businessType_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        phone_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        cardAmount_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }

      /**
       * Builds a snapshot with buildPartial and merges it into a fresh builder. Only present
       * fields transfer, which is enough because absent builder fields always hold "".
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return PaySuccessMessage.internal_static_rennelio_PaySuccess_descriptor;
      }

      public PaySuccess getDefaultInstanceForType() {
        return PaySuccess.getDefaultInstance();
      }

      /**
       * isInitialized always returns true for this type, so build never throws and returns the
       * same result as buildPartial.
       */
      public PaySuccess build() {
        PaySuccess result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every value whether present or not, and copies only the presence bits that are set.
       * Absent builder fields always hold "", so the message reads the same either way. The
       * builder stays usable afterwards and shares its immutable value objects with the message.
       */
      public PaySuccess buildPartial() {
        PaySuccess result = new PaySuccess(this);
        // Example: after setAmount and setPhone, from_bitField0_ is 0x001|0x080 = 0x081, and
        // to_bitField0_ ends up as 0x081 too.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.amount_ = amount_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.orderNum_ = orderNum_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.tradeTime_ = tradeTime_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.discountAmount_ = discountAmount_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.message_ = message_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.orderType_ = orderType_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.businessType_ = businessType_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.phone_ = phone_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.cardAmount_ = cardAmount_;
        // Assigned after all the values, so the message's has-methods match the values just
        // copied.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Takes the fast path when other is this same type. Any other message goes through the
       * superclass's descriptor-based merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof PaySuccess) {
          return mergeFrom((PaySuccess)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * For each field present in other, overwrites this builder's value and sets its bit. Fields
       * absent in other are left untouched. The default instance has nothing present, so merging
       * it returns immediately.
       */
      public Builder mergeFrom(PaySuccess other) {
        if (other == PaySuccess.getDefaultInstance()) return this;
        if (other.hasAmount()) {
          bitField0_ |= 0x00000001;
          amount_ = other.amount_;
          onChanged();
        }
        if (other.hasOrderNum()) {
          bitField0_ |= 0x00000002;
          orderNum_ = other.orderNum_;
          onChanged();
        }
        if (other.hasTradeTime()) {
          bitField0_ |= 0x00000004;
          tradeTime_ = other.tradeTime_;
          onChanged();
        }
        if (other.hasDiscountAmount()) {
          bitField0_ |= 0x00000008;
          discountAmount_ = other.discountAmount_;
          onChanged();
        }
        if (other.hasMessage()) {
          bitField0_ |= 0x00000010;
          message_ = other.message_;
          onChanged();
        }
        if (other.hasOrderType()) {
          bitField0_ |= 0x00000020;
          orderType_ = other.orderType_;
          onChanged();
        }
        if (other.hasBusinessType()) {
          bitField0_ |= 0x00000040;
          businessType_ = other.businessType_;
          onChanged();
        }
        if (other.hasPhone()) {
          bitField0_ |= 0x00000080;
          phone_ = other.phone_;
          onChanged();
        }
        if (other.hasCardAmount()) {
          bitField0_ |= 0x00000100;
          cardAmount_ = other.cardAmount_;
          onChanged();
        }
        // Combines the two unknown-field sets instead of replacing this one.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * No field is required, so the builder always reports itself complete.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses into a temporary message and then merges it into this builder. The finally block
       * runs the merge even when parsing fails. Fields read before the error therefore land in the
       * builder, and the exception still reaches the caller.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        PaySuccess parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Takes the partial message that the parsing constructor attached, so the finally block
          // can merge it before the exception is rethrown.
          parsedMessage = (PaySuccess) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as the message's bitField0_. buildPartial copies the set bits across.
       */
      private int bitField0_;

      // optional string amount = 1;
      private Object amount_ = "";
      /**
       * <code>optional string amount = 1;</code>
       */
      public boolean hasAmount() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional string amount = 1;</code>
       */
      public String getAmount() {
        // Unlike the message's getter, this caches the decoded String whether or not the bytes
        // were valid UTF-8. Once read here, malformed bytes are replaced for good.
        Object ref = amount_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          amount_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string amount = 1;</code>
       */
      public ByteString
          getAmountBytes() {
        // Caches the encoded bytes in place of the String until a setter or getAmount swaps the
        // form again.
        Object ref = amount_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          amount_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string amount = 1;</code>
       */
      public Builder setAmount(
          String value) {
        // Rejects null before touching any state, so a failed call leaves the presence bit and the
        // old value as they were.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        amount_ = value;
        // Tells the superclass the builder changed, which passes the news to a parent builder when
        // there is one.
        onChanged();
        return this;
      }
      /**
       * <code>optional string amount = 1;</code>
       */
      public Builder clearAmount() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Resets to the default instance's value, which initFields made "".
        amount_ = getDefaultInstance().getAmount();
        onChanged();
        return this;
      }
      /**
       * <code>optional string amount = 1;</code>
       */
      public Builder setAmountBytes(
          ByteString value) {
        // Stores the bytes as given. getAmount decodes them on first read, and buildPartial
        // followed by writeTo sends them unchanged.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        amount_ = value;
        onChanged();
        return this;
      }

      // optional string orderNum = 2;
      private Object orderNum_ = "";
      /**
       * <code>optional string orderNum = 2;</code>
       */
      public boolean hasOrderNum() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional string orderNum = 2;</code>
       */
      public String getOrderNum() {
        Object ref = orderNum_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          orderNum_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string orderNum = 2;</code>
       */
      public ByteString
          getOrderNumBytes() {
        Object ref = orderNum_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          orderNum_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string orderNum = 2;</code>
       */
      public Builder setOrderNum(
          String value) {
        // Example: setOrderNum("A1") sets bit 0x002, so hasOrderNum() turns true. writeTo on the
        // built message then emits tag 18, length 2 and the two bytes.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        orderNum_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string orderNum = 2;</code>
       */
      public Builder clearOrderNum() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Clearing drops the bit, so even a non-empty earlier value is no longer written once
        // built.
        orderNum_ = getDefaultInstance().getOrderNum();
        onChanged();
        return this;
      }
      /**
       * <code>optional string orderNum = 2;</code>
       */
      public Builder setOrderNumBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        orderNum_ = value;
        onChanged();
        return this;
      }

      // optional string tradeTime = 3;
      private Object tradeTime_ = "";
      /**
       * <code>optional string tradeTime = 3;</code>
       */
      public boolean hasTradeTime() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional string tradeTime = 3;</code>
       */
      public String getTradeTime() {
        Object ref = tradeTime_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          tradeTime_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string tradeTime = 3;</code>
       */
      public ByteString
          getTradeTimeBytes() {
        Object ref = tradeTime_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          tradeTime_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string tradeTime = 3;</code>
       */
      public Builder setTradeTime(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Presence bit 0x004 for tradeTime.
  bitField0_ |= 0x00000004;
        tradeTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string tradeTime = 3;</code>
       */
      public Builder clearTradeTime() {
        bitField0_ = (bitField0_ & ~0x00000004);
        tradeTime_ = getDefaultInstance().getTradeTime();
        onChanged();
        return this;
      }
      /**
       * <code>optional string tradeTime = 3;</code>
       */
      public Builder setTradeTimeBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        tradeTime_ = value;
        onChanged();
        return this;
      }

      // optional string discountAmount = 4;
      private Object discountAmount_ = "";
      /**
       * <code>optional string discountAmount = 4;</code>
       */
      public boolean hasDiscountAmount() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>optional string discountAmount = 4;</code>
       */
      public String getDiscountAmount() {
        Object ref = discountAmount_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          discountAmount_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string discountAmount = 4;</code>
       */
      public ByteString
          getDiscountAmountBytes() {
        Object ref = discountAmount_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          discountAmount_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string discountAmount = 4;</code>
       */
      public Builder setDiscountAmount(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        discountAmount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string discountAmount = 4;</code>
       */
      public Builder clearDiscountAmount() {
        bitField0_ = (bitField0_ & ~0x00000008);
        // Restores "" and leaves the field absent, so the built message's hasDiscountAmount()
        // returns false.
        discountAmount_ = getDefaultInstance().getDiscountAmount();
        onChanged();
        return this;
      }
      /**
       * <code>optional string discountAmount = 4;</code>
       */
      public Builder setDiscountAmountBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        discountAmount_ = value;
        onChanged();
        return this;
      }

      // optional string message = 5;
      private Object message_ = "";
      /**
       * <code>optional string message = 5;</code>
       */
      public boolean hasMessage() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>optional string message = 5;</code>
       */
      public String getMessage() {
        Object ref = message_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          message_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string message = 5;</code>
       */
      public ByteString
          getMessageBytes() {
        Object ref = message_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          message_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string message = 5;</code>
       */
      public Builder setMessage(
          String value) {
        // Presence bit 0x010. A value with non-ASCII characters takes more bytes than chars once
        // encoded, and getSerializedSize counts the bytes.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        message_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string message = 5;</code>
       */
      public Builder clearMessage() {
        bitField0_ = (bitField0_ & ~0x00000010);
        message_ = getDefaultInstance().getMessage();
        onChanged();
        return this;
      }
      /**
       * <code>optional string message = 5;</code>
       */
      public Builder setMessageBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        message_ = value;
        onChanged();
        return this;
      }

      // optional string orderType = 6;
      private Object orderType_ = "";
      /**
       * <code>optional string orderType = 6;</code>
       */
      public boolean hasOrderType() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <code>optional string orderType = 6;</code>
       */
      public String getOrderType() {
        Object ref = orderType_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          orderType_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string orderType = 6;</code>
       */
      public ByteString
          getOrderTypeBytes() {
        Object ref = orderType_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          orderType_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string orderType = 6;</code>
       */
      public Builder setOrderType(
          String value) {
        // Presence bit 0x020 for orderType.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        orderType_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string orderType = 6;</code>
       */
      public Builder clearOrderType() {
        bitField0_ = (bitField0_ & ~0x00000020);
        orderType_ = getDefaultInstance().getOrderType();
        onChanged();
        return this;
      }
      /**
       * <code>optional string orderType = 6;</code>
       */
      public Builder setOrderTypeBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        orderType_ = value;
        onChanged();
        return this;
      }

      // optional string businessType = 7;
      private Object businessType_ = "";
      /**
       * <code>optional string businessType = 7;</code>
       */
      public boolean hasBusinessType() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <code>optional string businessType = 7;</code>
       */
      public String getBusinessType() {
        Object ref = businessType_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          businessType_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string businessType = 7;</code>
       */
      public ByteString
          getBusinessTypeBytes() {
        Object ref = businessType_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          businessType_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string businessType = 7;</code>
       */
      public Builder setBusinessType(
          String value) {
        // Presence bit 0x040 for businessType.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        businessType_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string businessType = 7;</code>
       */
      public Builder clearBusinessType() {
        bitField0_ = (bitField0_ & ~0x00000040);
        businessType_ = getDefaultInstance().getBusinessType();
        onChanged();
        return this;
      }
      /**
       * <code>optional string businessType = 7;</code>
       */
      public Builder setBusinessTypeBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        businessType_ = value;
        onChanged();
        return this;
      }

      // optional string phone = 8;
      private Object phone_ = "";
      /**
       * <code>optional string phone = 8;</code>
       */
      public boolean hasPhone() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <code>optional string phone = 8;</code>
       */
      public String getPhone() {
        Object ref = phone_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          phone_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string phone = 8;</code>
       */
      public ByteString
          getPhoneBytes() {
        Object ref = phone_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          phone_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string phone = 8;</code>
       */
      public Builder setPhone(
          String value) {
        // Example: setPhone("") still sets bit 0x080, so writeTo emits tag 66 followed by a zero
        // length. Presence and emptiness are tracked separately.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        phone_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string phone = 8;</code>
       */
      public Builder clearPhone() {
        bitField0_ = (bitField0_ & ~0x00000080);
        phone_ = getDefaultInstance().getPhone();
        onChanged();
        return this;
      }
      /**
       * <code>optional string phone = 8;</code>
       */
      public Builder setPhoneBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        phone_ = value;
        onChanged();
        return this;
      }

      // optional string cardAmount = 9;
      private Object cardAmount_ = "";
      /**
       * <code>optional string cardAmount = 9;</code>
       */
      public boolean hasCardAmount() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * <code>optional string cardAmount = 9;</code>
       */
      public String getCardAmount() {
        Object ref = cardAmount_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          cardAmount_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>optional string cardAmount = 9;</code>
       */
      public ByteString
          getCardAmountBytes() {
        Object ref = cardAmount_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          cardAmount_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>optional string cardAmount = 9;</code>
       */
      public Builder setCardAmount(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Presence bit 0x100, the last of the nine.
  bitField0_ |= 0x00000100;
        cardAmount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>optional string cardAmount = 9;</code>
       */
      public Builder clearCardAmount() {
        bitField0_ = (bitField0_ & ~0x00000100);
        cardAmount_ = getDefaultInstance().getCardAmount();
        onChanged();
        return this;
      }
      /**
       * <code>optional string cardAmount = 9;</code>
       */
      public Builder setCardAmountBytes(
          ByteString value) {
        // Null is refused here too. Otherwise the ByteString is stored as given and the bit is
        // set.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        cardAmount_ = value;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:rennelio.PaySuccess)
    }

    static {
      // Builds the shared default instance with the constructor that ignores builder state, then
      // fills every field with "". Its bitField0_ stays 0, so all has-methods return false.
      defaultInstance = new PaySuccess(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:rennelio.PaySuccess)
  }

  /**
   * Message descriptor and reflection table, both assigned once by the static block below.
   */
  private static Descriptors.Descriptor
    internal_static_rennelio_PaySuccess_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable internal_static_rennelio_PaySuccess_fieldAccessorTable;

  /**
   * Returns the file-level descriptor assigned in the static block.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the file, passed unchanged to internalBuildGeneratedFileFrom.
    String[] descriptorData = {
      "\n\020PaySuccess.proto\022\010duolabao\"\266\001\n\nPaySucce" +
      "ss\022\016\n\006amount\030\001 \001(\t\022\020\n\010orderNum\030\002 \001(\t\022\021\n\t" +
      "tradeTime\030\003 \001(\t\022\026\n\016discountAmount\030\004 \001(\t\022" +
      "\017\n\007message\030\005 \001(\t\022\021\n\torderType\030\006 \001(\t\022\024\n\fb" +
      "usinessType\030\007 \001(\t\022\r\n\005phone\030\010 \001(\t\022\022\n\ncard" +
      "Amount\030\t \001(\tB7\n\"com.rennelio.customer.dom" +
      "ain.protoB\021PaySuccessMessage"
    };
    // Runs once the file descriptor is built. It records the root, takes message type 0 as this
    // message's descriptor and builds the accessor table from the camel-case names. The accessor
    // table matches names to fields by position, so the names must stay in the same order as the
    // fields.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_rennelio_PaySuccess_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_rennelio_PaySuccess_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_rennelio_PaySuccess_descriptor,
              new String[] { "Amount", "OrderNum", "TradeTime", "DiscountAmount", "Message", "OrderType", "BusinessType", "Phone", "CardAmount", });
          // Returning null means no extension registry has to be filled for this file.
          return null;
        }
      };
    // Builds the descriptor with no dependency files, since the array passed is empty.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }

  // @@protoc_insertion_point(outer_class_scope)
}
