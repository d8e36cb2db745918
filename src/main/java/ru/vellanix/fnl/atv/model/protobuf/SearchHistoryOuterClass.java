/*
 * A class with no instances; registerAllExtensions leaves the given registry unchanged.
 */
package ru.vellanix.fnl.atv.model.protobuf;

import com.google.protobuf.ExtensionRegistryLite;

public final class SearchHistoryOuterClass {

    private SearchHistoryOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
