package menu

/**
 * Partial-bind payloads of the menu rows.
 */
enum class MenuPayloads {
    // The menu expanded or collapsed; rows only show or hide their titles.
    ACTIVE,
}
