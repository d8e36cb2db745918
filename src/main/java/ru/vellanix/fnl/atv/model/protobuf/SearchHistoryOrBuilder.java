/*
 * Read access to query strings, shared by SearchHistory and its Builder.
 */
package ru.vellanix.fnl.atv.model.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface SearchHistoryOrBuilder extends
        MessageLiteOrBuilder {

    String getQuery(int index);

    /**
     * Returns the query at index as UTF-8 bytes.
     */
    ByteString getQueryBytes(int index);

    int getQueryCount();

    List<String> getQueryList();
}
