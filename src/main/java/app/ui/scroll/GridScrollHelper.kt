package app.ui.scroll

typealias GridScrollHelper = ui.adapter.GridScrollHelper
