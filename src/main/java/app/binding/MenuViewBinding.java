package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import ru.vellanix.fnl.atv.ui.menu.MenuView;

/**
 * The views of R.layout.menu_view, inflated into a MenuView: the list of entries and the level
 * indicator.
 */
public final class MenuViewBinding implements ViewBinding {

   public final ImageView imageLevel;
   public final MenuView layout;
   public final VerticalGridView view;


   public MenuViewBinding(MenuView layout, VerticalGridView view, ImageView imageLevel) {
      this.layout = layout;
      this.view = view;
      this.imageLevel = imageLevel;
   }


   @Override
   public final View getRoot() {
      return this.layout;
   }
}
