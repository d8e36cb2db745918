package app.login

/**
 * What the login screen does after a successful login. Parcelled by name.
 */
enum class NavAction {
    // back to the screen that opened the login
    GO_BACK
}
