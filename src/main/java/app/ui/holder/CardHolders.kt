package app.ui.holder

import android.view.View
import android.view.ViewGroup
import app.model.state.ImageInfoView
import app.model.state.LogoTitleView
import app.model.state.MatchCardView
import app.model.state.TitleIconView
import app.ui.adapter.AdapterHolder
import app.ui.listener.ClickListener

/**
 * A video card; a click reports to the holder's listener.
 */
class ImageInfoHolder(parent: ViewGroup) : AdapterHolder<ImageInfoView>(ImageInfoView(parent.context)) {
    init {
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setOnClickListener(ClickListener(0, this))
    }
}

/**
 * A match card; a click reports to the holder's listener.
 */
class MatchCardHolder(parent: ViewGroup) : AdapterHolder<MatchCardView>(MatchCardView(parent.context)) {
    init {
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setOnClickListener(ClickListener(1, this))
    }
}

/**
 * Holders of views the adapter makes and sets up itself.
 */
class TitleIconHolder(view: TitleIconView) : AdapterHolder<TitleIconView>(view)

class LogoTitleHolder(view: LogoTitleView) : AdapterHolder<LogoTitleView>(view)

/**
 * The row's loading item.
 */
class LoadingHolder(view: View) : AdapterHolder<View>(view)
