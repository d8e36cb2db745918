/*
 * Holds a chip layout's constraint root and its title and subtitle text views. getRoot returns
 * that root so the object works as a ViewBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChipBinding implements ViewBinding {

   public final ConstraintLayout root;
   public final AppCompatTextView subtitleView;
   public final AppCompatTextView titleView;


   public ChipBinding(ConstraintLayout root, ImageView imageView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
      this.root = root;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
