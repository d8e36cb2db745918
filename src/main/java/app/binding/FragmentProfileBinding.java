package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.vellanix.fnl.atv.R;
import ru.vellanix.fnl.atv.ui.ErrorView;
import ru.vellanix.fnl.atv.ui.ScaleButton;

/**
 * The views of R.layout.fragment_profile: pager is the avatar, titleView the user's name,
 * headerView the phone and nextButton the logout button.
 */
public final class FragmentProfileBinding implements ViewBinding {

   public final ErrorView container;
   public final AppCompatTextView headerView;
   public final ScaleButton nextButton;
   public final AppCompatImageView pager;
   public final CircularProgressIndicator progressView;
   public final ConstraintLayout root;
   public final AppCompatTextView titleView;


   public FragmentProfileBinding(ConstraintLayout root, AppCompatImageView pager, ErrorView container, ScaleButton nextButton, AppCompatTextView titleView, AppCompatTextView headerView, CircularProgressIndicator progressView) {
      this.root = root;
      this.pager = pager;
      this.container = container;
      this.nextButton = nextButton;
      this.titleView = titleView;
      this.headerView = headerView;
      this.progressView = progressView;
   }


   public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_profile, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }


   public static FragmentProfileBinding bind(View rootView) {
      AppCompatImageView pager = RequiredViews.find(rootView, R.id.profileAvatar);
      ErrorView container = RequiredViews.find(rootView, R.id.profileError);
      ScaleButton nextButton = RequiredViews.find(rootView, R.id.profileLogout);
      AppCompatTextView titleView = RequiredViews.find(rootView, R.id.profileName);
      AppCompatTextView headerView = RequiredViews.find(rootView, R.id.profilePhone);
      CircularProgressIndicator progressView = RequiredViews.find(rootView, R.id.profileProgress);
      return new FragmentProfileBinding((ConstraintLayout)rootView, pager, container, nextButton, titleView, headerView, progressView);
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
