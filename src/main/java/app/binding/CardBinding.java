/*
 * Holds the views of a card layout: a constraint root, a scaling image and a title text view.
 * getRoot returns the root so the object can serve as a ViewBinding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.vellanix.fnl.atv.ui.ScaleImageView;

public final class CardBinding implements ViewBinding {

   public final ConstraintLayout root;
   public final ScaleImageView scaleImage;
   public final AppCompatTextView titleView;


   public CardBinding(ConstraintLayout root, ScaleImageView scaleImage, AppCompatTextView titleView) {
      this.root = root;
      this.scaleImage = scaleImage;
      this.titleView = titleView;
   }


   @Override
   public final View getRoot() {
      return this.root;
   }
}
