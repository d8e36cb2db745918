package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Looks up the views a binding needs; a missing one throws, naming its resource.
 */
final class RequiredViews {

   private RequiredViews() {
   }


   static <T extends View> T find(View root, int id) {
      T view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
         String resourceName = root.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      return view;
   }
}
