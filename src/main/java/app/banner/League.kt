package app.banner

/**
 * The leagues the home header's selector offers, in the order of its buttons.
 */
enum class League {
    FNL,
    PARI,
    LEON_A,
    LEON_B,
}
