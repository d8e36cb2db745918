package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a titled horizontal grid, and getRoot returns the LinearLayout root unchanged.
 */
public final class GridBinding implements ViewBinding {

   public final HorizontalGridView gridView;
   public final LinearLayout root;
   public final AppCompatTextView titleView;


   public GridBinding(LinearLayout root, HorizontalGridView gridView, AppCompatTextView titleView) {
      this.root = root;
      this.gridView = gridView;
      this.titleView = titleView;
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
