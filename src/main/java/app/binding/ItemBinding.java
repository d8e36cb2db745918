/*
 * Holds a row of an icon image and a title text under a LinearLayout root. getRoot returns that
 * root so the pair works as a ViewBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemBinding implements ViewBinding {

   public final ImageView iconView;
   public final LinearLayout root;
   public final AppCompatTextView titleView;


   public ItemBinding(LinearLayout root, ImageView iconView, AppCompatTextView titleView) {
      this.root = root;
      this.iconView = iconView;
      this.titleView = titleView;
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
