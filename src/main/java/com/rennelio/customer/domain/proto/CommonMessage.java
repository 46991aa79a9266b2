/*
 * Defines one protocol-buffers message type, Message, with five optional fields: a string id, an
 * enum type, a string machinNum, a byte payload value and a string accessKey. It also defines
 * Message's Builder and the Type enum of message kinds. Parsing goes through the static PARSER,
 * whose parsePartialFrom runs the stream-reading constructor, while building goes through Builder,
 * whose buildPartial copies its values and presence bits into a new Message. Each side tracks
 * which fields are present in bitField0_, using bits 1, 2, 4, 8 and 16 for fields 1 to 5, and
 * serialization writes only fields whose bit is set. The outer static block builds the file
 * descriptor and wires the Message descriptor and reflection accessor table that the
 * descriptor-based methods read.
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
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holder with a private constructor that owns the file-level descriptor state shared by Message,
 * Builder and Type; its three static fields are assigned by the static block at the end of the
 * class.
 */
public final class CommonMessage {
    private static Descriptors.FileDescriptor descriptor;
    /**
     * Set once by the descriptor assigner; Message.getDescriptor, Builder.getDescriptor and
     * Builder.getDescriptorForType all return this same object.
     */
    private static Descriptors.Descriptor internal_static_Message_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_Message_fieldAccessorTable;
    
    private CommonMessage() {
    }

    /**
     * Leaves the registry unchanged, so calling it before parsing has no effect on how Message is
     * read.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Read-only view shared by Message and Builder, so code can inspect either one without
     * building; each string field has a String getter, a ByteString getter and a has-check, while
     * type and value have a typed getter and a has-check.
     */
    public interface MessageOrBuilder extends com.google.protobuf.MessageOrBuilder {

        boolean hasId();

        String getId();

        ByteString getIdBytes();

        boolean hasType();

        Message.Type getType();

        boolean hasMachinNum();

        String getMachinNum();

        ByteString getMachinNumBytes();

        boolean hasValue();

        ByteString getValue();

        boolean hasAccessKey();

        String getAccessKey();

        ByteString getAccessKeyBytes();
    }

    /**
     * Immutable once constructed in terms of content; the string fields may switch between String
     * and ByteString form when read, which changes representation but never the value a getter
     * reports for valid UTF-8.
     */
    public final static class Message extends GeneratedMessage implements MessageOrBuilder {
        private static final Message defaultInstance;
        /**
         * Assigned in Message's static block; every static parseFrom and parseDelimitedFrom
         * overload, and Builder.mergeFrom(CodedInputStream), routes through it.
         */
        public static Parser<Message> PARSER;
        private static final long serialVersionUID = 0L;
        /**
         * -1 means not yet computed; isInitialized stores 1 on its first call and never writes any
         * other value.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 means not yet computed; getSerializedSize caches the total here, and the cache stays
         * valid because no shown method changes a Message's fields or bits after construction.
         */
        private int memoizedSerializedSize = -1;
        private final UnknownFieldSet unknownFields;
        /**
         * Presence bits: 1 id, 2 type, 4 machinNum, 8 value, 16 accessKey. A field whose bit is
         * clear still holds its default, but has reports false and writeTo skips it.
         */
        private int bitField0_;
        /**
         * Wire field numbers; the parse switch uses tags equal to the field number times 8 plus
         * the wire type, so field 1 length-delimited gives 1*8+2 = 10.
         */
        public static final int ID_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString; the getters convert between the two on demand and
         * cache the converted form here. machinNum_ and accessKey_ work the same way.
         */
        private Object id_;
        public static final int TYPE_FIELD_NUMBER = 2;
        private Type type_;
        public static final int MACHIN_NUM_FIELD_NUMBER = 3;
        private Object machinNum_;
        public static final int VALUE_FIELD_NUMBER = 4;
        private ByteString value_;
        public static final int ACCESS_KEY_FIELD_NUMBER = 5;
        private Object accessKey_;

