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

   public final FragmentContainerView overlayContainer;
   public final CustomFrameLayout root;
   public final FragmentContainerView contentContainer;
   public final MenuView menuView;


   public ScreenRootBinding(CustomFrameLayout root, MenuView menuView, FragmentContainerView overlayContainer, FragmentContainerView contentContainer) {
      this.root = root;
      this.menuView = menuView;
      this.overlayContainer = overlayContainer;
      this.contentContainer = contentContainer;
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
