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
 * The views of R.layout.fragment_main, the home screen: titleView holds the rows, subtitleView is
 * the error panel.
 */
public final class FragmentMainBinding implements ViewBinding {

   public final FrameLayout root;
   public final ErrorView subtitleView;
   public final VerticalGridView titleView;


   public FragmentMainBinding(FrameLayout root, VerticalGridView titleView, ErrorView subtitleView) {
      this.root = root;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }


   public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_main, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }


   public static FragmentMainBinding bind(View rootView) {
      VerticalGridView titleView = RequiredViews.find(rootView, R.id.homeRows);
      ErrorView subtitleView = RequiredViews.find(rootView, R.id.homeError);
      return new FragmentMainBinding((FrameLayout)rootView, titleView, subtitleView);
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
