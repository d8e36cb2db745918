package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.vellanix.fnl.atv.R;
import ru.vellanix.fnl.atv.ui.ErrorView;
import ru.vellanix.fnl.atv.ui.ScaleButton;
import ru.vellanix.fnl.atv.ui.tvlayouts.CustomConstraintLayout;

/**
 * The views of R.layout.fragment_game, the match screen. The state collector reads some of them
 * under other names; the getters below join those names.
 */
public final class GameBinding implements ViewBinding {

   public final AppCompatTextView arenaView;
   public final ScaleButton button;
   public final AppCompatTextView dateView;
   public final ErrorView errorView;
   public final ImageView imageView;
   public final AppCompatTextView leagueView;
   public final Guideline logoGuideline;
   public final AppCompatTextView minuteView;
   public final CircularProgressIndicator progress;
   public final CustomConstraintLayout root;
   public final ScaleButton scaleButton;
   public final ScaleButton scaleButton1;
   public final AppCompatTextView statusView;
   public final ImageView teamAImage;
   public final AppCompatTextView teamANameTextView;
   public final ImageView teamBImage;
   public final AppCompatTextView teamBNameTextView;
   public final AppCompatTextView versusView;


   public GameBinding(CustomConstraintLayout root, ScaleButton button, ImageView imageView, Guideline logoGuideline, AppCompatTextView leagueView, AppCompatTextView dateView, AppCompatTextView arenaView, ImageView teamAImage, AppCompatTextView teamANameTextView, ImageView teamBImage, AppCompatTextView teamBNameTextView, AppCompatTextView versusView, AppCompatTextView minuteView, AppCompatTextView statusView, ScaleButton scaleButton, ScaleButton scaleButton1, CircularProgressIndicator progress, ErrorView errorView) {
      this.root = root;
      this.button = button;
      this.imageView = imageView;
      this.logoGuideline = logoGuideline;
      this.leagueView = leagueView;
      this.dateView = dateView;
      this.arenaView = arenaView;
      this.teamAImage = teamAImage;
      this.teamANameTextView = teamANameTextView;
      this.teamBImage = teamBImage;
      this.teamBNameTextView = teamBNameTextView;
      this.versusView = versusView;
      this.minuteView = minuteView;
      this.statusView = statusView;
      this.scaleButton = scaleButton;
      this.scaleButton1 = scaleButton1;
      this.progress = progress;
      this.errorView = errorView;
   }


   public static GameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_game, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }


   public static GameBinding bind(View rootView) {
      ScaleButton button = RequiredViews.find(rootView, R.id.gameBack);
      ImageView imageView = RequiredViews.find(rootView, R.id.gameLogo);
      Guideline logoGuideline = RequiredViews.find(rootView, R.id.gameLogoGuideline);
      AppCompatTextView leagueView = RequiredViews.find(rootView, R.id.gameLeague);
      AppCompatTextView dateView = RequiredViews.find(rootView, R.id.gameDate);
      AppCompatTextView arenaView = RequiredViews.find(rootView, R.id.gameArena);
      ImageView teamAImage = RequiredViews.find(rootView, R.id.gameTeamALogo);
      AppCompatTextView teamANameTextView = RequiredViews.find(rootView, R.id.gameTeamAName);
      ImageView teamBImage = RequiredViews.find(rootView, R.id.gameTeamBLogo);
      AppCompatTextView teamBNameTextView = RequiredViews.find(rootView, R.id.gameTeamBName);
      AppCompatTextView versusView = RequiredViews.find(rootView, R.id.gameVersus);
      AppCompatTextView minuteView = RequiredViews.find(rootView, R.id.gameMinute);
      AppCompatTextView statusView = RequiredViews.find(rootView, R.id.gameStatus);
      ScaleButton scaleButton = RequiredViews.find(rootView, R.id.gameFirstButton);
      ScaleButton scaleButton1 = RequiredViews.find(rootView, R.id.gameSecondButton);
      CircularProgressIndicator progress = RequiredViews.find(rootView, R.id.gameProgress);
      ErrorView errorView = RequiredViews.find(rootView, R.id.gameError);
      return new GameBinding((CustomConstraintLayout)rootView, button, imageView, logoGuideline, leagueView, dateView, arenaView, teamAImage, teamANameTextView, teamBImage, teamBNameTextView, versusView, minuteView, statusView, scaleButton, scaleButton1, progress, errorView);
   }


   // The names the state collector reads.

   public ImageView getTeamALogo() {
      return this.teamAImage;
   }


   public ImageView getTeamBLogo() {
      return this.teamBImage;
   }


   public AppCompatTextView getTeamAName() {
      return this.teamANameTextView;
   }


   public AppCompatTextView getTeamBName() {
      return this.teamBNameTextView;
   }


   public CircularProgressIndicator getLoadingView() {
      return this.progress;
   }


   public ImageView getLogoView() {
      return this.imageView;
   }


   /**
    * The first action button, which takes focus by default.
    */
   public ScaleButton getDefaultFocusView() {
      return this.scaleButton;
   }


   public ScaleButton getExtraView() {
      return this.scaleButton1;
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
