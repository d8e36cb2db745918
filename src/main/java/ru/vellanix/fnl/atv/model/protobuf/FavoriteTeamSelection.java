package ru.vellanix.fnl.atv.model.protobuf;

import com.google.protobuf.GeneratedMessageLite;

public final class FavoriteTeamSelection extends
        GeneratedMessageLite<
                FavoriteTeamSelection, FavoriteTeamSelection.Builder> implements
        FavoriteTeamSelectionOrBuilder {
    private FavoriteTeamSelection() {
        leagueCode_ = "";
    }

    public static final int HAS_SELECTION_FIELD_NUMBER = 1;
    private boolean hasSelection_;

    /**
     * <pre>
     * Есть или нет выбранная любимая команда
     * </pre>
     *
     * @return The hasSelection.
     */
    @Override
    public boolean getHasSelection() {
        return hasSelection_;
    }

    /**
     * <pre>
     * Есть или нет выбранная любимая команда
     * </pre>
     *
     * @param value The hasSelection to set.
     */
    private void setHasSelection(boolean value) {

        hasSelection_ = value;
    }

    /**
     * <pre>
     * Есть или нет выбранная любимая команда
     * </pre>
     */
    private void clearHasSelection() {

        hasSelection_ = false;
    }

    public static final int TEAM_ID_FIELD_NUMBER = 2;
    private long teamId_;

    /**
     * <pre>
     * id любимой команды
     * </pre>
     *
     * @return The teamId.
     */
    @Override
    public long getTeamId() {
        return teamId_;
    }

    /**
     * <pre>
     * id любимой команды
     * </pre>
     *
     * @param value The teamId to set.
     */
    private void setTeamId(long value) {

        teamId_ = value;
    }

    /**
     * <pre>
     * id любимой команды
     * </pre>
     */
    private void clearTeamId() {

        teamId_ = 0L;
    }

    public static final int LEAGUE_CODE_FIELD_NUMBER = 3;
    private String leagueCode_;

    /**
     * <pre>
     * Код лиги
     * </pre>
     *
     * @return The leagueCode.
     */
    @Override
    public String getLeagueCode() {
        return leagueCode_;
    }

    /**
     * <pre>
     * Код лиги
     * </pre>
     *
     * @return The bytes for leagueCode.
     */
    @Override
    public com.google.protobuf.ByteString
    getLeagueCodeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(leagueCode_);
    }

    /**
     * <pre>
     * Код лиги
     * </pre>
     *
     * @param value The leagueCode to set.
     */
    private void setLeagueCode(
            String value) {
        // throws NullPointerException for a null value
        value.getClass();

        leagueCode_ = value;
    }

    /**
     * <pre>
     * Код лиги
     * </pre>
     */
    private void clearLeagueCode() {

        leagueCode_ = getDefaultInstance().getLeagueCode();
    }

    /**
     * <pre>
     * Код лиги
     * </pre>
     *
     * @param value The bytes for leagueCode to set.
     */
    private void setLeagueCodeBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        leagueCode_ = value.toStringUtf8();

    }

    public static ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection parseFrom(
            byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection parseFrom(
            java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection parseDelimitedFrom(
            java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new FavoriteTeamSelection();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "hasSelection_",
                        "teamId_",
                        "leagueCode_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001" +
                        "\u0007\u0002\u0002\u0003\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<FavoriteTeamSelection> parser = PARSER;
                if (parser == null) {
                    synchronized (FavoriteTeamSelection.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<FavoriteTeamSelection>(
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


    private static final FavoriteTeamSelection DEFAULT_INSTANCE;

    static {
        FavoriteTeamSelection defaultInstance = new FavoriteTeamSelection();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                FavoriteTeamSelection.class, defaultInstance);
    }

    public static ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<FavoriteTeamSelection> PARSER;

    public static com.google.protobuf.Parser<FavoriteTeamSelection> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    FavoriteTeamSelection, Builder> implements
            FavoriteTeamSelectionOrBuilder {
        // Construct using ru.vellanix.fnl.atv.model.protobuf.FavoriteTeamSelection.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * Есть или нет выбранная любимая команда
         * </pre>
         *
         * @return The hasSelection.
         */
        @Override
        public boolean getHasSelection() {
            return instance.getHasSelection();
        }

        /**
         * <pre>
         * Есть или нет выбранная любимая команда
         * </pre>
         *
         * @param value The hasSelection to set.
         */
        public Builder setHasSelection(boolean value) {
            copyOnWrite();
            instance.setHasSelection(value);
            return this;
        }

        /**
         * <pre>
         * Есть или нет выбранная любимая команда
         * </pre>
         */
        public Builder clearHasSelection() {
            copyOnWrite();
            instance.clearHasSelection();
            return this;
        }

        /**
         * <pre>
         * id любимой команды
         * </pre>
         *
         * @return The teamId.
         */
        @Override
        public long getTeamId() {
            return instance.getTeamId();
        }

        /**
         * <pre>
         * id любимой команды
         * </pre>
         *
         * @param value The teamId to set.
         */
        public Builder setTeamId(long value) {
            copyOnWrite();
            instance.setTeamId(value);
            return this;
        }

        /**
         * <pre>
         * id любимой команды
         * </pre>
         */
        public Builder clearTeamId() {
            copyOnWrite();
            instance.clearTeamId();
            return this;
        }

        /**
         * <pre>
         * Код лиги
         * </pre>
         *
         * @return The leagueCode.
         */
        @Override
        public String getLeagueCode() {
            return instance.getLeagueCode();
        }

        /**
         * <pre>
         * Код лиги
         * </pre>
         *
         * @return The bytes for leagueCode.
         */
        @Override
        public com.google.protobuf.ByteString
        getLeagueCodeBytes() {
            return instance.getLeagueCodeBytes();
        }

        /**
         * <pre>
         * Код лиги
         * </pre>
         *
         * @param value The leagueCode to set.
         */
        public Builder setLeagueCode(
                String value) {
            copyOnWrite();
            instance.setLeagueCode(value);
            return this;
        }

        /**
         * <pre>
         * Код лиги
         * </pre>
         */
        public Builder clearLeagueCode() {
            copyOnWrite();
            instance.clearLeagueCode();
            return this;
        }

        /**
         * <pre>
         * Код лиги
         * </pre>
         *
         * @param value The bytes for leagueCode to set.
         */
        public Builder setLeagueCodeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setLeagueCodeBytes(value);
            return this;
        }
    }

}
