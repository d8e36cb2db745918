/*
 * Binds the home screen's root FrameLayout and its two children, either by inflating or from an
 * existing root through bind. Each child is resolved by id, so a layout that lacks either one
 * throws with the id's resource name before the root cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import ru.vellanix.fnl.atv.R;
import ru.vellanix.fnl.atv.ui.ErrorView;

/**
 * The views of R.layout.fragment_main, the home screen: the rows and the error panel, each named by
 * its id.
 */
public final class FragmentMainBinding implements ViewBinding {

   public final FrameLayout root;
   public final ErrorView homeError;
   public final VerticalGridView homeRows;


   public FragmentMainBinding(FrameLayout root, VerticalGridView homeRows, ErrorView homeError) {
      this.root = root;
      this.homeRows = homeRows;
      this.homeError = homeError;
   }


   /**
    * With attachToParent true the root is added to parent after inflation, so parent must be
    * non-null in that case.
    */
   public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_main, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }


   public static FragmentMainBinding bind(View rootView) {
      VerticalGridView homeRows = RequiredViews.find(rootView, R.id.homeRows);
      ErrorView homeError = RequiredViews.find(rootView, R.id.homeError);
      return new FragmentMainBinding((FrameLayout)rootView, homeRows, homeError);
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
