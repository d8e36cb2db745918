package app.resources

typealias ResourceProvider = app.errors.ResourceProvider
