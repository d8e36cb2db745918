/*
 * Binds the games screen: inflate creates R.layout.fragment_games, and bind resolves its eleven
 * child views by id into final fields. Accessors expose some of the same views under other names:
 * the filter getters return the season, team and reset buttons, and getContentList and getSideList
 * return the two grids. Callers written against those names therefore reach the very views the
 * fields hold.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.vellanix.fnl.atv.R;
import ru.vellanix.fnl.atv.ui.ErrorView;
import ru.vellanix.fnl.atv.ui.ScaleButton;
import ru.vellanix.fnl.atv.ui.SelectorButton;
import ru.vellanix.fnl.atv.ui.tvlayouts.CustomConstraintLayout;

/**
 * The views of R.layout.fragment_games: the filter buttons, the unfinished and finished rows, and
 * progress and error.
 */
public final class FragmentGamesBinding implements ViewBinding {

   public final ErrorView errorView;
   public final HorizontalGridView finishedGrid;
   public final AppCompatTextView finishedHeader;
   /**
    * Bound to R.id.league. Unlike the season and team buttons it has no filter getter, so callers
    * reach it only through this field.
    */
   public final SelectorButton leagueButton;
   public final CircularProgressIndicator progressView;
   public final ScaleButton resetButton;
   public final CustomConstraintLayout root;
   public final SelectorButton seasonButton;
   public final SelectorButton teamButton;
   /**
    * Bound to R.id.gamesTitle.
    */
   public final AppCompatTextView titleView;
   public final HorizontalGridView unfinishedGrid;
   public final AppCompatTextView unfinishedHeader;


   public FragmentGamesBinding(CustomConstraintLayout root, AppCompatTextView titleView, SelectorButton leagueButton, SelectorButton seasonButton, SelectorButton teamButton, ScaleButton resetButton, AppCompatTextView unfinishedHeader, HorizontalGridView unfinishedGrid, AppCompatTextView finishedHeader, HorizontalGridView finishedGrid, CircularProgressIndicator progressView, ErrorView errorView) {
      this.root = root;
      this.titleView = titleView;
      this.leagueButton = leagueButton;
      this.seasonButton = seasonButton;
      this.teamButton = teamButton;
      this.resetButton = resetButton;
      this.unfinishedHeader = unfinishedHeader;
      this.unfinishedGrid = unfinishedGrid;
      this.finishedHeader = finishedHeader;
      this.finishedGrid = finishedGrid;
      this.progressView = progressView;
      this.errorView = errorView;
   }


   /**
    * The root is added to parent only when attachToParent is true, and then parent must not be
    * null; otherwise the caller attaches getRoot itself.
    */
   public static FragmentGamesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_games, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }


   /**
    * Several field names differ from their ids: titleView is R.id.gamesTitle, the three selectors
    * are R.id.league, R.id.season and R.id.team, resetButton is R.id.reset, progressView is
    * R.id.gamesProgress and errorView is R.id.gamesError. The first absent id throws through
    * RequiredViews before the root cast runs.
    */
   public static FragmentGamesBinding bind(View rootView) {
      AppCompatTextView titleView = RequiredViews.find(rootView, R.id.gamesTitle);
      SelectorButton leagueButton = RequiredViews.find(rootView, R.id.league);
      SelectorButton seasonButton = RequiredViews.find(rootView, R.id.season);
      SelectorButton teamButton = RequiredViews.find(rootView, R.id.team);
      ScaleButton resetButton = RequiredViews.find(rootView, R.id.reset);
      AppCompatTextView unfinishedHeader = RequiredViews.find(rootView, R.id.unfinishedHeader);
      HorizontalGridView unfinishedGrid = RequiredViews.find(rootView, R.id.unfinishedGrid);
      AppCompatTextView finishedHeader = RequiredViews.find(rootView, R.id.finishedHeader);
      HorizontalGridView finishedGrid = RequiredViews.find(rootView, R.id.finishedGrid);
      CircularProgressIndicator progressView = RequiredViews.find(rootView, R.id.gamesProgress);
      ErrorView errorView = RequiredViews.find(rootView, R.id.gamesError);
      return new FragmentGamesBinding((CustomConstraintLayout)rootView, titleView, leagueButton, seasonButton, teamButton, resetButton, unfinishedHeader, unfinishedGrid, finishedHeader, finishedGrid, progressView, errorView);
   }


   // The filter buttons as the games state code names them: season, team, reset.

   public SelectorButton getFirstFilterButton() {
      // Returns the field itself rather than doing a new lookup, so a listener set through this
      // getter and one set on seasonButton land on the same view.
      return this.seasonButton;
   }


   public SelectorButton getSecondFilterButton() {
      return this.teamButton;
   }


   /**
    * The third slot is a ScaleButton, not a SelectorButton, which is why this getter's return type
    * differs from the other two.
    */
   public ScaleButton getActionButton() {
      return this.resetButton;
   }


   @Override
   public final View getRoot() {
      return this.root;
   }

   /** The upcoming grid, as the dispatchers name it. */
   public HorizontalGridView getContentList() {
      return this.unfinishedGrid;
   }

   /** The finished grid, as the dispatchers name it. */
   public HorizontalGridView getSideList() {
      return this.finishedGrid;
   }
}
