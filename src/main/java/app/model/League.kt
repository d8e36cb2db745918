package app.model

/**
 * The leagues the app shows with their own badge and colours; [id] is the league's number
 * (LeagueDescriptor.invNumber). Any other league is null.
 */
enum class League(val id: Int) {
    PARI(1),
    LEON_A(2),
    LEON_B(3),
}
