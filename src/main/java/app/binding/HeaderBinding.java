/*
 * Binds the live-game card: a MatchCardView root with a logo, a footer row, title and subtitle
 * texts, a badge image with caption, and a logo and name for each of two teams. bind looks up all
 * ten children by id. getRoot returns the MatchCardView, which is stored in header.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import app.model.state.MatchCardView;

import ru.vellanix.fnl.atv.R;

public final class HeaderBinding implements ViewBinding {

   public final AppCompatTextView captionView;
   public final LinearLayout footer;
   public final ImageView firstIconView;
   public final AppCompatTextView firstTextView;
   public final MatchCardView header;
   public final ImageView iconView;
   public final ImageView logoView;
   public final ImageView secondIconView;
   public final AppCompatTextView secondTextView;
   public final AppCompatTextView subtitleView;
   public final AppCompatTextView titleView;


   /**
    * Arguments run header, logo, footer, title, subtitle, badge icon and caption, then team A icon
    * and name, then team B icon and name.
    */
   public HeaderBinding(MatchCardView header, ImageView logoView, LinearLayout footer, AppCompatTextView titleView, AppCompatTextView subtitleView, ImageView iconView, AppCompatTextView captionView, ImageView firstIconView, AppCompatTextView firstTextView, ImageView secondIconView, AppCompatTextView secondTextView) {
      this.header = header;
      this.logoView = logoView;
      this.footer = footer;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.iconView = iconView;
      this.captionView = captionView;
      this.firstIconView = firstIconView;
      this.firstTextView = firstTextView;
      this.secondIconView = secondIconView;
      this.secondTextView = secondTextView;
   }


   /**
    * Binds the layout R.layout.component_state_live_game inflated into a MatchCardView.
    */
   public static HeaderBinding bind(View rootView) {
      ImageView logoView = RequiredViews.find(rootView, R.id.matchLogo);
      LinearLayout footer = RequiredViews.find(rootView, R.id.matchFooter);
      AppCompatTextView titleView = RequiredViews.find(rootView, R.id.matchTitle);
      AppCompatTextView subtitleView = RequiredViews.find(rootView, R.id.matchSubtitle);
      // iconView holds the view with id matchBadge. The first and second fields hold team A and
      // team B.
      ImageView iconView = RequiredViews.find(rootView, R.id.matchBadge);
      AppCompatTextView captionView = RequiredViews.find(rootView, R.id.matchCaption);
      ImageView firstIconView = RequiredViews.find(rootView, R.id.matchTeamALogo);
      AppCompatTextView firstTextView = RequiredViews.find(rootView, R.id.matchTeamAName);
      ImageView secondIconView = RequiredViews.find(rootView, R.id.matchTeamBLogo);
      AppCompatTextView secondTextView = RequiredViews.find(rootView, R.id.matchTeamBName);
      // Throws ClassCastException unless rootView is the MatchCardView the layout was inflated
      // into.
      return new HeaderBinding((MatchCardView)rootView, logoView, footer, titleView, subtitleView, iconView, captionView, firstIconView, firstTextView, secondIconView, secondTextView);
   }


   @Override
   public final View getRoot() {
      return this.header;
   }
}
