/*
 * Binds the profile screen: inflate creates R.layout.fragment_profile, and bind resolves six
 * children whose fields share their ids' names, then casts the root to ConstraintLayout. getRoot
 * returns that root, which the caller attaches itself when inflate was told not to.
 */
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
 * The views of R.layout.fragment_profile, each named by its id.
 */
public final class FragmentProfileBinding implements ViewBinding {

   public final ErrorView profileError;
   public final AppCompatTextView profilePhone;
   public final ScaleButton profileLogout;
   public final AppCompatImageView profileAvatar;
   public final CircularProgressIndicator profileProgress;
   public final ConstraintLayout root;
   public final AppCompatTextView profileName;


   public FragmentProfileBinding(ConstraintLayout root, AppCompatImageView profileAvatar, ErrorView profileError, ScaleButton profileLogout, AppCompatTextView profileName, AppCompatTextView profilePhone, CircularProgressIndicator profileProgress) {
      this.root = root;
      this.profileAvatar = profileAvatar;
      this.profileError = profileError;
      this.profileLogout = profileLogout;
      this.profileName = profileName;
      this.profilePhone = profilePhone;
      this.profileProgress = profileProgress;
   }


   /**
    * Inflates against parent without attaching, so the root still gets layout params suited to
    * parent. It attaches only when asked, and a null parent with attachToParent true fails in
    * addView.
    */
   public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_profile, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }


   /**
    * Children are resolved in a fixed order, and the first one that is absent ends binding with a
    * NullPointerException naming it. If the layout dropped profileAvatar, for example, the error
    * would not reveal whether the views after it exist.
    */
   public static FragmentProfileBinding bind(View rootView) {
      AppCompatImageView profileAvatar = RequiredViews.find(rootView, R.id.profileAvatar);
      ErrorView profileError = RequiredViews.find(rootView, R.id.profileError);
      ScaleButton profileLogout = RequiredViews.find(rootView, R.id.profileLogout);
      AppCompatTextView profileName = RequiredViews.find(rootView, R.id.profileName);
      AppCompatTextView profilePhone = RequiredViews.find(rootView, R.id.profilePhone);
      CircularProgressIndicator profileProgress = RequiredViews.find(rootView, R.id.profileProgress);
      return new FragmentProfileBinding((ConstraintLayout)rootView, profileAvatar, profileError, profileLogout, profileName, profilePhone, profileProgress);
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
