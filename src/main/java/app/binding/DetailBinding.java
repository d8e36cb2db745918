/*
 * Holds the views of a detail layout rooted in a FrameLayout: title, subtitle, time, date and
 * detail texts, a logo image and a badge text. getRoot returns the FrameLayout so the object
 * serves as a ViewBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class DetailBinding implements ViewBinding {

   public final AppCompatTextView badgeView;
   public final AppCompatTextView dateView;
   public final AppCompatTextView detailView;
   public final ImageView logoView;
   public final FrameLayout root;
   public final AppCompatTextView subtitleView;
   public final AppCompatTextView timeView;
   public final AppCompatTextView titleView;


   /**
    * Views are passed root first, then title, subtitle, time, date, detail, logo and badge, which
    * differs from the order the fields are declared.
    */
   public DetailBinding(FrameLayout root, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView timeView, AppCompatTextView dateView, AppCompatTextView detailView, ImageView logoView, AppCompatTextView badgeView) {
      this.root = root;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.timeView = timeView;
      this.dateView = dateView;
      this.detailView = detailView;
      this.logoView = logoView;
      this.badgeView = badgeView;
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
