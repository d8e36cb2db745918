/*
 * Binds a FrameLayout-rooted layout with one main child view in one of three variants. Variants 0
 * and 1 hold a text view, with 1 coming from bind on a TitleIconView. Variant 2 holds a MenuView
 * and its vertical grid.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import app.model.state.TitleIconView;

import ru.vellanix.fnl.atv.R;

import ru.vellanix.fnl.atv.ui.menu.MenuView;

public final class MenuBinding implements ViewBinding {

   // selects the layout this binding was created for
   public final int variant;
   public final FrameLayout layout;
   public final View view;


   /**
    * The caller picks variant. getRoot casts to TitleIconView for 1 and to MenuView for 2 or more,
    * so layout must be of that type or getRoot throws ClassCastException.
    */
   public MenuBinding(FrameLayout layout, AppCompatTextView view, int variant) {
      this.variant = variant;
      this.layout = layout;
      this.view = view;
   }


   /**
    * MenuView must extend FrameLayout to be stored in layout.
    */
   public MenuBinding(MenuView layout, VerticalGridView view, ImageView imageView) {
      this.variant = 2;
      this.layout = layout;
      this.view = view;
   }


   /**
    * Binds R.layout.component_state_title_icon inflated into a TitleIconView (variant 1).
    */
   public static MenuBinding bind(View rootView) {
      AppCompatTextView view = RequiredViews.find(rootView, R.id.titleIconText);
      return new MenuBinding((TitleIconView)rootView, view, 1);
   }


   @Override
   public final View getRoot() {
      switch(this.variant) {
      case 0:
         return this.layout;
      case 1:
         return (TitleIconView)this.layout;
      default:
         return (MenuView)this.layout;
      }
   }
}
