/*
 * Binds the views of an error or info state for three layouts that variant tells apart. Variant 0
 * is a ConstraintLayout with settings buttons, 1 is an ErrorView filled by inflate, and 2 is an
 * ImageInfoView filled by bind. Fields are typed loosely so all three fit, and getRoot casts root
 * back to its variant's concrete type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import app.model.state.ImageInfoView;

import ru.vellanix.fnl.atv.R;

import ru.vellanix.fnl.atv.ui.ErrorView;
import ru.vellanix.fnl.atv.ui.ScaleButton;
import ru.vellanix.fnl.atv.ui.SettingsButton;

public final class ErrorBinding implements ViewBinding {

   // selects the layout this binding was created for
   public final int variant;
   public final View button;
   public final View imageView;
   public final ViewGroup root;
   public final AppCompatTextView subtitleView;
   public final AppCompatTextView titleView;


   /**
    * Variant 1 is the one inflate builds; root is the ErrorView parent and button holds a
    * ScaleButton.
    */
   public ErrorBinding(ViewGroup root, AppCompatTextView titleView, ScaleButton button, ImageView imageView, AppCompatTextView subtitleView) {
      this.variant = 1;
      this.root = root;
      this.titleView = titleView;
      this.button = button;
      this.imageView = imageView;
      this.subtitleView = subtitleView;
   }


   /**
    * Variant 0: both button and imageView hold SettingsButton instances.
    */
   public ErrorBinding(ConstraintLayout root, AppCompatTextView titleView, AppCompatTextView subtitleView, SettingsButton button, SettingsButton imageView) {
      this.variant = 0;
      this.root = root;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.button = button;
      this.imageView = imageView;
   }


   /**
    * Variant 2: button holds an ImageView, not a button.
    */
   public ErrorBinding(ImageInfoView root, ImageView button, ImageView imageView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
      this.variant = 2;
      this.root = root;
      this.button = button;
      this.imageView = imageView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }


   /**
    * Inflating with parent as root attaches the layout's children to parent itself, so every
    * lookup searches parent, which also becomes the binding's root. id is set before each lookup,
    * so when a lookup returns null the exception names that first missing view.
    */
   public static ErrorBinding inflate(LayoutInflater inflater, ErrorView parent) {
      inflater.inflate(2131624002, parent);
      int id = 2131427554;
      AppCompatTextView titleView = (AppCompatTextView)ViewBindings.findChildViewById(parent, 2131427554);
      if (titleView != null) {
         id = 2131427614;
         ScaleButton button = (ScaleButton)ViewBindings.findChildViewById(parent, 2131427614);
         if (button != null) {
            id = 2131427694;
            ImageView imageView = (ImageView)ViewBindings.findChildViewById(parent, 2131427694);
            if (imageView != null) {
               id = 2131428093;
               AppCompatTextView subtitleView = (AppCompatTextView)ViewBindings.findChildViewById(parent, 2131428093);
               if (subtitleView != null) {
                  return new ErrorBinding(parent, titleView, button, imageView, subtitleView);
               }
            }
         }
      }

      String resourceName = parent.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }


   /**
    * Binds the layout R.layout.component_state_error inflated into an ImageInfoView (variant 2).
    */
   public static ErrorBinding bind(View rootView) {
      ImageView button = RequiredViews.find(rootView, R.id.infoIcon);
      ImageView imageView = RequiredViews.find(rootView, R.id.infoBadge);
      AppCompatTextView titleView = RequiredViews.find(rootView, R.id.infoTitle);
      AppCompatTextView subtitleView = RequiredViews.find(rootView, R.id.infoSubtitle);
      // The cast throws ClassCastException unless rootView is an ImageInfoView.
      return new ErrorBinding((ImageInfoView)rootView, button, imageView, titleView, subtitleView);
   }


   /**
    * ImageInfoView reads the image it loads as iconView; variant 2 keeps it in button.
    */
   public View getIconView() {
      return this.button;
   }


   @Override
   public final View getRoot() {
      // Each case casts to the type that variant's constructor accepted, so variant and root
      // always agree.
      switch(this.variant) {
      case 0:
         return (ConstraintLayout)this.root;
      case 1:
         return this.root;
      default:
         return (ImageInfoView)this.root;
      }
   }
}
