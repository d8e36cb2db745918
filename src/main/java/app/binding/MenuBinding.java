package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import ru.vellanix.fnl.atv.ui.menu.MenuView;

/**
 * The views of R.layout.menu_view, inflated into a MenuView.
 */
public final class MenuBinding implements ViewBinding {

   public final ImageView imageLevel;
   public final FrameLayout layout;
   public final VerticalGridView view;


   public MenuBinding(MenuView layout, VerticalGridView view, ImageView imageView) {
      this.layout = layout;
      this.view = view;
      this.imageLevel = imageView;
   }


   @Override
   public final View getRoot() {
      return this.layout;
   }
}