        /**
         * Used by Builder.buildPartial, which then assigns every field and bitField0_ directly;
         * only the unknown fields are taken from the builder here.
         */
        private Message(GeneratedMessage.Builder<?> builder) {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance; the fields stay null until the static block calls
         * initFields.
         */
        private Message(boolean noInit) {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static Message getDefaultInstance() {
            return defaultInstance;
        }

        public Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Reads tag after tag, storing each known field and setting its presence bit. initFields
         * runs first so fields missing from the input keep their defaults. A field number that
         * repeats overwrites the earlier value, so the last occurrence wins.
         */
        private Message(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = UnknownFieldSet
                    .newBuilder();
            boolean done = false;
            try {
                do {
                    if (done) {
                        break;
                    }
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at end of input, so this is the normal way the loop
                        // ends.
                        case 0: {
                            done = true;
                            break;
                        }
                        // Tags this type doesn't handle are kept in the unknown-field set so
                        // writeTo emits them again; parseUnknownField returns false on an
                        // end-group tag, which also stops the loop.
                        default: {
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2 (1*8+2); the raw bytes are stored and
                        // only decoded to a String when getId is called.
                        case 10: {
                            bitField0_ |= 1;
                            id_ = input.readBytes();
                            break;
                        }
                        // Tag 16 is field 2 encoded as a varint (2*8+0).
                        case 16: {
                            int rawValue = input.readEnum();
                            Type value = Type.valueOf(rawValue);
                            // A number outside 0 to 10, for example 11, maps to null; it is kept
                            // as an unknown varint under field 2 so it survives re-serialization,
                            // while hasType stays false and type_ keeps LOGIN_REQUEST.
                            if (value == null) {
                                unknownFields.mergeVarintField(2, rawValue);
                            } else {
                                bitField0_ |= 2;
                                type_ = value;
                            }
                            break;
                        }
                        // Tags 26, 34 and 42 are fields 3, 4 and 5 with wire type 2 (3*8+2, 4*8+2,
                        // 5*8+2).
                        case 26: {
                            bitField0_ |= 4;
                            machinNum_ = input.readBytes();
                            break;
                        }
                        case 34: {
                            bitField0_ |= 8;
                            value_ = input.readBytes();
                            break;
                        }
                        case 42: {
                            bitField0_ |= 16;
                            accessKey_ = input.readBytes();
                            break;
                        }
                    }
                } while (true);
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly filled message lets Builder.mergeFrom recover the fields
                // that were read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are wrapped so callers see a single exception type, still
                // carrying the partial message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(
                        this);
            } finally {
                // Runs on success and on failure alike, so a partial message handed out through
                // the exception also has its unknown fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return CommonMessage.internal_static_Message_descriptor;
        }

        /**
         * ensureFieldAccessorsInitialized binds the table to Message and Builder methods by
         * reflection, using the names Id, Type, MachinNum, Value and AccessKey given in the outer
         * static block, so those accessor names must stay in step with that list.
         */
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return CommonMessage.internal_static_Message_fieldAccessorTable.ensureFieldAccessorsInitialized(
                    Message.class, Builder.class);
        }

        public Parser<Message> getParserForType() {
            return PARSER;
        }

        public boolean hasId() {
            return (bitField0_ & 1) == 1;
        }

        /**
         * Returns the cached String if there is one; otherwise it decodes the bytes as UTF-8 and
         * caches the String only when the bytes are valid UTF-8, so invalid bytes are decoded
         * again on every call while getIdBytes still returns them unchanged.
         */
        public String getId() {
            Object ref = id_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8())
                    id_ = s;
                return s;
            }
        }

