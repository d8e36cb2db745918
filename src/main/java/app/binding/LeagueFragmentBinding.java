/*
 * Binds the list layout of a selector screen from an existing root only, since no inflate is
 * offered. bind resolves six children by id and casts the root to ConstraintLayout. Three field
 * names do not match their views' ids, so the ids noted on those fields are the guide to which
 * view each field holds.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.vellanix.fnl.atv.R;
import ru.vellanix.fnl.atv.ui.ErrorView;
import ru.vellanix.fnl.atv.ui.ScaleImageView;

/**
 * The views of R.layout.league_fragment, the list of a selector screen.
 */
public final class LeagueFragmentBinding implements ViewBinding {

   /**
    * Bound to R.id.selectorError.
    */
   public final ErrorView container;
   public final LinearLayout headerView;
   /**
    * Bound to R.id.selectorList.
    */
   public final VerticalGridView nextButton;
   /**
    * Bound to R.id.selectorRefresh.
    */
   public final ScaleImageView pager;
   public final CircularProgressIndicator progressView;
   public final ConstraintLayout root;
   public final AppCompatTextView titleView;


   /**
    * pager is a ScaleImageView, nextButton a VerticalGridView, and container an ErrorView.
    */
   public LeagueFragmentBinding(ConstraintLayout root, ScaleImageView pager, VerticalGridView nextButton, ErrorView container, LinearLayout headerView, CircularProgressIndicator progressView, AppCompatTextView titleView) {
      this.root = root;
      this.pager = pager;
      this.nextButton = nextButton;
      this.container = container;
      this.headerView = headerView;
      this.progressView = progressView;
      this.titleView = titleView;
   }


   /**
    * Lookups run in the order pager, nextButton, container, headerView, progressView, titleView;
    * the first missing id throws with its resource name before the ConstraintLayout cast.
    */
   public static LeagueFragmentBinding bind(View rootView) {
      ScaleImageView pager = RequiredViews.find(rootView, R.id.selectorRefresh);
      VerticalGridView nextButton = RequiredViews.find(rootView, R.id.selectorList);
      ErrorView container = RequiredViews.find(rootView, R.id.selectorError);
      LinearLayout headerView = RequiredViews.find(rootView, R.id.selectorHeader);
      CircularProgressIndicator progressView = RequiredViews.find(rootView, R.id.selectorProgress);
      AppCompatTextView titleView = RequiredViews.find(rootView, R.id.selectorTitle);
      return new LeagueFragmentBinding((ConstraintLayout)rootView, pager, nextButton, container, headerView, progressView, titleView);
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
