/*
 * Holds the large title-with-icon state views and builds them from a root that is already
 * inflated. bind looks up each child by id through RequiredViews and casts the root, and getRoot
 * hands that root back under the ViewBinding contract.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import app.model.state.LogoTitleView;

import ru.vellanix.fnl.atv.R;

/**
 * The views of R.layout.component_state_title_icon_large, inflated into a LogoTitleView, each
 * named by its id: logoTitleContent is the content LogoTitleView measures.
 */
public final class ComponentStateTitleIconLargeBinding implements ViewBinding {

   public final AppCompatTextView logoTitleText;
   public final LogoTitleView root;
   public final ImageView logoTitleIcon;
   public final View logoTitleContent;


   public ComponentStateTitleIconLargeBinding(LogoTitleView root, View logoTitleContent, ImageView logoTitleIcon, AppCompatTextView logoTitleText) {
      this.root = root;
      this.logoTitleContent = logoTitleContent;
      this.logoTitleIcon = logoTitleIcon;
      this.logoTitleText = logoTitleText;
   }


   /**
    * No inflate is offered, so rootView must already be the inflated LogoTitleView. A missing
    * child id throws from RequiredViews before the cast runs; a root of another type then fails
    * the cast with ClassCastException.
    */
   public static ComponentStateTitleIconLargeBinding bind(View rootView) {
      View logoTitleContent = RequiredViews.find(rootView, R.id.logoTitleContent);
      ImageView logoTitleIcon = RequiredViews.find(rootView, R.id.logoTitleIcon);
      AppCompatTextView logoTitleText = RequiredViews.find(rootView, R.id.logoTitleText);
      return new ComponentStateTitleIconLargeBinding((LogoTitleView)rootView, logoTitleContent, logoTitleIcon, logoTitleText);
   }


   @Override
   public final View getRoot() {
      // The field is typed LogoTitleView and is widened to View here, as ViewBinding requires.
      return this.root;
   }
}
