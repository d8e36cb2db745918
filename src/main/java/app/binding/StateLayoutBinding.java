/*
 * Binds the video details screen: inflate creates R.layout.state_layout, and bind resolves eleven
 * children by their video-prefixed ids and then casts the root to ConstraintLayout. getStartButton
 * and getRetry return the playButton and errorView fields themselves. Code using either the
 * accessor names or the field names therefore works on the same view instances.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.vellanix.fnl.atv.R;
import ru.vellanix.fnl.atv.ui.ErrorView;
import ru.vellanix.fnl.atv.ui.ScaleButton;

/**
 * The views of R.layout.state_layout, the video details screen. The fragment names the play
 * button startButton and the error panel retry.
 */
public final class StateLayoutBinding implements ViewBinding {

   public final ImageView backgroundView;
   /**
    * A LinearLayout bound to R.id.videoContent. It is a different view from metaLayout, which is
    * R.id.videoMeta.
    */
   public final LinearLayout contentContainer;
   public final AppCompatTextView dateView;
   public final AppCompatTextView descriptionView;
   public final AppCompatTextView episodeView;
   public final ErrorView errorView;
   public final ImageView logoView;
   public final LinearLayout metaLayout;
   public final ScaleButton playButton;
   public final CircularProgressIndicator progressView;
   public final ConstraintLayout root;
   public final AppCompatTextView titleView;


   public StateLayoutBinding(ConstraintLayout root, ImageView backgroundView, LinearLayout contentContainer, ImageView logoView, AppCompatTextView titleView, LinearLayout metaLayout, AppCompatTextView episodeView, AppCompatTextView dateView, AppCompatTextView descriptionView, ScaleButton playButton, CircularProgressIndicator progressView, ErrorView errorView) {
      this.root = root;
      this.backgroundView = backgroundView;
      this.contentContainer = contentContainer;
      this.logoView = logoView;
      this.titleView = titleView;
      this.metaLayout = metaLayout;
      this.episodeView = episodeView;
      this.dateView = dateView;
      this.descriptionView = descriptionView;
      this.playButton = playButton;
      this.progressView = progressView;
      this.errorView = errorView;
   }


   /**
    * Inflates without attaching so that parent supplies layout params, then adds the root only
    * when attachToParent is true, which needs a non-null parent.
    */
   public static StateLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.state_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }


   /**
    * Each id is video followed by the field's stem, for example backgroundView is
    * R.id.videoBackground, contentContainer is R.id.videoContent and playButton is R.id.videoPlay.
    * The first absent id throws a NullPointerException naming it before the root cast.
    */
   public static StateLayoutBinding bind(View rootView) {
      ImageView backgroundView = RequiredViews.find(rootView, R.id.videoBackground);
      LinearLayout contentContainer = RequiredViews.find(rootView, R.id.videoContent);
      ImageView logoView = RequiredViews.find(rootView, R.id.videoLogo);
      AppCompatTextView titleView = RequiredViews.find(rootView, R.id.videoTitle);
      LinearLayout metaLayout = RequiredViews.find(rootView, R.id.videoMeta);
      AppCompatTextView episodeView = RequiredViews.find(rootView, R.id.videoEpisode);
      AppCompatTextView dateView = RequiredViews.find(rootView, R.id.videoDate);
      AppCompatTextView descriptionView = RequiredViews.find(rootView, R.id.videoDescription);
      ScaleButton playButton = RequiredViews.find(rootView, R.id.videoPlay);
      CircularProgressIndicator progressView = RequiredViews.find(rootView, R.id.videoProgress);
      ErrorView errorView = RequiredViews.find(rootView, R.id.videoError);
      return new StateLayoutBinding((ConstraintLayout)rootView, backgroundView, contentContainer, logoView, titleView, metaLayout, episodeView, dateView, descriptionView, playButton, progressView, errorView);
   }


   /**
    * Returns the same instance as playButton, with no new lookup.
    */
   public ScaleButton getStartButton() {
      return this.playButton;
   }


   /**
    * Returns the same instance as errorView, so a retry action set through either name reaches one
    * view.
    */
   public ErrorView getRetry() {
      return this.errorView;
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
