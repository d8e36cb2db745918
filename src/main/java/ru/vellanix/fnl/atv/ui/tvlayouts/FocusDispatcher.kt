package ru.vellanix.fnl.atv.ui.tvlayouts

/**
 * A focus dispatcher to subclass: every call keeps the layout's behaviour until overridden.
 */
open class FocusDispatcher : focus.FocusDispatcher
