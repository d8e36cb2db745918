package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import app.model.state.LogoTitleView;

import ru.vellanix.fnl.atv.R;

/**
 * The views of R.layout.component_state_title_icon_large, inflated into a LogoTitleView:
 * titleView is the content LogoTitleView measures, subtitleView its icon and iconView its title.
 */
public final class ComponentStateTitleIconLargeBinding implements ViewBinding {

   public final AppCompatTextView iconView;
   public final LogoTitleView root;
   public final ImageView subtitleView;
   public final View titleView;


   public ComponentStateTitleIconLargeBinding(LogoTitleView root, View titleView, ImageView subtitleView, AppCompatTextView iconView) {
      this.root = root;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.iconView = iconView;
   }


   public static ComponentStateTitleIconLargeBinding bind(View rootView) {
      View titleView = RequiredViews.find(rootView, R.id.logoTitleContent);
      ImageView subtitleView = RequiredViews.find(rootView, R.id.logoTitleIcon);
      AppCompatTextView iconView = RequiredViews.find(rootView, R.id.logoTitleText);
      return new ComponentStateTitleIconLargeBinding((LogoTitleView)rootView, titleView, subtitleView, iconView);
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
