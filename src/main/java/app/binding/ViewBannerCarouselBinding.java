package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.banner.BannerCarousel;

import com.rd.PageIndicatorView;

import ru.vellanix.fnl.atv.ui.ScaleButton;
import ru.vellanix.fnl.atv.ui.mainheader.HorizontalLeagueSelector;

/**
 * The views of R.layout.view_banner_carousel, inflated into a BannerCarousel. headerView gets the
 * banner's title and titleView its subtitle.
 */
public final class ViewBannerCarouselBinding implements ViewBinding {

   public final AppCompatTextView headerView;
   public final HorizontalLeagueSelector leagueSelector;
   public final ViewPager2 pager;
   public final ScaleButton playButton;
   public final PageIndicatorView progressView;
   public final BannerCarousel root;
   public final AppCompatTextView titleView;


   public ViewBannerCarouselBinding(BannerCarousel root, ViewPager2 pager, HorizontalLeagueSelector container, PageIndicatorView progressView, ScaleButton nextButton, AppCompatTextView titleView, AppCompatTextView headerView) {
      this.root = root;
      this.pager = pager;
      this.leagueSelector = container;
      this.progressView = progressView;
      this.playButton = nextButton;
      this.titleView = titleView;
      this.headerView = headerView;
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
