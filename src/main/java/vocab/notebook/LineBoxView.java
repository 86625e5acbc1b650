/*
 * LineBoxView is a FrameLayout that inflates its own layout, then looks up its children one at a
 * time and builds a binding from them. If any expected child is missing, construction fails with
 * an exception naming that child. Once the binding is built, the view is made clickable and
 * focusable and given an elevation.
 */
package vocab.notebook;

import com.belmevex.heyjapan.R;
import app.ui.binding.BelmeRiaBinding2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;

public final class LineBoxView extends FrameLayout {
  public final BelmeRiaBinding2 binding;

  public LineBoxView(Activity activity) {
    super(activity);
    LayoutInflater.from(activity).inflate(R.layout.view_line_box, this);
    // id always holds the child currently being looked up. The checks stop at the first null, and
    // the message below then names that child.
    int id = 2131363409;
    // The ImageView and the two LinearLayouts are only checked for presence and are not kept in
    // the binding; the same goes for the text view looked up at 2131365972.
    if ((ImageView)androidx.viewbinding.ViewBindings.findChildViewById(this, 2131363409) != null) {
      id = 2131364263;
      if ((LinearLayout)androidx.viewbinding.ViewBindings.findChildViewById(this, 2131364263) != null) {
        id = 2131364264;
        if ((LinearLayout)androidx.viewbinding.ViewBindings.findChildViewById(this, 2131364264) != null) {
          id = R.id.label_view;
          BelmeRiaLineBoxTextView firstTextView = (BelmeRiaLineBoxTextView)androidx.viewbinding.ViewBindings.findChildViewById(this, R.id.label_view);
          if (firstTextView != null) {
            id = R.id.extra;
            BelmeRiaLineBoxTextView secondTextView = (BelmeRiaLineBoxTextView)androidx.viewbinding.ViewBindings.findChildViewById(this, R.id.extra);
            if (secondTextView != null) {
              id = 2131365972;
              if ((BelmeRiaLineBoxTextView)androidx.viewbinding.ViewBindings.findChildViewById(this, 2131365972) != null) {
                id = R.id.first_line_view;
                View firstLineView = androidx.viewbinding.ViewBindings.findChildViewById(this, R.id.first_line_view);
                if (firstLineView != null) {
                  id = R.id.second_line_view;
                  View secondLineView = androidx.viewbinding.ViewBindings.findChildViewById(this, R.id.second_line_view);
                  if (secondLineView != null) {
                    id = R.id.third_line_view;
                    View thirdLineView = androidx.viewbinding.ViewBindings.findChildViewById(this, R.id.third_line_view);
                    if (thirdLineView != null) {
                      // The binding keeps the root, the two text views and the three line views,
                      // in that order.
                      this.binding = new BelmeRiaBinding2(this, firstTextView, secondTextView, firstLineView, secondLineView, thirdLineView);
                      this.setClickable(true);
                      this.setFocusable(true);
                      // getDimension returns the dimension resource already converted to pixels,
                      // which is the unit setElevation expects.
                      this.setElevation(this.getResources().getDimension(2131168788));
                      return;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // This is reached only when a lookup returned null. getResourceName turns the saved id into
    // its resource name for the message.
    String resourceName = this.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
