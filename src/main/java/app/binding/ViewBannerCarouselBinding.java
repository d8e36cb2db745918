/*
 * Holds the seven view references of one banner carousel so callers reach them as fields instead
 * of looking each view up by id. The constructor only stores each argument in the field of the
 * same name, and getRoot hands back the BannerCarousel as the view the binding belongs to.
 */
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
 * The views of R.layout.view_banner_carousel, inflated into a BannerCarousel. bannerTitle
 * (R.id.text) gets the banner's title and bannerSubtitle its subtitle.
 */
public final class ViewBannerCarouselBinding implements ViewBinding {

   public final AppCompatTextView bannerTitle;
   public final HorizontalLeagueSelector leagueSelector;
   public final ViewPager2 pager;
   public final ScaleButton playButton;
   public final PageIndicatorView pageIndicator;
   public final BannerCarousel root;
   public final AppCompatTextView bannerSubtitle;


   /**
    * The arguments come in a different order from the field declarations, with the subtitle before
    * the title. Both are AppCompatTextView, so swapping them at a call site still compiles.
    */
   public ViewBannerCarouselBinding(BannerCarousel root, ViewPager2 pager, HorizontalLeagueSelector leagueSelector, PageIndicatorView pageIndicator, ScaleButton playButton, AppCompatTextView bannerSubtitle, AppCompatTextView bannerTitle) {
      this.root = root;
      this.pager = pager;
      this.leagueSelector = leagueSelector;
      this.pageIndicator = pageIndicator;
      this.playButton = playButton;
      this.bannerSubtitle = bannerSubtitle;
      this.bannerTitle = bannerTitle;
   }


   /**
    * Returns the BannerCarousel widened to View, as the ViewBinding contract requires.
    */
   @Override
   public final View getRoot() {
      return this.root;
   }
}
