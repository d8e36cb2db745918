package ru.vellanix.fnl.atv.model.protobuf;

import com.google.protobuf.GeneratedMessageLite;

public final class AppSettings extends
        GeneratedMessageLite<
                AppSettings, AppSettings.Builder> implements
        AppSettingsOrBuilder {
    private AppSettings() {
    }

    public static final int HIDE_MATCH_SCORE_FIELD_NUMBER = 1;
    private boolean hideMatchScore_;

    /**
     * <pre>
     * Скрыть счёт матчей
     * </pre>
     *
     * @return The hideMatchScore.
     */
    @Override
    public boolean getHideMatchScore() {
        return hideMatchScore_;
    }

    /**
     * <pre>
     * Скрыть счёт матчей
     * </pre>
     *
     * @param value The hideMatchScore to set.
     */
    private void setHideMatchScore(boolean value) {

        hideMatchScore_ = value;
    }

    /**
     * <pre>
     * Скрыть счёт матчей
     * </pre>
     */
    private void clearHideMatchScore() {

        hideMatchScore_ = false;
    }

    public static ru.vellanix.fnl.atv.model.protobuf.AppSettings parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.AppSettings parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.AppSettings parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.AppSettings parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.AppSettings parseFrom(
            byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.AppSettings parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.AppSettings parseFrom(
            java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.AppSettings parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.AppSettings parseDelimitedFrom(
            java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.AppSettings parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.AppSettings parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.AppSettings parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ru.vellanix.fnl.atv.model.protobuf.AppSettings prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AppSettings();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "hideMatchScore_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<AppSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (AppSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<AppSettings>(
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
        // any other request is unsupported
        throw null;
    }


    private static final AppSettings DEFAULT_INSTANCE;

    static {
        AppSettings defaultInstance = new AppSettings();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                AppSettings.class, defaultInstance);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.AppSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AppSettings> PARSER;

    public static com.google.protobuf.Parser<AppSettings> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * <pre>
     * Настройки приложения
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AppSettings, Builder> implements
            AppSettingsOrBuilder {
        // Construct using ru.vellanix.fnl.atv.model.protobuf.AppSettings.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * Скрыть счёт матчей
         * </pre>
         *
         * @return The hideMatchScore.
         */
        @Override
        public boolean getHideMatchScore() {
            return instance.getHideMatchScore();
        }

        /**
         * <pre>
         * Скрыть счёт матчей
         * </pre>
         *
         * @param value The hideMatchScore to set.
         */
        public Builder setHideMatchScore(boolean value) {
            copyOnWrite();
            instance.setHideMatchScore(value);
            return this;
        }

        /**
         * <pre>
         * Скрыть счёт матчей
         * </pre>
         */
        public Builder clearHideMatchScore() {
            copyOnWrite();
            instance.clearHideMatchScore();
            return this;
        }
    }

}
