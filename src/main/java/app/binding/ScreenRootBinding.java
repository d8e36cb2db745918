package app.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.vellanix.fnl.atv.ui.menu.MenuView;
import ru.vellanix.fnl.atv.ui.tvlayouts.CustomFrameLayout;

/**
 * The views of R.layout.screen_root, the root screen: the side menu (R.id.variant), the overlay
 * container (R.id.ic_icon) and the content container (R.id.subtitle).
 */
public final class ScreenRootBinding implements ViewBinding {

   public final FragmentContainerView iconView;
   public final CustomFrameLayout root;
   public final FragmentContainerView subtitleView;
   public final MenuView variant;


   public ScreenRootBinding(CustomFrameLayout root, MenuView variant, FragmentContainerView iconView, FragmentContainerView subtitleView) {
      this.root = root;
      this.variant = variant;
      this.iconView = iconView;
      this.subtitleView = subtitleView;
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
