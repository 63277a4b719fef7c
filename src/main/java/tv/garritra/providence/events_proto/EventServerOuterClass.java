package tv.garritra.providence.events_proto;

public final class EventServerOuterClass {
  private EventServerOuterClass() {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public enum DeviceTypeCode
      implements com.google.protobuf.Internal.EnumLite {
    DT_NONE(0),
    DT_STB(1),
    DT_STB_GW(2),
    DT_STB_CLIENT(3),
    DT_STB_IP(4),
    DT_IOS(5),
    DT_ANDROID(6),
    DT_WEBOS(7),
    DT_TIZEN(8),
    DT_NETCAST(9),
    DT_ANDROID_TV(10),
    DT_MOZILLA(11),
    DT_SAFARI(12),
    DT_TVOS(13),
    DT_HUB_HEIMAN(14),
    DT_SMHDAEMON(15),
    DT_HUB_C211(16),
    UNRECOGNIZED(-1),
    ;

    public static final int DT_NONE_VALUE = 0;
    public static final int DT_STB_VALUE = 1;
    public static final int DT_STB_GW_VALUE = 2;
    public static final int DT_STB_CLIENT_VALUE = 3;
    public static final int DT_STB_IP_VALUE = 4;
    public static final int DT_IOS_VALUE = 5;
    public static final int DT_ANDROID_VALUE = 6;
    public static final int DT_WEBOS_VALUE = 7;
    public static final int DT_TIZEN_VALUE = 8;
    public static final int DT_NETCAST_VALUE = 9;
    public static final int DT_ANDROID_TV_VALUE = 10;
    public static final int DT_MOZILLA_VALUE = 11;
    public static final int DT_SAFARI_VALUE = 12;
    public static final int DT_TVOS_VALUE = 13;
    public static final int DT_HUB_HEIMAN_VALUE = 14;
    public static final int DT_SMHDAEMON_VALUE = 15;
    public static final int DT_HUB_C211_VALUE = 16;


    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException("Can't get the number of an unknown enum value.");
      }
      return value;
    }

    @java.lang.Deprecated
    public static DeviceTypeCode valueOf(int value) {
      return forNumber(value);
    }

    public static DeviceTypeCode forNumber(int value) {
      switch (value) {
        case 0: return DT_NONE;
        case 1: return DT_STB;
        case 2: return DT_STB_GW;
        case 3: return DT_STB_CLIENT;
        case 4: return DT_STB_IP;
        case 5: return DT_IOS;
        case 6: return DT_ANDROID;
        case 7: return DT_WEBOS;
        case 8: return DT_TIZEN;
        case 9: return DT_NETCAST;
        case 10: return DT_ANDROID_TV;
        case 11: return DT_MOZILLA;
        case 12: return DT_SAFARI;
        case 13: return DT_TVOS;
        case 14: return DT_HUB_HEIMAN;
        case 15: return DT_SMHDAEMON;
        case 16: return DT_HUB_C211;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<DeviceTypeCode>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        DeviceTypeCode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<DeviceTypeCode>() {
            public DeviceTypeCode findValueByNumber(int number) {
              return DeviceTypeCode.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return DeviceTypeCodeVerifier.INSTANCE;
    }

    public static final class DeviceTypeCodeVerifier implements
         com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                INSTANCE = new DeviceTypeCodeVerifier();
            private DeviceTypeCodeVerifier() {
            }
            @java.lang.Override
            public boolean isInRange(int number) {
              return DeviceTypeCode.forNumber(number) != null;
            }
          }

    private final int value;

    private DeviceTypeCode(int value) {
      this.value = value;
    }
  }

  public enum ErrorCode
      implements com.google.protobuf.Internal.EnumLite {
    MISSING_FIELD(0),
    OUTDATED_EVENT(1),
    TOO_MANY_EVENTS(2),
    INVALID_ARGUMENT_VALUE(3),
    UNRECOGNIZED(-1),
    ;

    public static final int MISSING_FIELD_VALUE = 0;
    public static final int OUTDATED_EVENT_VALUE = 1;
    public static final int TOO_MANY_EVENTS_VALUE = 2;
    public static final int INVALID_ARGUMENT_VALUE_VALUE = 3;


    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException("Can't get the number of an unknown enum value.");
      }
      return value;
    }

    @java.lang.Deprecated
    public static ErrorCode valueOf(int value) {
      return forNumber(value);
    }

    public static ErrorCode forNumber(int value) {
      switch (value) {
        case 0: return MISSING_FIELD;
        case 1: return OUTDATED_EVENT;
        case 2: return TOO_MANY_EVENTS;
        case 3: return INVALID_ARGUMENT_VALUE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ErrorCode>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ErrorCode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ErrorCode>() {
            public ErrorCode findValueByNumber(int number) {
              return ErrorCode.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return ErrorCodeVerifier.INSTANCE;
    }

    public static final class ErrorCodeVerifier implements
         com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier
                INSTANCE = new ErrorCodeVerifier();
            private ErrorCodeVerifier() {
            }
            @java.lang.Override
            public boolean isInRange(int number) {
              return ErrorCode.forNumber(number) != null;
            }
          }

    private final int value;

    private ErrorCode(int value) {
      this.value = value;
    }
  }

  public static final class Error extends
      com.google.protobuf.GeneratedMessageLite<
          Error, Error.Builder> implements
      ErrorOrBuilder {
    private Error() {
      message_ = "";
    }
    public static final int CODE_FIELD_NUMBER = 1;
    private int code_;
    @java.lang.Override public ErrorCode getCode() {
      ErrorCode result = ErrorCode.forNumber(code_);
      return result == null ? ErrorCode.UNRECOGNIZED : result;
    }
    @java.lang.Override public int getCodeValue() {
      return code_;
    }
    private void setCodeValue(int value) {
      code_ = value;
    }
    private void setCode(ErrorCode value) {
      code_ = value.getNumber();

    }
    private void clearCode() {
      code_ = 0;
    }

    public static final int MESSAGE_FIELD_NUMBER = 2;
    private java.lang.String message_;
    @java.lang.Override
    public java.lang.String getMessage() {
      return message_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMessageBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(message_);
    }
    private void setMessage(
        java.lang.String value) {
      value.getClass();

      message_ = value;
    }
    private void clearMessage() {

      message_ = getDefaultInstance().getMessage();
    }
    private void setMessageBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      message_ = value.toStringUtf8();

    }

    public static Error parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Error parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Error parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Error parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Error parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Error parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Error parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Error parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Error parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Error parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Error parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Error parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Error prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Error, Builder> implements
        ErrorOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public ErrorCode getCode() {
        return instance.getCode();
      }
      public Builder setCode(ErrorCode value) {
        copyOnWrite();
        instance.setCode(value);
        return this;
      }
      public Builder clearCode() {
        copyOnWrite();
        instance.clearCode();
        return this;
      }

      @java.lang.Override
      public int getCodeValue() {
        return instance.getCodeValue();
      }
      public Builder setCodeValue(int value) {
        copyOnWrite();
        instance.setCodeValue(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getMessage() {
        return instance.getMessage();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getMessageBytes() {
        return instance.getMessageBytes();
      }
      public Builder setMessage(
          java.lang.String value) {
        copyOnWrite();
        instance.setMessage(value);
        return this;
      }
      public Builder clearMessage() {
        copyOnWrite();
        instance.clearMessage();
        return this;
      }
      public Builder setMessageBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMessageBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Error();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "code_",
              "message_",
            };
            java.lang.String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Error> parser = PARSER;
          if (parser == null) {
            synchronized (Error.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Error>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
      }
      throw null;
    }


    private static final Error DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Error();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          Error.class, DEFAULT_INSTANCE);
    }
    public static Error getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Error> PARSER;

    public static com.google.protobuf.Parser<Error> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ErrorOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    ErrorCode getCode();
    int getCodeValue();

    java.lang.String getMessage();
    com.google.protobuf.ByteString
        getMessageBytes();
  }
  public static final class SendResponse extends
      com.google.protobuf.GeneratedMessageLite<
          SendResponse, SendResponse.Builder> implements
      SendResponseOrBuilder {
    private SendResponse() {
      clientId_ = "";
      errors_ = emptyProtobufList();
    }
    public static final int ACCEPTED_FIELD_NUMBER = 1;
    private boolean accepted_;
    @java.lang.Override
    public boolean getAccepted() {
      return accepted_;
    }
    private void setAccepted(boolean value) {

      accepted_ = value;
    }
    private void clearAccepted() {

      accepted_ = false;
    }

    public static final int CLIENTID_FIELD_NUMBER = 2;
    private java.lang.String clientId_;
    @java.lang.Override
    public java.lang.String getClientId() {
      return clientId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getClientIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(clientId_);
    }
    private void setClientId(
        java.lang.String value) {
      value.getClass();

      clientId_ = value;
    }
    private void clearClientId() {

      clientId_ = getDefaultInstance().getClientId();
    }
    private void setClientIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      clientId_ = value.toStringUtf8();

    }

