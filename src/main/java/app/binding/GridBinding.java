/*
 * Binds one titled row of horizontally scrolling items: a LinearLayout root holding a
 * HorizontalGridView and a title text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import ru.vellanix.fnl.atv.R;

public final class GridBinding implements ViewBinding {

   public final HorizontalGridView gridView;
   public final LinearLayout root;
   public final AppCompatTextView titleView;


   public GridBinding(LinearLayout root, HorizontalGridView gridView, AppCompatTextView titleView) {
      this.root = root;
      this.gridView = gridView;
      this.titleView = titleView;
   }


   /**
    * Inflates R.layout.layout_collection, one titled row of the home screen.
    */
   public static GridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating against parent without attaching lets parent supply layout params. The view is
      // then added by hand only when attachToParent is set, which needs a non-null parent.
      View root = inflater.inflate(R.layout.layout_collection, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }


   public static GridBinding bind(View rootView) {
      HorizontalGridView gridView = RequiredViews.find(rootView, R.id.collectionGrid);
      AppCompatTextView titleView = RequiredViews.find(rootView, R.id.collectionTitle);
      // Throws ClassCastException unless the root view is a LinearLayout.
      return new GridBinding((LinearLayout)rootView, gridView, titleView);
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
