/*
 * Binds the match screen laid out by R.layout.fragment_game. inflate creates the layout, and bind
 * resolves seventeen child views into final fields and casts the root to CustomConstraintLayout.
 * The teams appear as an A and a B pair, each with a logo and a name. Beside them sit the league,
 * date, arena, versus, minute and status texts and three ScaleButtons.
 */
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
 * The views of R.layout.fragment_game, the match screen.
 */
public final class GameBinding implements ViewBinding {

   public final AppCompatTextView arenaView;
   /**
    * Bound to R.id.gameBack; it is the only ScaleButton not named first or second.
    */
   public final ScaleButton button;
   public final AppCompatTextView dateView;
   public final ErrorView errorView;
   public final ImageView logoView;
   public final AppCompatTextView leagueView;
   /**
    * A ConstraintLayout Guideline is itself a View, so RequiredViews can find it like any other
    * child; it draws nothing and serves as a constraint anchor.
    */
   public final Guideline logoGuideline;
   public final AppCompatTextView minuteView;
   public final CircularProgressIndicator loadingView;
   public final CustomConstraintLayout root;
   public final ScaleButton firstButton;
   public final ScaleButton secondButton;
   public final AppCompatTextView statusView;
   public final ImageView teamALogo;
   public final AppCompatTextView teamAName;
   public final ImageView teamBLogo;
   public final AppCompatTextView teamBName;
   public final AppCompatTextView versusView;


   public GameBinding(CustomConstraintLayout root, ScaleButton button, ImageView logoView, Guideline logoGuideline, AppCompatTextView leagueView, AppCompatTextView dateView, AppCompatTextView arenaView, ImageView teamALogo, AppCompatTextView teamAName, ImageView teamBLogo, AppCompatTextView teamBName, AppCompatTextView versusView, AppCompatTextView minuteView, AppCompatTextView statusView, ScaleButton firstButton, ScaleButton secondButton, CircularProgressIndicator loadingView, ErrorView errorView) {
      this.root = root;
      this.button = button;
      this.logoView = logoView;
      this.logoGuideline = logoGuideline;
      this.leagueView = leagueView;
      this.dateView = dateView;
      this.arenaView = arenaView;
      this.teamALogo = teamALogo;
      this.teamAName = teamAName;
      this.teamBLogo = teamBLogo;
      this.teamBName = teamBName;
      this.versusView = versusView;
      this.minuteView = minuteView;
      this.statusView = statusView;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.loadingView = loadingView;
      this.errorView = errorView;
   }


   /**
    * Inflates without attaching so that parent supplies layout params, then adds the root to
    * parent only when attachToParent is true, which needs a non-null parent.
    */
   public static GameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_game, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }


   /**
    * Most ids are game followed by the field name without its View suffix, for example dateView is
    * R.id.gameDate and teamALogo is R.id.gameTeamALogo. The exceptions are button, which is
    * R.id.gameBack, and loadingView, which is R.id.gameProgress. Lookups stop at the first absent
    * id with a NullPointerException that names it, before the root cast.
    */
   public static GameBinding bind(View rootView) {
      ScaleButton button = RequiredViews.find(rootView, R.id.gameBack);
      ImageView logoView = RequiredViews.find(rootView, R.id.gameLogo);
      Guideline logoGuideline = RequiredViews.find(rootView, R.id.gameLogoGuideline);
      AppCompatTextView leagueView = RequiredViews.find(rootView, R.id.gameLeague);
      AppCompatTextView dateView = RequiredViews.find(rootView, R.id.gameDate);
      AppCompatTextView arenaView = RequiredViews.find(rootView, R.id.gameArena);
      ImageView teamALogo = RequiredViews.find(rootView, R.id.gameTeamALogo);
      AppCompatTextView teamAName = RequiredViews.find(rootView, R.id.gameTeamAName);
      ImageView teamBLogo = RequiredViews.find(rootView, R.id.gameTeamBLogo);
      AppCompatTextView teamBName = RequiredViews.find(rootView, R.id.gameTeamBName);
      AppCompatTextView versusView = RequiredViews.find(rootView, R.id.gameVersus);
      AppCompatTextView minuteView = RequiredViews.find(rootView, R.id.gameMinute);
      AppCompatTextView statusView = RequiredViews.find(rootView, R.id.gameStatus);
      ScaleButton firstButton = RequiredViews.find(rootView, R.id.gameFirstButton);
      ScaleButton secondButton = RequiredViews.find(rootView, R.id.gameSecondButton);
      CircularProgressIndicator loadingView = RequiredViews.find(rootView, R.id.gameProgress);
      ErrorView errorView = RequiredViews.find(rootView, R.id.gameError);
      return new GameBinding((CustomConstraintLayout)rootView, button, logoView, logoGuideline, leagueView, dateView, arenaView, teamALogo, teamAName, teamBLogo, teamBName, versusView, minuteView, statusView, firstButton, secondButton, loadingView, errorView);
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
