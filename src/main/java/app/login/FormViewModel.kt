package app.login

/**
 * The name LoginFragment gives its view model.
 */
typealias FormViewModel = LoginViewModel
