/*
 * Holder that cannot be instantiated; its extension registration leaves the given registry
 * unchanged.
 */
package ru.vellanix.fnl.atv.model.protobuf;

public final class AppSettingsOuterClass {
    private AppSettingsOuterClass() {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}
