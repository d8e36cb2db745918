/*
 * When a child view is attached, this hands it to the owning GridScrollHelper, but only if the
 * layout manager currently lists that view among its children. Detachment is ignored. Nothing is
 * handled while there is no layout manager.
 */
package ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChildAttachListener(private val owner: GridScrollHelper): RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        val helper = owner
        val layoutManager = helper.recyclerView.layoutManager ?: return

        (0 until layoutManager.childCount).forEach { index ->
            if (layoutManager.getChildAt(index) === view) {
                helper.handleView(view)
                return
            }
        }

    }
    override fun onChildViewDetachedFromWindow(view: View) { }
}
