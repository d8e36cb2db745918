package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.vellanix.fnl.atv.R;
import ru.vellanix.fnl.atv.ui.ScaleButton;

/**
 * The views of R.layout.simple_dialog, the two-button dialog: iconView is the title, titleView the
 * first button and subtitleView the second.
 */
public final class SimpleDialogBinding implements ViewBinding {

   public final AppCompatTextView iconView;
   public final ConstraintLayout root;
   public final ScaleButton subtitleView;
   public final ScaleButton titleView;


   public SimpleDialogBinding(ConstraintLayout root, AppCompatTextView iconView, ScaleButton titleView, ScaleButton subtitleView) {
      this.root = root;
      this.iconView = iconView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }


   public static SimpleDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.simple_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }


   public static SimpleDialogBinding bind(View rootView) {
      AppCompatTextView iconView = RequiredViews.find(rootView, R.id.simpleDialogTitle);
      ScaleButton titleView = RequiredViews.find(rootView, R.id.simpleDialogButton1);
      ScaleButton subtitleView = RequiredViews.find(rootView, R.id.simpleDialogButton2);
      return new SimpleDialogBinding((ConstraintLayout)rootView, iconView, titleView, subtitleView);
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
