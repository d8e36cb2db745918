package ru.vellanix.fnl.atv.model.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class SearchHistory extends
        com.google.protobuf.GeneratedMessageLite<ru.vellanix.fnl.atv.model.protobuf.SearchHistory, ru.vellanix.fnl.atv.model.protobuf.SearchHistory.Builder>
        implements ru.vellanix.fnl.atv.model.protobuf.SearchHistoryOrBuilder {
    private static volatile com.google.protobuf.Parser<ru.vellanix.fnl.atv.model.protobuf.SearchHistory> PARSER;
    public static final int QUERY_FIELD_NUMBER = 1;
    private static final ru.vellanix.fnl.atv.model.protobuf.SearchHistory DEFAULT_INSTANCE = new SearchHistory();
    private com.google.protobuf.Internal.ProtobufList<java.lang.String> query_ = GeneratedMessageLite.emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(SearchHistory.class, DEFAULT_INSTANCE);
    }

    public static SearchHistory.Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static SearchHistory parseDelimitedFrom(InputStream stream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    public static SearchHistory parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static SearchHistory.Builder newBuilder(SearchHistory history) {
        return DEFAULT_INSTANCE.createBuilder(history);
    }

    public static SearchHistory parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
    }

    public static SearchHistory parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
    }

    public static SearchHistory parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SearchHistory parseFrom(ByteString data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static SearchHistory parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SearchHistory parseFrom(byte[] data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static SearchHistory parseFrom(InputStream stream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static SearchHistory parseFrom(InputStream stream, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
    }

    public static SearchHistory parseFrom(CodedInputStream stream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static SearchHistory parseFrom(CodedInputStream stream, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
    }

    private SearchHistory() {}

    public static void doAddAllQuery(SearchHistory history, Iterable iterable) {
        history.addAllQuery(iterable);
    }

    private void addAllQuery(Iterable<String> iterable) {
        ensureQueryIsMutable();
        AbstractMessageLite.addAll(iterable, query_);
    }

    private void addQuery(String value) {
        value.getClass();
        ensureQueryIsMutable();
        query_.add(value);
    }

    private void addQueryBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureQueryIsMutable();
        query_.add(value.toStringUtf8());
    }

    public static void doAddQuery(SearchHistory history, String value) {
        history.addQuery(value);
    }

    public static void doAddQueryBytes(SearchHistory history, ByteString value) {
        history.addQueryBytes(value);
    }

    private void clearQuery() {
        query_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static void doClearQuery(SearchHistory history) {
        history.clearQuery();
    }

    public static void doSetQuery(SearchHistory history, int index, String value) {
        history.setQuery(index, value);
    }

    private void ensureQueryIsMutable() {
        Internal.ProtobufList<String> current = this.query_;
        if (!current.isModifiable()) {
            this.query_ = GeneratedMessageLite.mutableCopy(current);
        }
    }

    public static SearchHistory defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SearchHistory getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SearchHistory> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setQuery(int index, String value) {
        value.getClass();
        ensureQueryIsMutable();
        query_.set(index, value);
    }

    @java.lang.Override()
    public final java.lang.Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object firstArg, java.lang.Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SearchHistory();
            case NEW_BUILDER:
                return new SearchHistory.Builder(0);
            case BUILD_MESSAGE_INFO:
                {
                    Object[] fieldNames = {"query_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u021a", fieldNames);
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                {
                    Parser<SearchHistory> parser = PARSER;
                    if (parser == null) {
                        Parser<SearchHistory> lockedParser;
                        synchronized (SearchHistory.class) {
                            lockedParser = PARSER;
                            if (lockedParser == null) {
                                lockedParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = lockedParser;
                            }
                        }
                        return lockedParser;
                    }
                    return parser;
                }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            default:
                throw null;
        }
    }

    @java.lang.Override()
    public java.lang.String getQuery(int index) {
        return query_.get(index);
    }

    @java.lang.Override()
    public ByteString getQueryBytes(int index) {
        return ByteString.copyFromUtf8(query_.get(index));
    }

    @java.lang.Override()
    public int getQueryCount() {
        return query_.size();
    }

    @java.lang.Override()
    public java.util.List<java.lang.String> getQueryList() {
        return query_;
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<ru.vellanix.fnl.atv.model.protobuf.SearchHistory, ru.vellanix.fnl.atv.model.protobuf.SearchHistory.Builder>
            implements ru.vellanix.fnl.atv.model.protobuf.SearchHistoryOrBuilder {

        // synthetic constructor
        public Builder(int unused) {
            this();
        }

        private Builder() {
            super(SearchHistory.defaultInstance());
        }

        public SearchHistory.Builder addAllQuery(Iterable<String> iterable) {
            copyOnWrite();
            SearchHistory.doAddAllQuery(instance, iterable);
            return this;
        }

        public SearchHistory.Builder addQuery(String value) {
            copyOnWrite();
            SearchHistory.doAddQuery(instance, value);
            return this;
        }

        public SearchHistory.Builder addQueryBytes(ByteString value) {
            copyOnWrite();
            SearchHistory.doAddQueryBytes(instance, value);
            return this;
        }

        public SearchHistory.Builder clearQuery() {
            copyOnWrite();
            SearchHistory.doClearQuery(instance);
            return this;
        }

        @java.lang.Override()
        public String getQuery(int index) {
            return instance.getQuery(index);
        }

        @java.lang.Override()
        public ByteString getQueryBytes(int index) {
            return instance.getQueryBytes(index);
        }

        @java.lang.Override()
        public int getQueryCount() {
            return instance.getQueryCount();
        }

        @java.lang.Override()
        public List<String> getQueryList() {
            return Collections.unmodifiableList(instance.getQueryList());
        }

        public SearchHistory.Builder setQuery(int index, String value) {
            copyOnWrite();
            SearchHistory.doSetQuery(instance, index, value);
            return this;
        }
    }
}
