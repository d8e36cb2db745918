/*
 * Binds a root view and three child views across five layouts chosen by variant. getRoot casts
 * root to the concrete type of that variant's layout.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.model.state.LogoTitleView;

import ru.vellanix.fnl.atv.ui.tvlayouts.CustomFrameLayout;

public final class ScreenBinding implements ViewBinding {

   // selects the layout this binding was created for
   public final int variant;
   public final View iconView;
   public final ViewGroup root;
   public final View subtitleView;
   public final View titleView;


   /**
    * Precondition: root must match variant. Variant 0 needs a CustomFrameLayout, 1 and 3 a
    * FrameLayout, 2 a ConstraintLayout, and any other value a LogoTitleView, or getRoot throws
    * ClassCastException.
    */
   public ScreenBinding(ViewGroup root, View titleView, View subtitleView, View iconView, int variant) {
      this.variant = variant;
      this.root = root;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.iconView = iconView;
   }


   @Override
   public final View getRoot() {
      switch(this.variant) {
      case 0:
         return (CustomFrameLayout)this.root;
      case 1:
         return (FrameLayout)this.root;
      case 2:
         return (ConstraintLayout)this.root;
      case 3:
         return (FrameLayout)this.root;
      default:
         return (LogoTitleView)this.root;
      }
   }
}
