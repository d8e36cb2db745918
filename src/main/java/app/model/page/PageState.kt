package app.model.page

// The selector screens name the shared screen states in this package.

typealias PageState = app.state.PageState

typealias UiStateLoading = app.state.UiStateLoading

typealias ErrorState = app.state.ErrorState