        /**
         * Encodes a String value to UTF-8 and caches the ByteString, so writeTo and
         * getSerializedSize reuse it; the cached bytes replace the String, so a later getId
         * decodes again.
         */
        public ByteString getIdBytes() {
            Object ref = id_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                id_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasType() {
            return (bitField0_ & 2) == 2;
        }

        /**
         * Returns LOGIN_REQUEST both when the field is absent and when an unrecognized number was
         * parsed; hasType tells those cases apart from an explicit LOGIN_REQUEST.
         */
        public Type getType() {
            return type_;
        }

        public boolean hasMachinNum() {
            return (bitField0_ & 4) == 4;
        }

        /**
         * Same String/ByteString caching as getId, applied to machinNum_.
         */
        public String getMachinNum() {
            Object ref = machinNum_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8())
                    machinNum_ = s;
                return s;
            }
        }

        public ByteString getMachinNumBytes() {
            Object ref = machinNum_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                machinNum_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasValue() {
            return (bitField0_ & 8) == 8;
        }

        /**
         * Returns ByteString.EMPTY when the field is absent; hasValue tells that apart from an
         * explicitly empty payload.
         */
        public ByteString getValue() {
            return value_;
        }

        public boolean hasAccessKey() {
            return (bitField0_ & 16) == 16;
        }

        /**
         * Same String/ByteString caching as getId, applied to accessKey_.
         */
        public String getAccessKey() {
            Object ref = accessKey_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8())
                    accessKey_ = s;
                return s;
            }
        }

        public ByteString getAccessKeyBytes() {
            Object ref = accessKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                accessKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Defaults used by the parsing constructor and the default instance; Builder repeats the
         * same values in its field initializers and in clear, so a change here must be mirrored
         * there.
         */
        private void initFields() {
            id_ = "";
            type_ = Type.LOGIN_REQUEST;
            machinNum_ = "";
            value_ = ByteString.EMPTY;
            accessKey_ = "";
        }

        /**
         * The type declares no required fields, so the answer is always true; the memo only avoids
         * repeating the check.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes fields in field-number order, each only when its presence bit is set, then any
         * unknown fields kept from parsing. getSerializedSize is called first only to fill the
         * size cache; its result is not used here.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & 1) == 1)
                output.writeBytes(1, getIdBytes());
            if ((bitField0_ & 2) == 2)
                output.writeEnum(2, type_.getNumber());
            if ((bitField0_ & 4) == 4)
                output.writeBytes(3, getMachinNumBytes());
            if ((bitField0_ & 8) == 8)
                output.writeBytes(4, value_);
            if ((bitField0_ & 16) == 16)
                output.writeBytes(5, getAccessKeyBytes());
            getUnknownFields().writeTo(output);
        }

        /**
         * Sums the encoded size of each present field plus the unknown fields. Example: with only
         * id "ab" set, one tag byte, one length byte and two data bytes give 4, and the unknown
         * fields add 0.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((bitField0_ & 1) == 1)
                    size += CodedOutputStream.computeBytesSize(1, getIdBytes());
                if ((bitField0_ & 2) == 2)
                    size += CodedOutputStream.computeEnumSize(2, type_.getNumber());
                if ((bitField0_ & 4) == 4)
                    size += CodedOutputStream.computeBytesSize(3, getMachinNumBytes());
                if ((bitField0_ & 8) == 8)
                    size += CodedOutputStream.computeBytesSize(4, value_);
                if ((bitField0_ & 16) == 16)
                    size += CodedOutputStream.computeBytesSize(5, getAccessKeyBytes());
                size += getUnknownFields().getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Delegates Java serialization to the replacement object that GeneratedMessage supplies.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each parseFrom overload delegates to PARSER, so all of them share the constructor's tag
         * loop and report malformed input as InvalidProtocolBufferException.
         */
        public static Message parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return Message.PARSER.parseFrom(data);
        }

        public static Message parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return Message.PARSER.parseFrom(data, extensionRegistry);
        }

        public static Message parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return Message.PARSER.parseFrom(data);
        }

        public static Message parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return Message.PARSER.parseFrom(data, extensionRegistry);
        }

        public static Message parseFrom(InputStream input) throws IOException {
            return Message.PARSER.parseFrom(input);
        }

        public static Message parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return Message.PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read one after another from a single stream.
         */
        public static Message parseDelimitedFrom(InputStream input) throws IOException {
            return Message.PARSER.parseDelimitedFrom(input);
        }

        public static Message parseDelimitedFrom(InputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return Message.PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Message parseFrom(CodedInputStream input) throws IOException {
            return Message.PARSER.parseFrom(input);
        }

        public static Message parseFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return Message.PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * A fresh builder starts with no presence bits set and the same defaults as initFields.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only the fields that are present in prototype, through
         * Builder.mergeFrom(Message).
         */
        public static Builder newBuilder(Message prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Used by the library when this message sits inside a parent builder; the parent is passed
         * on so the builder's onChanged calls reach it.
         */
        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        static {
            // Both assignments run when Message is first initialized, so PARSER and
            // defaultInstance exist before any parse or getDefaultInstance call.
            PARSER = (new AbstractParser<Message>() {
                public Message parsePartialFrom(CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new Message(input, extensionRegistry);
                }
            });
            // Built with the no-init constructor and then given defaults by initFields; bitField0_
            // stays 0, so every has method on it reports false.
            defaultInstance = new Message(true);
            defaultInstance.initFields();
        }

        /**
         * Mutable counterpart of Message with its own copies of the five fields and presence bits.
         * Setters reject null and set the bit, clear methods restore the default and clear the
         * bit, and each change calls onChanged.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements
                CommonMessage.MessageOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return CommonMessage.internal_static_Message_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return CommonMessage.internal_static_Message_fieldAccessorTable.ensureFieldAccessorsInitialized(
                        Message.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Message.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * The masks -2, -3, -5, -9 and -17 are the complements of bits 1, 2, 4, 8 and 16, so
             * each line clears exactly one presence bit; for example 31 & -3 = 29 drops only the
             * type bit.
             */
            public Builder clear() {
                super.clear();
                id_ = "";
                bitField0_ = bitField0_ & -2;
                type_ = Type.LOGIN_REQUEST;
                bitField0_ = bitField0_ & -3;
                machinNum_ = "";
                bitField0_ = bitField0_ & -5;
                value_ = ByteString.EMPTY;
                bitField0_ = bitField0_ & -9;
                accessKey_ = "";
                bitField0_ = bitField0_ & -17;
                return this;
            }

            /**
             * Copies through a built snapshot; because mergeFrom takes only present fields, the
             * clone ends up with the same presence bits and values.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return CommonMessage.internal_static_Message_descriptor;
            }

            public Message getDefaultInstanceForType() {
                return Message.getDefaultInstance();
            }

            /**
             * Message.isInitialized is always true, so build never throws for missing fields and
             * returns the same result as buildPartial.
             */
            public Message build() {
                Message result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                else
                    return result;
            }

            /**
             * Copies all five values whether or not they are present, but only the bits that are
             * set, so an absent field carries the builder's default. The builder keeps its state
             * and stays usable, and the result refers to the same String or ByteString objects.
             */
            public Message buildPartial() {
                Message result = new Message(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1)
                    to_bitField0_ |= 1;
                result.id_ = id_;
                if ((from_bitField0_ & 2) == 2)
                    to_bitField0_ |= 2;
                result.type_ = type_;
                if ((from_bitField0_ & 4) == 4)
                    to_bitField0_ |= 4;
                result.machinNum_ = machinNum_;
                if ((from_bitField0_ & 8) == 8)
                    to_bitField0_ |= 8;
                result.value_ = value_;
                if ((from_bitField0_ & 16) == 16)
                    to_bitField0_ |= 16;
                result.accessKey_ = accessKey_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Takes the typed path for another Message; any other message type goes to
             * GeneratedMessage.Builder's descriptor-based merge.
             */
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof Message)
                    return mergeFrom((Message) other);
                else
                    return super.mergeFrom(other);
            }

            /**
             * Merging the default instance changes nothing. Each field present in other overwrites
             * this builder's value, and absent fields are left alone. String fields copy other's
             * raw object, String or ByteString, so no UTF-8 conversion happens, and unknown fields
             * are merged as well.
             */
            public Builder mergeFrom(Message other) {
                if (other == Message.getDefaultInstance())
                    return this;
                if (other.hasId()) {
                    bitField0_ = bitField0_ | 1;
                    id_ = other.id_;
                    onChanged();
                }
                if (other.hasType())
                    setType(other.getType());
                if (other.hasMachinNum()) {
                    bitField0_ = bitField0_ | 4;
                    machinNum_ = other.machinNum_;
                    onChanged();
                }
                if (other.hasValue())
                    setValue(other.getValue());
                if (other.hasAccessKey()) {
                    bitField0_ = bitField0_ | 16;
                    accessKey_ = other.accessKey_;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * On a parse error the partly read message is still merged in the finally block before
             * the exception propagates, so the builder keeps every field read before the failure;
             * nothing is merged only when no partial message was attached.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Message parsedMessage = null;
                try {
                    parsedMessage = (Message) Message.PARSER.parsePartialFrom(input,
                            extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Message) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
                return this;
            }

            /**
             * The initial values match initFields, so a new builder reports the same defaults as
             * Message.getDefaultInstance().
             */
            private Object id_ = "";
            private int bitField0_;
            private Type type_ = Type.LOGIN_REQUEST;
            private Object machinNum_ = "";
            private ByteString value_ = ByteString.EMPTY;
            private Object accessKey_ = "";

            public boolean hasId() {
                return (bitField0_ & 1) == 1;
            }

            /**
             * Unlike Message.getId, this caches the decoded String even when the bytes are not
             * valid UTF-8; a later getIdBytes then encodes that String again.
             */
            public String getId() {
                Object ref = id_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    id_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getIdBytes() {
                Object ref = id_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    id_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * A null value throws NullPointerException before any state changes.
             */
            public Builder setId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 1;
                    id_ = value;
                    onChanged();
                    return this;
                }
            }

            /**
             * Restores the default instance's value, which is "", and clears bit 1 so hasId
             * becomes false.
             */
            public Builder clearId() {
                bitField0_ = bitField0_ & -2;
                id_ = Message.getDefaultInstance().getId();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given without checking their UTF-8 validity; getId decodes them
             * later.
             */
            public Builder setIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 1;
                    id_ = value;
                    onChanged();
                    return this;
                }
            }

            public boolean hasType() {
                return (bitField0_ & 2) == 2;
            }

            public Type getType() {
                return type_;
            }

            public Builder setType(Type value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 2;
                    type_ = value;
                    onChanged();
                    return this;
                }
            }

            /**
             * Resets to LOGIN_REQUEST, the value the default instance holds, and clears bit 2.
             */
            public Builder clearType() {
                bitField0_ = bitField0_ & -3;
                type_ = Type.LOGIN_REQUEST;
                onChanged();
                return this;
            }

            public boolean hasMachinNum() {
                return (bitField0_ & 4) == 4;
            }

            /**
             * Same decoding and caching as Builder.getId, applied to machinNum_.
             */
            public String getMachinNum() {
                Object ref = machinNum_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    machinNum_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getMachinNumBytes() {
                Object ref = machinNum_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    machinNum_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMachinNum(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 4;
                    machinNum_ = value;
                    onChanged();
                    return this;
                }
            }

            /**
             * Restores "" from the default instance and clears bit 4.
             */
            public Builder clearMachinNum() {
                bitField0_ = bitField0_ & -5;
                machinNum_ = Message.getDefaultInstance().getMachinNum();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes as given; getMachinNum decodes them later.
             */
            public Builder setMachinNumBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 4;
                    machinNum_ = value;
                    onChanged();
                    return this;
                }
            }

            public boolean hasValue() {
                return (bitField0_ & 8) == 8;
            }

            public ByteString getValue() {
                return value_;
            }

            /**
             * Keeps the given ByteString reference; an empty ByteString still sets bit 8, so
             * hasValue becomes true.
             */
            public Builder setValue(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 8;
                    value_ = value;
                    onChanged();
                    return this;
                }
            }

            /**
             * Restores ByteString.EMPTY from the default instance and clears bit 8.
             */
            public Builder clearValue() {
                bitField0_ = bitField0_ & -9;
                value_ = Message.getDefaultInstance().getValue();
                onChanged();
                return this;
            }

            public boolean hasAccessKey() {
                return (bitField0_ & 16) == 16;
            }

            /**
             * Same decoding and caching as Builder.getId, applied to accessKey_.
             */
            public String getAccessKey() {
                Object ref = accessKey_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    accessKey_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getAccessKeyBytes() {
                Object ref = accessKey_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    accessKey_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setAccessKey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 16;
                    accessKey_ = value;
                    onChanged();
                    return this;
                }
            }

            /**
             * Restores "" from the default instance and clears bit 16.
             */
            public Builder clearAccessKey() {
                bitField0_ = bitField0_ & -17;
                accessKey_ = Message.getDefaultInstance().getAccessKey();
                onChanged();
                return this;
            }

            public Builder setAccessKeyBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    bitField0_ = bitField0_ | 16;
                    accessKey_ = value;
                    onChanged();
                    return this;
                }
            }


        }

        /**
         * Kinds carried in field 2; each constant holds its position in the descriptor's value
         * list (index) and its wire number (value), and the two are equal for all eleven
         * constants.
         */
        public static enum Type implements ProtocolMessageEnum {


            LOGIN_REQUEST(0, 0),

            LOGIN_RESPONSE(1, 1),

            ORDER_SUCCESS_RESPONSE(2, 2),

            REVICE_SUCCESS_REQUEST(3, 3),

            TEMPLATE_RESPONSE(4, 4),

            HEARTBEAT_REQUEST(5, 5),

            HEARTBEAT_RESPONSE(6, 6),

            UPLOAD_LOG_RESPONSE(7, 7),

            UPGRADE_VERSION_RESPONSE(8, 8),

            PAY_SUCCESS_RESPONSE(9, 9),

            MESSAGE_PUBLISH(10, 10);

            /**
             * Wire numbers as int constants, matching the second constructor argument of each
             * constant.
             */
            public static final int LOGIN_REQUEST_VALUE = 0;
            public static final int LOGIN_RESPONSE_VALUE = 1;
            public static final int ORDER_SUCCESS_RESPONSE_VALUE = 2;
            public static final int REVICE_SUCCESS_REQUEST_VALUE = 3;
            public static final int TEMPLATE_RESPONSE_VALUE = 4;
            public static final int HEARTBEAT_REQUEST_VALUE = 5;
            public static final int HEARTBEAT_RESPONSE_VALUE = 6;
            public static final int UPLOAD_LOG_RESPONSE_VALUE = 7;
            public static final int UPGRADE_VERSION_RESPONSE_VALUE = 8;
            public static final int PAY_SUCCESS_RESPONSE_VALUE = 9;
            public static final int MESSAGE_PUBLISH_VALUE = 10;

            public final int getNumber() {
                return value;
            }

            /**
             * Maps a wire number to its constant; any number outside 0 to 10 gives null, which the
             * parsing constructor uses to send the value into the unknown fields.
             */
            public static Type valueOf(int value) {
                Type result;
                switch (value) {
                    case 0:
                        result = LOGIN_REQUEST;
                        break;
                    case 1:
                        result = LOGIN_RESPONSE;
                        break;
                    case 2:
                        result = ORDER_SUCCESS_RESPONSE;
                        break;
                    case 3:
                        result = REVICE_SUCCESS_REQUEST;
                        break;
                    case 4:
                        result = TEMPLATE_RESPONSE;
                        break;
                    case 5:
                        result = HEARTBEAT_REQUEST;
                        break;
                    case 6:
                        result = HEARTBEAT_RESPONSE;
                        break;
                    case 7:
                        result = UPLOAD_LOG_RESPONSE;
                        break;
                    case 8:
                        result = UPGRADE_VERSION_RESPONSE;
                        break;
                    case 9:
                        result = PAY_SUCCESS_RESPONSE;
                        break;
                    case 10:
                        result = MESSAGE_PUBLISH;
                        break;
                    default:
                        result = null;
                        break;
                }
                return result;
            }

            public static Internal.EnumLiteMap<Type> internalGetValueMap() {
                return internalValueMap;
            }

            /**
             * Exposes valueOf(int) through the library's EnumLiteMap interface, so an unknown
             * number gives null here as well.
             */
            private static Internal.EnumLiteMap<Type> internalValueMap = new Internal.EnumLiteMap<Type>() {
                public Type findValueByNumber(int number) {
                    return Type.valueOf(number);
                }
            };

            /**
             * Looks up by index, so each constant's index argument must match its position in the
             * descriptor.
             */
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(index);
            }

            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            /**
             * The first enum nested in the Message descriptor, so it relies on the outer static
             * block having assigned that descriptor.
             */
            public static final Descriptors.EnumDescriptor getDescriptor() {
                return Message.getDescriptor().getEnumTypes().get(0);
            }

            /**
             * values() in declaration order; valueOf(EnumValueDescriptor) indexes into it, so
             * declaration order must match descriptor order.
             */
            private static final Type VALUES[] = values();

            /**
             * Rejects a descriptor from any other enum type with IllegalArgumentException.
             */
            public static Type valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor())
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                else
                    return VALUES[desc.getIndex()];
            }

            private final int index;
            private final int value;

            private Type(int index, int value) {
                this.index = index;
                this.value = value;
            }
        }

    }

    static {
        // Builds the file descriptor from the embedded serialized form with no dependency files,
        // then the assigner stores the root and derives the Message descriptor and accessor table.
        // This must finish before any descriptor or reflection method is used.
        String descriptorData[] = {"\n\023CommonMessage.proto\"\375\002\n\007Message\022\n\n\002id\030\001 \001(\t"
                + "\022\033\n\004type\030\002 \001(\0162\r.Message.Type\022\022\n\nmachin_num\030\003"
                + " \001(\t\022\r\n\005value\030\004 \001(\f\022\022\n\naccess_key\030\005 \001(\t\"\221\002\n"
                + "\004Type\022\021\n\rLOGIN_REQUEST\020\000\022\022\n\016LOGIN_RESPONS"
                + "E\020\001\022\032\n\026ORDER_SUCCESS_RESPONSE\020\002\022\032\n\026REVICE_"
                + "SUCCESS_REQUEST\020\003\022\025\n\021TEMPLATE_RESPONSE\020\004\022"
                + "\025\n\021HEARTBEAT_REQUEST\020\005\022\026\n\022HEARTBEAT_RESPO"
                + "NSE\020\006\022\027\n\023UPLOAD_LOG_RESPONSE\020\007\022\034\n\030UPGRADE"
                + "_VERSION_RESPONSE\020\010\022\030\n\024PAY_SUCCESS_RESPON" + "SE\020\t\022\023\n\017MESSAGE_PUBLISH\020\nB3\n\"com.rennelio"
                + ".customer.domain.protoB\rCommonMessage"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                // The Message descriptor is the file's first top-level message type.
                internal_static_Message_descriptor = (Descriptors.Descriptor) getDescriptor()
                        .getMessageTypes().get(0);
                // The names are in field-number order; the accessor table uses them to find the
                // matching has, get and set methods.
                internal_static_Message_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                        internal_static_Message_descriptor, new String[] {"Id", "Type",
                                "MachinNum", "Value", "AccessKey"});
                // Returning null means no extension registry has to be built for this file.
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] {}, assigner);
    }

    /**
     * Calling this static method initializes CommonMessage first, so the static block has assigned
     * the field by the time it returns.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
