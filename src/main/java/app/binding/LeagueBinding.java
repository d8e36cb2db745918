/*
 * Binds the views of three screen layouts that variant tells apart. Variants 0 and 1 are rooted in
 * a ConstraintLayout with an ErrorView and a circular progress indicator. Variant 2 is rooted in a
 * BannerCarousel with a ViewPager2 and a league selector. Fields are typed as plain View or
 * ViewGroup so one class fits all three, so a caller must know the variant before casting a field.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.banner.BannerCarousel;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.rd.PageIndicatorView;

import ru.vellanix.fnl.atv.ui.ErrorView;
import ru.vellanix.fnl.atv.ui.ScaleButton;
import ru.vellanix.fnl.atv.ui.ScaleImageView;
import ru.vellanix.fnl.atv.ui.mainheader.HorizontalLeagueSelector;

public final class LeagueBinding implements ViewBinding {

   // selects the layout this binding was created for
   public final int variant;
   public final ViewGroup container;
   public final View headerView;
   public final View nextButton;
   public final View pager;
   public final View progressView;
   public final ConstraintLayout root;
   public final AppCompatTextView titleView;


   /**
    * Variant 1: pager is a ScaleImageView, nextButton a VerticalGridView and headerView a
    * LinearLayout.
    */
   public LeagueBinding(ConstraintLayout root, ScaleImageView pager, VerticalGridView nextButton, ErrorView container, LinearLayout headerView, CircularProgressIndicator progressView, AppCompatTextView titleView) {
      this.variant = 1;
      this.root = root;
      this.pager = pager;
      this.nextButton = nextButton;
      this.container = container;
      this.headerView = headerView;
      this.progressView = progressView;
      this.titleView = titleView;
   }


   /**
    * Variant 0: pager is an image view, nextButton a ScaleButton and headerView a text view.
    */
   public LeagueBinding(ConstraintLayout root, AppCompatImageView pager, ErrorView container, ScaleButton nextButton, AppCompatTextView titleView, AppCompatTextView headerView, CircularProgressIndicator progressView) {
      this.variant = 0;
      this.root = root;
      this.pager = pager;
      this.container = container;
      this.nextButton = nextButton;
      this.titleView = titleView;
      this.headerView = headerView;
      this.progressView = progressView;
   }


   /**
    * Variant 2: container is the league selector and progressView a page indicator. BannerCarousel
    * must extend ConstraintLayout to be stored in root.
    */
   public LeagueBinding(BannerCarousel root, ViewPager2 pager, HorizontalLeagueSelector container, PageIndicatorView progressView, ScaleButton nextButton, AppCompatTextView titleView, AppCompatTextView headerView) {
      this.variant = 2;
      this.root = root;
      this.pager = pager;
      this.container = container;
      this.progressView = progressView;
      this.nextButton = nextButton;
      this.titleView = titleView;
      this.headerView = headerView;
   }


   @Override
   public final View getRoot() {
      // Variants 0 and 1 already hold a ConstraintLayout, and any other value casts to
      // BannerCarousel.
      switch(this.variant) {
      case 0:
         return this.root;
      case 1:
         return this.root;
      default:
         return (BannerCarousel)this.root;
      }
   }
}