    public static final int ERRORS_FIELD_NUMBER = 10;
    private com.google.protobuf.Internal.ProtobufList<Error> errors_;
    @java.lang.Override
    public java.util.List<Error> getErrorsList() {
      return errors_;
    }
    public java.util.List<? extends ErrorOrBuilder>
        getErrorsOrBuilderList() {
      return errors_;
    }
    @java.lang.Override
    public int getErrorsCount() {
      return errors_.size();
    }
    @java.lang.Override
    public Error getErrors(int index) {
      return errors_.get(index);
    }
    public ErrorOrBuilder getErrorsOrBuilder(
        int index) {
      return errors_.get(index);
    }
    private void ensureErrorsIsMutable() {
      com.google.protobuf.Internal.ProtobufList<Error> tmp = errors_;
      if (!tmp.isModifiable()) {
        errors_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setErrors(
        int index, Error value) {
      value.getClass();
      ensureErrorsIsMutable();
      errors_.set(index, value);
    }
    private void addErrors(Error value) {
      value.getClass();
      ensureErrorsIsMutable();
      errors_.add(value);
    }
    private void addErrors(
        int index, Error value) {
      value.getClass();
      ensureErrorsIsMutable();
      errors_.add(index, value);
    }
    private void addAllErrors(
        java.lang.Iterable<? extends Error> values) {
      ensureErrorsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, errors_);
    }
    private void clearErrors() {
      errors_ = emptyProtobufList();
    }
    private void removeErrors(
        int index) {
      ensureErrorsIsMutable();
      errors_.remove(index);
    }

    public static SendResponse parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SendResponse parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendResponse parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SendResponse parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SendResponse parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SendResponse parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendResponse parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SendResponse parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendResponse parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SendResponse parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SendResponse prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SendResponse, Builder> implements
        SendResponseOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean getAccepted() {
        return instance.getAccepted();
      }
      public Builder setAccepted(boolean value) {
        copyOnWrite();
        instance.setAccepted(value);
        return this;
      }
      public Builder clearAccepted() {
        copyOnWrite();
        instance.clearAccepted();
        return this;
      }

      @java.lang.Override
      public java.lang.String getClientId() {
        return instance.getClientId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getClientIdBytes() {
        return instance.getClientIdBytes();
      }
      public Builder setClientId(
          java.lang.String value) {
        copyOnWrite();
        instance.setClientId(value);
        return this;
      }
      public Builder clearClientId() {
        copyOnWrite();
        instance.clearClientId();
        return this;
      }
      public Builder setClientIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setClientIdBytes(value);
        return this;
      }

      @java.lang.Override
      public java.util.List<Error> getErrorsList() {
        return java.util.Collections.unmodifiableList(
            instance.getErrorsList());
      }
      @java.lang.Override
      public int getErrorsCount() {
        return instance.getErrorsCount();
      }
      @java.lang.Override
      public Error getErrors(int index) {
        return instance.getErrors(index);
      }
      public Builder setErrors(
          int index, Error value) {
        copyOnWrite();
        instance.setErrors(index, value);
        return this;
      }
      public Builder setErrors(
          int index, Error.Builder builderForValue) {
        copyOnWrite();
        instance.setErrors(index, builderForValue.build());
        return this;
      }
      public Builder addErrors(Error value) {
        copyOnWrite();
        instance.addErrors(value);
        return this;
      }
      public Builder addErrors(
          int index, Error value) {
        copyOnWrite();
        instance.addErrors(index, value);
        return this;
      }
      public Builder addErrors(
          Error.Builder builderForValue) {
        copyOnWrite();
        instance.addErrors(builderForValue.build());
        return this;
      }
      public Builder addErrors(
          int index, Error.Builder builderForValue) {
        copyOnWrite();
        instance.addErrors(index, builderForValue.build());
        return this;
      }
      public Builder addAllErrors(
          java.lang.Iterable<? extends Error> values) {
        copyOnWrite();
        instance.addAllErrors(values);
        return this;
      }
      public Builder clearErrors() {
        copyOnWrite();
        instance.clearErrors();
        return this;
      }
      public Builder removeErrors(
          int index) {
        copyOnWrite();
        instance.removeErrors(index);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SendResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "accepted_",
              "clientId_",
              "errors_",
              Error.class,
            };
            java.lang.String info =
                "\u0000\u0003\u0000\u0000\u0001\n\u0003\u0000\u0001\u0000\u0001\u0007\u0002\u0208\n\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<SendResponse> parser = PARSER;
          if (parser == null) {
            synchronized (SendResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SendResponse>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
      }
      throw null;
    }


    private static final SendResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SendResponse();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          SendResponse.class, DEFAULT_INSTANCE);
    }
    public static SendResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SendResponse> PARSER;

    public static com.google.protobuf.Parser<SendResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SendResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean getAccepted();

    java.lang.String getClientId();
    com.google.protobuf.ByteString
        getClientIdBytes();

    java.util.List<Error>
        getErrorsList();
    Error getErrors(int index);
    int getErrorsCount();
  }
  public static final class Event extends
      com.google.protobuf.GeneratedMessageLite<
          Event, Event.Builder> implements
      EventOrBuilder {
    private Event() {
      name_ = "";
      group_ = "";
    }
    private int bitField0_;
    public static final int NAME_FIELD_NUMBER = 1;
    private java.lang.String name_;
    @java.lang.Override
    public java.lang.String getName() {
      return name_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    private void setName(
        java.lang.String value) {
      value.getClass();

      name_ = value;
    }
    private void clearName() {

      name_ = getDefaultInstance().getName();
    }
    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();

    }

    public static final int GROUP_FIELD_NUMBER = 2;
    private java.lang.String group_;
    @java.lang.Override
    public java.lang.String getGroup() {
      return group_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getGroupBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(group_);
    }
    private void setGroup(
        java.lang.String value) {
      value.getClass();

      group_ = value;
    }
    private void clearGroup() {

      group_ = getDefaultInstance().getGroup();
    }
    private void setGroupBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      group_ = value.toStringUtf8();

    }

    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    private long timestamp_;
    @java.lang.Override
    public long getTimestamp() {
      return timestamp_;
    }
    private void setTimestamp(long value) {

      timestamp_ = value;
    }
    private void clearTimestamp() {

      timestamp_ = 0L;
    }

    public static final int ATTRIBUTES_FIELD_NUMBER = 4;
    private com.google.protobuf.Struct attributes_;
    @java.lang.Override
    public boolean hasAttributes() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public com.google.protobuf.Struct getAttributes() {
      return attributes_ == null ? com.google.protobuf.Struct.getDefaultInstance() : attributes_;
    }
    private void setAttributes(com.google.protobuf.Struct value) {
      value.getClass();
      attributes_ = value;
      bitField0_ |= 0x00000001;
    }
    private void mergeAttributes(com.google.protobuf.Struct value) {
      value.getClass();
      if (attributes_ != null &&
          attributes_ != com.google.protobuf.Struct.getDefaultInstance()) {
        attributes_ =
          com.google.protobuf.Struct.newBuilder(attributes_).mergeFrom(value).buildPartial();
      } else {
        attributes_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    private void clearAttributes() {
      attributes_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static Event parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Event parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Event parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Event parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Event parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Event parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Event parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Event parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Event parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Event parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Event parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Event parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Event prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Event, Builder> implements
        EventOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.lang.String getName() {
        return instance.getName();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      public Builder setName(
          java.lang.String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getGroup() {
        return instance.getGroup();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getGroupBytes() {
        return instance.getGroupBytes();
      }
      public Builder setGroup(
          java.lang.String value) {
        copyOnWrite();
        instance.setGroup(value);
        return this;
      }
      public Builder clearGroup() {
        copyOnWrite();
        instance.clearGroup();
        return this;
      }
      public Builder setGroupBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setGroupBytes(value);
        return this;
      }

      @java.lang.Override
      public long getTimestamp() {
        return instance.getTimestamp();
      }
      public Builder setTimestamp(long value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
      }
      public Builder clearTimestamp() {
        copyOnWrite();
        instance.clearTimestamp();
        return this;
      }

      @java.lang.Override
      public boolean hasAttributes() {
        return instance.hasAttributes();
      }
      @java.lang.Override
      public com.google.protobuf.Struct getAttributes() {
        return instance.getAttributes();
      }
      public Builder setAttributes(com.google.protobuf.Struct value) {
        copyOnWrite();
        instance.setAttributes(value);
        return this;
      }
      public Builder setAttributes(
          com.google.protobuf.Struct.Builder builderForValue) {
        copyOnWrite();
        instance.setAttributes(builderForValue.build());
        return this;
      }
      public Builder mergeAttributes(com.google.protobuf.Struct value) {
        copyOnWrite();
        instance.mergeAttributes(value);
        return this;
      }
      public Builder clearAttributes() {
        copyOnWrite();
        instance.clearAttributes();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Event();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "name_",
              "group_",
              "timestamp_",
              "attributes_",
            };
            java.lang.String info =
                "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0002\u0004\u1009\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Event> parser = PARSER;
          if (parser == null) {
            synchronized (Event.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Event>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
      }
      throw null;
    }


    private static final Event DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Event();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          Event.class, DEFAULT_INSTANCE);
    }
    public static Event getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Event> PARSER;

    public static com.google.protobuf.Parser<Event> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface EventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    java.lang.String getName();
    com.google.protobuf.ByteString
        getNameBytes();

    java.lang.String getGroup();
    com.google.protobuf.ByteString
        getGroupBytes();

    long getTimestamp();

    boolean hasAttributes();
    com.google.protobuf.Struct getAttributes();
  }
  public static final class Geo extends
      com.google.protobuf.GeneratedMessageLite<
          Geo, Geo.Builder> implements
      GeoOrBuilder {
    private Geo() {
      ipAddress_ = "";
      cityName_ = "";
      subDivName_ = "";
      countryCode_ = "";
      timezone_ = "";
    }
    public static final int IPADDRESS_FIELD_NUMBER = 1;
    private java.lang.String ipAddress_;
    @java.lang.Override
    public java.lang.String getIpAddress() {
      return ipAddress_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIpAddressBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(ipAddress_);
    }
    private void setIpAddress(
        java.lang.String value) {
      value.getClass();

      ipAddress_ = value;
    }
    private void clearIpAddress() {

      ipAddress_ = getDefaultInstance().getIpAddress();
    }
    private void setIpAddressBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      ipAddress_ = value.toStringUtf8();

    }

    public static final int CITYID_FIELD_NUMBER = 2;
    private long cityId_;
    @java.lang.Override
    public long getCityId() {
      return cityId_;
    }
    private void setCityId(long value) {

      cityId_ = value;
    }
    private void clearCityId() {

      cityId_ = 0L;
    }

    public static final int CITYNAME_FIELD_NUMBER = 3;
    private java.lang.String cityName_;
    @java.lang.Override
    public java.lang.String getCityName() {
      return cityName_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCityNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(cityName_);
    }
    private void setCityName(
        java.lang.String value) {
      value.getClass();

      cityName_ = value;
    }
    private void clearCityName() {

      cityName_ = getDefaultInstance().getCityName();
    }
    private void setCityNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      cityName_ = value.toStringUtf8();

    }

    public static final int SUBDIVID_FIELD_NUMBER = 4;
    private long subDivId_;
    @java.lang.Override
    public long getSubDivId() {
      return subDivId_;
    }
    private void setSubDivId(long value) {

      subDivId_ = value;
    }
    private void clearSubDivId() {

      subDivId_ = 0L;
    }

    public static final int SUBDIVNAME_FIELD_NUMBER = 5;
    private java.lang.String subDivName_;
    @java.lang.Override
    public java.lang.String getSubDivName() {
      return subDivName_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSubDivNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(subDivName_);
    }
    private void setSubDivName(
        java.lang.String value) {
      value.getClass();

      subDivName_ = value;
    }
    private void clearSubDivName() {

      subDivName_ = getDefaultInstance().getSubDivName();
    }
    private void setSubDivNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      subDivName_ = value.toStringUtf8();

    }

    public static final int LAT_FIELD_NUMBER = 6;
    private double lat_;
    @java.lang.Override
    public double getLat() {
      return lat_;
    }
    private void setLat(double value) {

      lat_ = value;
    }
    private void clearLat() {

      lat_ = 0D;
    }

    public static final int LONG_FIELD_NUMBER = 7;
    private double long_;
    @java.lang.Override
    public double getLong() {
      return long_;
    }
    private void setLong(double value) {

      long_ = value;
    }
    private void clearLong() {

      long_ = 0D;
    }

    public static final int COUNTRYCODE_FIELD_NUMBER = 8;
    private java.lang.String countryCode_;
    @java.lang.Override
    public java.lang.String getCountryCode() {
      return countryCode_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCountryCodeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(countryCode_);
    }
    private void setCountryCode(
        java.lang.String value) {
      value.getClass();

      countryCode_ = value;
    }
    private void clearCountryCode() {

      countryCode_ = getDefaultInstance().getCountryCode();
    }
    private void setCountryCodeBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      countryCode_ = value.toStringUtf8();

    }

    public static final int TIMEZONE_FIELD_NUMBER = 9;
    private java.lang.String timezone_;
    @java.lang.Override
    public java.lang.String getTimezone() {
      return timezone_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTimezoneBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(timezone_);
    }
    private void setTimezone(
        java.lang.String value) {
      value.getClass();

      timezone_ = value;
    }
    private void clearTimezone() {

      timezone_ = getDefaultInstance().getTimezone();
    }
    private void setTimezoneBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      timezone_ = value.toStringUtf8();

    }

    public static Geo parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Geo parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Geo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Geo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Geo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Geo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Geo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Geo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Geo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Geo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Geo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Geo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Geo prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Geo, Builder> implements
        GeoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.lang.String getIpAddress() {
        return instance.getIpAddress();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getIpAddressBytes() {
        return instance.getIpAddressBytes();
      }
      public Builder setIpAddress(
          java.lang.String value) {
        copyOnWrite();
        instance.setIpAddress(value);
        return this;
      }
      public Builder clearIpAddress() {
        copyOnWrite();
        instance.clearIpAddress();
        return this;
      }
      public Builder setIpAddressBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setIpAddressBytes(value);
        return this;
      }

      @java.lang.Override
      public long getCityId() {
        return instance.getCityId();
      }
      public Builder setCityId(long value) {
        copyOnWrite();
        instance.setCityId(value);
        return this;
      }
      public Builder clearCityId() {
        copyOnWrite();
        instance.clearCityId();
        return this;
      }

      @java.lang.Override
      public java.lang.String getCityName() {
        return instance.getCityName();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCityNameBytes() {
        return instance.getCityNameBytes();
      }
      public Builder setCityName(
          java.lang.String value) {
        copyOnWrite();
        instance.setCityName(value);
        return this;
      }
      public Builder clearCityName() {
        copyOnWrite();
        instance.clearCityName();
        return this;
      }
      public Builder setCityNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCityNameBytes(value);
        return this;
      }

      @java.lang.Override
      public long getSubDivId() {
        return instance.getSubDivId();
      }
      public Builder setSubDivId(long value) {
        copyOnWrite();
        instance.setSubDivId(value);
        return this;
      }
      public Builder clearSubDivId() {
        copyOnWrite();
        instance.clearSubDivId();
        return this;
      }

      @java.lang.Override
      public java.lang.String getSubDivName() {
        return instance.getSubDivName();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSubDivNameBytes() {
        return instance.getSubDivNameBytes();
      }
      public Builder setSubDivName(
          java.lang.String value) {
        copyOnWrite();
        instance.setSubDivName(value);
        return this;
      }
      public Builder clearSubDivName() {
        copyOnWrite();
        instance.clearSubDivName();
        return this;
      }
      public Builder setSubDivNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSubDivNameBytes(value);
        return this;
      }

      @java.lang.Override
      public double getLat() {
        return instance.getLat();
      }
      public Builder setLat(double value) {
        copyOnWrite();
        instance.setLat(value);
        return this;
      }
      public Builder clearLat() {
        copyOnWrite();
        instance.clearLat();
        return this;
      }

      @java.lang.Override
      public double getLong() {
        return instance.getLong();
      }
      public Builder setLong(double value) {
        copyOnWrite();
        instance.setLong(value);
        return this;
      }
      public Builder clearLong() {
        copyOnWrite();
        instance.clearLong();
        return this;
      }

      @java.lang.Override
      public java.lang.String getCountryCode() {
        return instance.getCountryCode();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCountryCodeBytes() {
        return instance.getCountryCodeBytes();
      }
      public Builder setCountryCode(
          java.lang.String value) {
        copyOnWrite();
        instance.setCountryCode(value);
        return this;
      }
      public Builder clearCountryCode() {
        copyOnWrite();
        instance.clearCountryCode();
        return this;
      }
      public Builder setCountryCodeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCountryCodeBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getTimezone() {
        return instance.getTimezone();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getTimezoneBytes() {
        return instance.getTimezoneBytes();
      }
      public Builder setTimezone(
          java.lang.String value) {
        copyOnWrite();
        instance.setTimezone(value);
        return this;
      }
      public Builder clearTimezone() {
        copyOnWrite();
        instance.clearTimezone();
        return this;
      }
      public Builder setTimezoneBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTimezoneBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Geo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "ipAddress_",
              "cityId_",
              "cityName_",
              "subDivId_",
              "subDivName_",
              "lat_",
              "long_",
              "countryCode_",
              "timezone_",
            };
            java.lang.String info =
                "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0208\u0002\u0002\u0003\u0208\u0004"
                + "\u0002\u0005\u0208\u0006\u0000\u0007\u0000\b\u0208\t\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Geo> parser = PARSER;
          if (parser == null) {
            synchronized (Geo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Geo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
      }
      throw null;
    }


    private static final Geo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Geo();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          Geo.class, DEFAULT_INSTANCE);
    }
    public static Geo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Geo> PARSER;

    public static com.google.protobuf.Parser<Geo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GeoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    java.lang.String getIpAddress();
    com.google.protobuf.ByteString
        getIpAddressBytes();

    long getCityId();

    java.lang.String getCityName();
    com.google.protobuf.ByteString
        getCityNameBytes();

    long getSubDivId();

    java.lang.String getSubDivName();
    com.google.protobuf.ByteString
        getSubDivNameBytes();

    double getLat();

    double getLong();

    java.lang.String getCountryCode();
    com.google.protobuf.ByteString
        getCountryCodeBytes();

    java.lang.String getTimezone();
    com.google.protobuf.ByteString
        getTimezoneBytes();
  }
  public static final class EventsRequest extends
      com.google.protobuf.GeneratedMessageLite<
          EventsRequest, EventsRequest.Builder> implements
      EventsRequestOrBuilder {
    private EventsRequest() {
      events_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int CLIENT_FIELD_NUMBER = 1;
    private Client client_;
    @java.lang.Override
    public boolean hasClient() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public Client getClient() {
      return client_ == null ? Client.getDefaultInstance() : client_;
    }
    private void setClient(Client value) {
      value.getClass();
      client_ = value;
      bitField0_ |= 0x00000001;
    }
    private void mergeClient(Client value) {
      value.getClass();
      if (client_ != null &&
          client_ != Client.getDefaultInstance()) {
        client_ =
          Client.newBuilder(client_).mergeFrom(value).buildPartial();
      } else {
        client_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    private void clearClient() {
      client_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int EVENTS_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<Event> events_;
    @java.lang.Override
    public java.util.List<Event> getEventsList() {
      return events_;
    }
    public java.util.List<? extends EventOrBuilder>
        getEventsOrBuilderList() {
      return events_;
    }
    @java.lang.Override
    public int getEventsCount() {
      return events_.size();
    }
    @java.lang.Override
    public Event getEvents(int index) {
      return events_.get(index);
    }
    public EventOrBuilder getEventsOrBuilder(
        int index) {
      return events_.get(index);
    }
    private void ensureEventsIsMutable() {
      com.google.protobuf.Internal.ProtobufList<Event> tmp = events_;
      if (!tmp.isModifiable()) {
        events_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setEvents(
        int index, Event value) {
      value.getClass();
      ensureEventsIsMutable();
      events_.set(index, value);
    }
    private void addEvents(Event value) {
      value.getClass();
      ensureEventsIsMutable();
      events_.add(value);
    }
    private void addEvents(
        int index, Event value) {
      value.getClass();
      ensureEventsIsMutable();
      events_.add(index, value);
    }
    private void addAllEvents(
        java.lang.Iterable<? extends Event> values) {
      ensureEventsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, events_);
    }
    private void clearEvents() {
      events_ = emptyProtobufList();
    }
    private void removeEvents(
        int index) {
      ensureEventsIsMutable();
      events_.remove(index);
    }

    public static EventsRequest parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EventsRequest parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EventsRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EventsRequest parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EventsRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EventsRequest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EventsRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static EventsRequest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EventsRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static EventsRequest parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EventsRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static EventsRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(EventsRequest prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          EventsRequest, Builder> implements
        EventsRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasClient() {
        return instance.hasClient();
      }
      @java.lang.Override
      public Client getClient() {
        return instance.getClient();
      }
      public Builder setClient(Client value) {
        copyOnWrite();
        instance.setClient(value);
        return this;
      }
      public Builder setClient(
          Client.Builder builderForValue) {
        copyOnWrite();
        instance.setClient(builderForValue.build());
        return this;
      }
      public Builder mergeClient(Client value) {
        copyOnWrite();
        instance.mergeClient(value);
        return this;
      }
      public Builder clearClient() {
        copyOnWrite();
        instance.clearClient();
        return this;
      }

      @java.lang.Override
      public java.util.List<Event> getEventsList() {
        return java.util.Collections.unmodifiableList(
            instance.getEventsList());
      }
      @java.lang.Override
      public int getEventsCount() {
        return instance.getEventsCount();
      }
      @java.lang.Override
      public Event getEvents(int index) {
        return instance.getEvents(index);
      }
      public Builder setEvents(
          int index, Event value) {
        copyOnWrite();
        instance.setEvents(index, value);
        return this;
      }
      public Builder setEvents(
          int index, Event.Builder builderForValue) {
        copyOnWrite();
        instance.setEvents(index, builderForValue.build());
        return this;
      }
      public Builder addEvents(Event value) {
        copyOnWrite();
        instance.addEvents(value);
        return this;
      }
      public Builder addEvents(
          int index, Event value) {
        copyOnWrite();
        instance.addEvents(index, value);
        return this;
      }
      public Builder addEvents(
          Event.Builder builderForValue) {
        copyOnWrite();
        instance.addEvents(builderForValue.build());
        return this;
      }
      public Builder addEvents(
          int index, Event.Builder builderForValue) {
        copyOnWrite();
        instance.addEvents(index, builderForValue.build());
        return this;
      }
      public Builder addAllEvents(
          java.lang.Iterable<? extends Event> values) {
        copyOnWrite();
        instance.addAllEvents(values);
        return this;
      }
      public Builder clearEvents() {
        copyOnWrite();
        instance.clearEvents();
        return this;
      }
      public Builder removeEvents(
          int index) {
        copyOnWrite();
        instance.removeEvents(index);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new EventsRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "client_",
              "events_",
              Event.class,
            };
            java.lang.String info =
                "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u1009\u0000\u0002\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<EventsRequest> parser = PARSER;
          if (parser == null) {
            synchronized (EventsRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<EventsRequest>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
      }
      throw null;
    }


    private static final EventsRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new EventsRequest();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          EventsRequest.class, DEFAULT_INSTANCE);
    }
    public static EventsRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<EventsRequest> PARSER;

    public static com.google.protobuf.Parser<EventsRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface EventsRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasClient();
    Client getClient();

    java.util.List<Event>
        getEventsList();
    Event getEvents(int index);
    int getEventsCount();
  }
  public static final class EventRequest extends
      com.google.protobuf.GeneratedMessageLite<
          EventRequest, EventRequest.Builder> implements
      EventRequestOrBuilder {
    private EventRequest() {
    }
    private int bitField0_;
    public static final int CLIENT_FIELD_NUMBER = 1;
    private Client client_;
    @java.lang.Override
    public boolean hasClient() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public Client getClient() {
      return client_ == null ? Client.getDefaultInstance() : client_;
    }
    private void setClient(Client value) {
      value.getClass();
      client_ = value;
      bitField0_ |= 0x00000001;
    }
    private void mergeClient(Client value) {
      value.getClass();
      if (client_ != null &&
          client_ != Client.getDefaultInstance()) {
        client_ =
          Client.newBuilder(client_).mergeFrom(value).buildPartial();
      } else {
        client_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    private void clearClient() {
      client_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int EVENT_FIELD_NUMBER = 2;
    private Event event_;
    @java.lang.Override
    public boolean hasEvent() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @java.lang.Override
    public Event getEvent() {
      return event_ == null ? Event.getDefaultInstance() : event_;
    }
    private void setEvent(Event value) {
      value.getClass();
      event_ = value;
      bitField0_ |= 0x00000002;
    }
    private void mergeEvent(Event value) {
      value.getClass();
      if (event_ != null &&
          event_ != Event.getDefaultInstance()) {
        event_ =
          Event.newBuilder(event_).mergeFrom(value).buildPartial();
      } else {
        event_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    private void clearEvent() {
      event_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static EventRequest parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EventRequest parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EventRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EventRequest parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EventRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EventRequest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EventRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static EventRequest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EventRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static EventRequest parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EventRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static EventRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(EventRequest prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          EventRequest, Builder> implements
        EventRequestOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public boolean hasClient() {
        return instance.hasClient();
      }
      @java.lang.Override
      public Client getClient() {
        return instance.getClient();
      }
      public Builder setClient(Client value) {
        copyOnWrite();
        instance.setClient(value);
        return this;
      }
      public Builder setClient(
          Client.Builder builderForValue) {
        copyOnWrite();
        instance.setClient(builderForValue.build());
        return this;
      }
      public Builder mergeClient(Client value) {
        copyOnWrite();
        instance.mergeClient(value);
        return this;
      }
      public Builder clearClient() {
        copyOnWrite();
        instance.clearClient();
        return this;
      }

      @java.lang.Override
      public boolean hasEvent() {
        return instance.hasEvent();
      }
      @java.lang.Override
      public Event getEvent() {
        return instance.getEvent();
      }
      public Builder setEvent(Event value) {
        copyOnWrite();
        instance.setEvent(value);
        return this;
      }
      public Builder setEvent(
          Event.Builder builderForValue) {
        copyOnWrite();
        instance.setEvent(builderForValue.build());
        return this;
      }
      public Builder mergeEvent(Event value) {
        copyOnWrite();
        instance.mergeEvent(value);
        return this;
      }
      public Builder clearEvent() {
        copyOnWrite();
        instance.clearEvent();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new EventRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "client_",
              "event_",
            };
            java.lang.String info =
                "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<EventRequest> parser = PARSER;
          if (parser == null) {
            synchronized (EventRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<EventRequest>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
      }
      throw null;
    }


    private static final EventRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new EventRequest();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          EventRequest.class, DEFAULT_INSTANCE);
    }
    public static EventRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<EventRequest> PARSER;

    public static com.google.protobuf.Parser<EventRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface EventRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasClient();
    Client getClient();

    boolean hasEvent();
    Event getEvent();
  }
  public static final class Client extends
      com.google.protobuf.GeneratedMessageLite<
          Client, Client.Builder> implements
      ClientOrBuilder {
    private Client() {
      id_ = "";
      deviceBrand_ = "";
      deviceModel_ = "";
      osName_ = "";
      osVersion_ = "";
      appName_ = "";
      appVersion_ = "";
      hwId_ = "";
      dreIdStr_ = "";
      serialNumber_ = "";
      userAgent_ = "";
      appsflyerId_ = "";
      moduleVersion_ = "";
    }
    private int bitField0_;

    public static final int ID_FIELD_NUMBER = 1;
    private java.lang.String id_;
    @java.lang.Override
    public java.lang.String getId() {
      return id_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(id_);
    }
    private void setId(
        java.lang.String value) {
      value.getClass();

      id_ = value;
    }
    private void clearId() {

      id_ = getDefaultInstance().getId();
    }
    private void setIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();

    }

    public static final int DEVICEBRAND_FIELD_NUMBER = 2;
    private java.lang.String deviceBrand_;
    @java.lang.Override
    public java.lang.String getDeviceBrand() {
      return deviceBrand_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDeviceBrandBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deviceBrand_);
    }
    private void setDeviceBrand(
        java.lang.String value) {
      value.getClass();

      deviceBrand_ = value;
    }
    private void clearDeviceBrand() {

      deviceBrand_ = getDefaultInstance().getDeviceBrand();
    }
    private void setDeviceBrandBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      deviceBrand_ = value.toStringUtf8();

    }

    public static final int DEVICEMODEL_FIELD_NUMBER = 3;
    private java.lang.String deviceModel_;
    @java.lang.Override
    public java.lang.String getDeviceModel() {
      return deviceModel_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDeviceModelBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deviceModel_);
    }
    private void setDeviceModel(
        java.lang.String value) {
      value.getClass();

      deviceModel_ = value;
    }
    private void clearDeviceModel() {

      deviceModel_ = getDefaultInstance().getDeviceModel();
    }
    private void setDeviceModelBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      deviceModel_ = value.toStringUtf8();

    }

    public static final int OSNAME_FIELD_NUMBER = 4;
    private java.lang.String osName_;
    @java.lang.Override
    public java.lang.String getOsName() {
      return osName_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getOsNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(osName_);
    }
    private void setOsName(
        java.lang.String value) {
      value.getClass();

      osName_ = value;
    }
    private void clearOsName() {

      osName_ = getDefaultInstance().getOsName();
    }
    private void setOsNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      osName_ = value.toStringUtf8();

    }

    public static final int OSVERSION_FIELD_NUMBER = 5;
    private java.lang.String osVersion_;
    @java.lang.Override
    public java.lang.String getOsVersion() {
      return osVersion_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getOsVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(osVersion_);
    }
    private void setOsVersion(
        java.lang.String value) {
      value.getClass();

      osVersion_ = value;
    }
    private void clearOsVersion() {

      osVersion_ = getDefaultInstance().getOsVersion();
    }
    private void setOsVersionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      osVersion_ = value.toStringUtf8();

    }

    public static final int APPNAME_FIELD_NUMBER = 6;
    private java.lang.String appName_;
    @java.lang.Override
    public java.lang.String getAppName() {
      return appName_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAppNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appName_);
    }
    private void setAppName(
        java.lang.String value) {
      value.getClass();

      appName_ = value;
    }
    private void clearAppName() {

      appName_ = getDefaultInstance().getAppName();
    }
    private void setAppNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      appName_ = value.toStringUtf8();

    }

    public static final int APPVERSION_FIELD_NUMBER = 7;
    private java.lang.String appVersion_;
    @java.lang.Override
    public java.lang.String getAppVersion() {
      return appVersion_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAppVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appVersion_);
    }
    private void setAppVersion(
        java.lang.String value) {
      value.getClass();

      appVersion_ = value;
    }
    private void clearAppVersion() {

      appVersion_ = getDefaultInstance().getAppVersion();
    }
    private void setAppVersionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      appVersion_ = value.toStringUtf8();

    }

    public static final int HWID_FIELD_NUMBER = 9;
    private java.lang.String hwId_;
    @java.lang.Override
    public java.lang.String getHwId() {
      return hwId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getHwIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(hwId_);
    }
    private void setHwId(
        java.lang.String value) {
      value.getClass();

      hwId_ = value;
    }
    private void clearHwId() {

      hwId_ = getDefaultInstance().getHwId();
    }
    private void setHwIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      hwId_ = value.toStringUtf8();

    }

    public static final int DREIDSTR_FIELD_NUMBER = 10;
    private java.lang.String dreIdStr_;
    @java.lang.Override
    public java.lang.String getDreIdStr() {
      return dreIdStr_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDreIdStrBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(dreIdStr_);
    }
    private void setDreIdStr(
        java.lang.String value) {
      value.getClass();

      dreIdStr_ = value;
    }
    private void clearDreIdStr() {

      dreIdStr_ = getDefaultInstance().getDreIdStr();
    }
    private void setDreIdStrBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      dreIdStr_ = value.toStringUtf8();

    }

    public static final int TYPE_FIELD_NUMBER = 12;
    private int type_;
    @java.lang.Override public DeviceTypeCode getType() {
      DeviceTypeCode result = DeviceTypeCode.forNumber(type_);
      return result == null ? DeviceTypeCode.UNRECOGNIZED : result;
    }
    @java.lang.Override public int getTypeValue() {
      return type_;
    }
    private void setTypeValue(int value) {
      type_ = value;
    }
    private void setType(DeviceTypeCode value) {
      type_ = value.getNumber();

    }
    private void clearType() {

      type_ = 0;
    }

    public static final int SERIALNUMBER_FIELD_NUMBER = 13;
    private java.lang.String serialNumber_;
    @java.lang.Override
    public java.lang.String getSerialNumber() {
      return serialNumber_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSerialNumberBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(serialNumber_);
    }
    private void setSerialNumber(
        java.lang.String value) {
      value.getClass();

      serialNumber_ = value;
    }
    private void clearSerialNumber() {

      serialNumber_ = getDefaultInstance().getSerialNumber();
    }
    private void setSerialNumberBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      serialNumber_ = value.toStringUtf8();

    }

    public static final int USERAGENT_FIELD_NUMBER = 14;
    private java.lang.String userAgent_;
    @java.lang.Override
    public java.lang.String getUserAgent() {
      return userAgent_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUserAgentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(userAgent_);
    }
    private void setUserAgent(
        java.lang.String value) {
      value.getClass();

      userAgent_ = value;
    }
    private void clearUserAgent() {

      userAgent_ = getDefaultInstance().getUserAgent();
    }
    private void setUserAgentBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      userAgent_ = value.toStringUtf8();

    }

    public static final int APPSFLYERID_FIELD_NUMBER = 15;
    private java.lang.String appsflyerId_;
    @java.lang.Override
    public java.lang.String getAppsflyerId() {
      return appsflyerId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAppsflyerIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appsflyerId_);
    }
    private void setAppsflyerId(
        java.lang.String value) {
      value.getClass();

      appsflyerId_ = value;
    }
    private void clearAppsflyerId() {

      appsflyerId_ = getDefaultInstance().getAppsflyerId();
    }
    private void setAppsflyerIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      appsflyerId_ = value.toStringUtf8();

    }

    public static final int MODULEVERSION_FIELD_NUMBER = 16;
    private java.lang.String moduleVersion_;
    @java.lang.Override
    public java.lang.String getModuleVersion() {
      return moduleVersion_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getModuleVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(moduleVersion_);
    }
    private void setModuleVersion(
        java.lang.String value) {
      value.getClass();

      moduleVersion_ = value;
    }
    private void clearModuleVersion() {

      moduleVersion_ = getDefaultInstance().getModuleVersion();
    }
    private void setModuleVersionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      moduleVersion_ = value.toStringUtf8();

    }

    public static final int ATTRIBUTES_FIELD_NUMBER = 17;
    private com.google.protobuf.Struct attributes_;
    @java.lang.Override
    public boolean hasAttributes() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @java.lang.Override
    public com.google.protobuf.Struct getAttributes() {
      return attributes_ == null ? com.google.protobuf.Struct.getDefaultInstance() : attributes_;
    }
    private void setAttributes(com.google.protobuf.Struct value) {
      value.getClass();
      attributes_ = value;
      bitField0_ |= 0x00000001;
    }
    private void mergeAttributes(com.google.protobuf.Struct value) {
      value.getClass();
      if (attributes_ != null &&
          attributes_ != com.google.protobuf.Struct.getDefaultInstance()) {
        attributes_ =
          com.google.protobuf.Struct.newBuilder(attributes_).mergeFrom(value).buildPartial();
      } else {
        attributes_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    private void clearAttributes() {
      attributes_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static Client parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Client parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Client parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Client parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Client parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Client parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Client parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Client parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Client parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Client parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Client parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Client parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Client prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Client, Builder> implements
        ClientOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.lang.String getId() {
        return instance.getId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      public Builder setId(
          java.lang.String value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
      public Builder setIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getDeviceBrand() {
        return instance.getDeviceBrand();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDeviceBrandBytes() {
        return instance.getDeviceBrandBytes();
      }
      public Builder setDeviceBrand(
          java.lang.String value) {
        copyOnWrite();
        instance.setDeviceBrand(value);
        return this;
      }
      public Builder clearDeviceBrand() {
        copyOnWrite();
        instance.clearDeviceBrand();
        return this;
      }
      public Builder setDeviceBrandBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceBrandBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getDeviceModel() {
        return instance.getDeviceModel();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDeviceModelBytes() {
        return instance.getDeviceModelBytes();
      }
      public Builder setDeviceModel(
          java.lang.String value) {
        copyOnWrite();
        instance.setDeviceModel(value);
        return this;
      }
      public Builder clearDeviceModel() {
        copyOnWrite();
        instance.clearDeviceModel();
        return this;
      }
      public Builder setDeviceModelBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceModelBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getOsName() {
        return instance.getOsName();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getOsNameBytes() {
        return instance.getOsNameBytes();
      }
      public Builder setOsName(
          java.lang.String value) {
        copyOnWrite();
        instance.setOsName(value);
        return this;
      }
      public Builder clearOsName() {
        copyOnWrite();
        instance.clearOsName();
        return this;
      }
      public Builder setOsNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOsNameBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getOsVersion() {
        return instance.getOsVersion();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getOsVersionBytes() {
        return instance.getOsVersionBytes();
      }
      public Builder setOsVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setOsVersion(value);
        return this;
      }
      public Builder clearOsVersion() {
        copyOnWrite();
        instance.clearOsVersion();
        return this;
      }
      public Builder setOsVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOsVersionBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getAppName() {
        return instance.getAppName();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAppNameBytes() {
        return instance.getAppNameBytes();
      }
      public Builder setAppName(
          java.lang.String value) {
        copyOnWrite();
        instance.setAppName(value);
        return this;
      }
      public Builder clearAppName() {
        copyOnWrite();
        instance.clearAppName();
        return this;
      }
      public Builder setAppNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppNameBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getAppVersion() {
        return instance.getAppVersion();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAppVersionBytes() {
        return instance.getAppVersionBytes();
      }
      public Builder setAppVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setAppVersion(value);
        return this;
      }
      public Builder clearAppVersion() {
        copyOnWrite();
        instance.clearAppVersion();
        return this;
      }
      public Builder setAppVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppVersionBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getHwId() {
        return instance.getHwId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getHwIdBytes() {
        return instance.getHwIdBytes();
      }
      public Builder setHwId(
          java.lang.String value) {
        copyOnWrite();
        instance.setHwId(value);
        return this;
      }
      public Builder clearHwId() {
        copyOnWrite();
        instance.clearHwId();
        return this;
      }
      public Builder setHwIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setHwIdBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getDreIdStr() {
        return instance.getDreIdStr();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDreIdStrBytes() {
        return instance.getDreIdStrBytes();
      }
      public Builder setDreIdStr(
          java.lang.String value) {
        copyOnWrite();
        instance.setDreIdStr(value);
        return this;
      }
      public Builder clearDreIdStr() {
        copyOnWrite();
        instance.clearDreIdStr();
        return this;
      }
      public Builder setDreIdStrBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDreIdStrBytes(value);
        return this;
      }

      @java.lang.Override
      public int getTypeValue() {
        return instance.getTypeValue();
      }
      public Builder setTypeValue(int value) {
        copyOnWrite();
        instance.setTypeValue(value);
        return this;
      }
      @java.lang.Override
      public DeviceTypeCode getType() {
        return instance.getType();
      }
      public Builder setType(DeviceTypeCode value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      @java.lang.Override
      public java.lang.String getSerialNumber() {
        return instance.getSerialNumber();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSerialNumberBytes() {
        return instance.getSerialNumberBytes();
      }
      public Builder setSerialNumber(
          java.lang.String value) {
        copyOnWrite();
        instance.setSerialNumber(value);
        return this;
      }
      public Builder clearSerialNumber() {
        copyOnWrite();
        instance.clearSerialNumber();
        return this;
      }
      public Builder setSerialNumberBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSerialNumberBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getUserAgent() {
        return instance.getUserAgent();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getUserAgentBytes() {
        return instance.getUserAgentBytes();
      }
      public Builder setUserAgent(
          java.lang.String value) {
        copyOnWrite();
        instance.setUserAgent(value);
        return this;
      }
      public Builder clearUserAgent() {
        copyOnWrite();
        instance.clearUserAgent();
        return this;
      }
      public Builder setUserAgentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUserAgentBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getAppsflyerId() {
        return instance.getAppsflyerId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAppsflyerIdBytes() {
        return instance.getAppsflyerIdBytes();
      }
      public Builder setAppsflyerId(
          java.lang.String value) {
        copyOnWrite();
        instance.setAppsflyerId(value);
        return this;
      }
      public Builder clearAppsflyerId() {
        copyOnWrite();
        instance.clearAppsflyerId();
        return this;
      }
      public Builder setAppsflyerIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppsflyerIdBytes(value);
        return this;
      }

      @java.lang.Override
      public java.lang.String getModuleVersion() {
        return instance.getModuleVersion();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getModuleVersionBytes() {
        return instance.getModuleVersionBytes();
      }
      public Builder setModuleVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setModuleVersion(value);
        return this;
      }
      public Builder clearModuleVersion() {
        copyOnWrite();
        instance.clearModuleVersion();
        return this;
      }
      public Builder setModuleVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setModuleVersionBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasAttributes() {
        return instance.hasAttributes();
      }
      @java.lang.Override
      public com.google.protobuf.Struct getAttributes() {
        return instance.getAttributes();
      }
      public Builder setAttributes(com.google.protobuf.Struct value) {
        copyOnWrite();
        instance.setAttributes(value);
        return this;
      }
      public Builder setAttributes(
          com.google.protobuf.Struct.Builder builderForValue) {
        copyOnWrite();
        instance.setAttributes(builderForValue.build());
        return this;
      }
      public Builder mergeAttributes(com.google.protobuf.Struct value) {
        copyOnWrite();
        instance.mergeAttributes(value);
        return this;
      }
      public Builder clearAttributes() {
        copyOnWrite();
        instance.clearAttributes();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Client();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "id_",
              "deviceBrand_",
              "deviceModel_",
              "osName_",
              "osVersion_",
              "appName_",
              "appVersion_",
              "hwId_",
              "dreIdStr_",
              "type_",
              "serialNumber_",
              "userAgent_",
              "appsflyerId_",
              "moduleVersion_",
              "attributes_",
            };
            java.lang.String info =
                "\u0000\u000f\u0000\u0001\u0001\u0011\u000f\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003"
                + "\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\t\u0208\n\u0208\f\f\r\u0208\u000e"
                + "\u0208\u000f\u0208\u0010\u0208\u0011\u1009\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Client> parser = PARSER;
          if (parser == null) {
            synchronized (Client.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Client>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
      }
      throw null;
    }


    private static final Client DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Client();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          Client.class, DEFAULT_INSTANCE);
    }
    public static Client getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Client> PARSER;

    public static com.google.protobuf.Parser<Client> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ClientOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    java.lang.String getId();
    com.google.protobuf.ByteString
        getIdBytes();

    java.lang.String getDeviceBrand();
    com.google.protobuf.ByteString
        getDeviceBrandBytes();

    java.lang.String getDeviceModel();
    com.google.protobuf.ByteString
        getDeviceModelBytes();

    java.lang.String getOsName();
    com.google.protobuf.ByteString
        getOsNameBytes();

    java.lang.String getOsVersion();
    com.google.protobuf.ByteString
        getOsVersionBytes();

    java.lang.String getAppName();
    com.google.protobuf.ByteString
        getAppNameBytes();

    java.lang.String getAppVersion();
    com.google.protobuf.ByteString
        getAppVersionBytes();

    java.lang.String getHwId();
    com.google.protobuf.ByteString
        getHwIdBytes();

    java.lang.String getDreIdStr();
    com.google.protobuf.ByteString
        getDreIdStrBytes();

    int getTypeValue();
    DeviceTypeCode getType();

    java.lang.String getSerialNumber();
    com.google.protobuf.ByteString
        getSerialNumberBytes();

    java.lang.String getUserAgent();
    com.google.protobuf.ByteString
        getUserAgentBytes();

    java.lang.String getAppsflyerId();
    com.google.protobuf.ByteString
        getAppsflyerIdBytes();

    java.lang.String getModuleVersion();
    com.google.protobuf.ByteString
        getModuleVersionBytes();

    boolean hasAttributes();
    com.google.protobuf.Struct getAttributes();
  }
}
