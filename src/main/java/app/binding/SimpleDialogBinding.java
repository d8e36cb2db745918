/*
 * Binds the two-button dialog layout, a title and two ScaleButtons under a ConstraintLayout root,
 * either by creating it with inflate or from an existing view with bind.
 */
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
 * The views of R.layout.simple_dialog, the two-button dialog, each named by its id.
 */
public final class SimpleDialogBinding implements ViewBinding {

   public final AppCompatTextView simpleDialogTitle;
   public final ConstraintLayout root;
   public final ScaleButton simpleDialogButton2;
   public final ScaleButton simpleDialogButton1;


   /**
    * Takes button1 before button2, although the fields are declared in the opposite order.
    */
   public SimpleDialogBinding(ConstraintLayout root, AppCompatTextView simpleDialogTitle, ScaleButton simpleDialogButton1, ScaleButton simpleDialogButton2) {
      this.root = root;
      this.simpleDialogTitle = simpleDialogTitle;
      this.simpleDialogButton1 = simpleDialogButton1;
      this.simpleDialogButton2 = simpleDialogButton2;
   }


   /**
    * The root is attached to parent only when attachToParent is true, and parent must then be
    * non-null; otherwise the caller adds getRoot where it needs it.
    */
   public static SimpleDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.simple_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }


   /**
    * A missing id throws through RequiredViews before the root is cast, and a root that is not a
    * ConstraintLayout then throws ClassCastException.
    */
   public static SimpleDialogBinding bind(View rootView) {
      AppCompatTextView simpleDialogTitle = RequiredViews.find(rootView, R.id.simpleDialogTitle);
      ScaleButton simpleDialogButton1 = RequiredViews.find(rootView, R.id.simpleDialogButton1);
      ScaleButton simpleDialogButton2 = RequiredViews.find(rootView, R.id.simpleDialogButton2);
      return new SimpleDialogBinding((ConstraintLayout)rootView, simpleDialogTitle, simpleDialogButton1, simpleDialogButton2);
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
