package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import app.model.state.TitleIconView;

import ru.vellanix.fnl.atv.R;

/**
 * The title of R.layout.component_state_title_icon, inflated into a TitleIconView.
 */
public final class ComponentStateTitleIconBinding implements ViewBinding {

   public final FrameLayout layout;
   public final AppCompatTextView view;


   public ComponentStateTitleIconBinding(TitleIconView layout, AppCompatTextView view) {
      this.layout = layout;
      this.view = view;
   }


   public static ComponentStateTitleIconBinding bind(View rootView) {
      AppCompatTextView view = RequiredViews.find(rootView, R.id.titleIconText);
      return new ComponentStateTitleIconBinding((TitleIconView)rootView, view);
   }


   @Override
   public final View getRoot() {
      return this.layout;
   }
}
