/*
 * Gives typed access to the login form's root and thirteen child views. inflate creates
 * R.layout.form and hands the root to bind, which finds each child by id and casts the root to
 * CustomConstraintLayout, so every field is set once construction returns. The fields are final
 * and assigned once by the constructor. Its parameters come in a different order from the field
 * declarations, so calls to it must follow the parameter list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.vellanix.fnl.atv.R;
import ru.vellanix.fnl.atv.ui.ErrorView;
import ru.vellanix.fnl.atv.ui.ScaleButton;
import ru.vellanix.fnl.atv.ui.tvlayouts.CustomConstraintLayout;

/**
 * The views of R.layout.form, the login form.
 */
public final class FormBinding implements ViewBinding {

   public final ScaleButton backButton;
   public final AppCompatImageButton clearPasswordButton;
   public final AppCompatImageButton clearPhoneButton;
   public final AppCompatTextView description;
   /**
    * Bound to R.id.loginError, the one field here whose name differs from its id.
    */
   public final ErrorView errorView;
   public final ScaleButton loginButton;
   public final CircularProgressIndicator loginProgressBar;
   public final FrameLayout passButtonContainer;
   public final TextInputEditText passwordField;
   /**
    * The TextInputLayout that wraps the password input; passwordField is the TextInputEditText
    * inside it, and the phone pair below follows the same split.
    */
   public final TextInputLayout passwordTextField;
   public final TextInputEditText phoneField;
   public final TextInputLayout phoneTextField;
   public final ScaleButton retryButton;
   public final CustomConstraintLayout root;


   public FormBinding(CustomConstraintLayout root, TextInputLayout phoneTextField, TextInputEditText phoneField, AppCompatImageButton clearPhoneButton, TextInputLayout passwordTextField, TextInputEditText passwordField, AppCompatImageButton clearPasswordButton, FrameLayout passButtonContainer, ScaleButton loginButton, ScaleButton retryButton, ScaleButton backButton, ErrorView errorView, AppCompatTextView description, CircularProgressIndicator loginProgressBar) {
      this.root = root;
      this.phoneTextField = phoneTextField;
      this.phoneField = phoneField;
      this.clearPhoneButton = clearPhoneButton;
      this.passwordTextField = passwordTextField;
      this.passwordField = passwordField;
      this.clearPasswordButton = clearPasswordButton;
      this.passButtonContainer = passButtonContainer;
      this.loginButton = loginButton;
      this.retryButton = retryButton;
      this.backButton = backButton;
      this.errorView = errorView;
      this.description = description;
      this.loginProgressBar = loginProgressBar;
   }


   /**
    * Inflates with attachToRoot false so that parent only supplies layout params, then adds the
    * root itself when attachToParent is true. In that case parent must be non-null, or addView
    * throws NullPointerException.
    */
   public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.form, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }


   /**
    * Looks the children up one by one, so the first missing id throws a NullPointerException that
    * names that resource and the later ones are not checked. A root that is not a
    * CustomConstraintLayout fails the cast only after every lookup has succeeded.
    */
   public static FormBinding bind(View rootView) {
      TextInputLayout phoneTextField = RequiredViews.find(rootView, R.id.phoneTextField);
      TextInputEditText phoneField = RequiredViews.find(rootView, R.id.phoneField);
      AppCompatImageButton clearPhoneButton = RequiredViews.find(rootView, R.id.clearPhoneButton);
      TextInputLayout passwordTextField = RequiredViews.find(rootView, R.id.passwordTextField);
      TextInputEditText passwordField = RequiredViews.find(rootView, R.id.passwordField);
      AppCompatImageButton clearPasswordButton = RequiredViews.find(rootView, R.id.clearPasswordButton);
      FrameLayout passButtonContainer = RequiredViews.find(rootView, R.id.passButtonContainer);
      ScaleButton loginButton = RequiredViews.find(rootView, R.id.loginButton);
      ScaleButton retryButton = RequiredViews.find(rootView, R.id.retryButton);
      ScaleButton backButton = RequiredViews.find(rootView, R.id.backButton);
      ErrorView errorView = RequiredViews.find(rootView, R.id.loginError);
      AppCompatTextView description = RequiredViews.find(rootView, R.id.description);
      CircularProgressIndicator loginProgressBar = RequiredViews.find(rootView, R.id.loginProgressBar);
      return new FormBinding((CustomConstraintLayout)rootView, phoneTextField, phoneField, clearPhoneButton, passwordTextField, passwordField, clearPasswordButton, passButtonContainer, loginButton, retryButton, backButton, errorView, description, loginProgressBar);
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
