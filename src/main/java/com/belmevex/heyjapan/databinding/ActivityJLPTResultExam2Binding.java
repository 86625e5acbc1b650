/*
 * Holds typed references to the seven required views of the activity_j_l_p_t_result_exam2 layout,
 * under a LinearLayout root. Three of those views are of the JLPTResultExam1View,
 * JLPTResultExam2View and JLPTResultExam3View classes. Both inflate methods end in bind, which
 * looks up each view by id and builds the object only when all are present; otherwise it throws,
 * naming the missing id. The fields are final and set once by the private constructor, so they
 * never hold null.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.exam.JLPTResultExam1View;
import com.belmevex.heyjapan.view.exam.JLPTResultExam2View;
import com.belmevex.heyjapan.view.exam.JLPTResultExam3View;
import com.belmevex.heyjapan.view.view_custom.ButtonImageView;
import com.belmevex.heyjapan.view.view_custom.ButtonView;

public final class ActivityJLPTResultExam2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonImageView btnBack;

  @NonNull
  public final JLPTResultExam1View layoutResult1;

  @NonNull
  public final JLPTResultExam2View layoutResult2;

  @NonNull
  public final JLPTResultExam3View layoutResult3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ButtonView viewBar;

  @NonNull
  public final FrameLayout viewContent;

  /**
   * Called only from bind, after every lookup has succeeded, so each argument is already known to
   * be non-null.
   */
  private ActivityJLPTResultExam2Binding(@NonNull LinearLayout rootView,
      @NonNull ButtonImageView btnBack, @NonNull JLPTResultExam1View layoutResult1,
      @NonNull JLPTResultExam2View layoutResult2, @NonNull JLPTResultExam3View layoutResult3,
      @NonNull TextView tvTitle, @NonNull ButtonView viewBar, @NonNull FrameLayout viewContent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutResult1 = layoutResult1;
    this.layoutResult2 = layoutResult2;
    this.layoutResult3 = layoutResult3;
    this.tvTitle = tvTitle;
    this.viewBar = viewBar;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJLPTResultExam2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot into a window or
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root manually, so bind always gets the layout's
   * own root while the parent still supplies LayoutParams. parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ActivityJLPTResultExam2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_j_l_p_t_result_exam2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJLPTResultExam2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // The same early-exit pattern applies: a failed lookup breaks out of this block with id naming
    // that view. For example, a missing layout_result_2 leaves id at R.id.layout_result_2 for the
    // message below.
    missingId: {
      id = R.id.btn_back;
      ButtonImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_result_1;
      JLPTResultExam1View layoutResult1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult1 == null) {
        break missingId;
      }

      id = R.id.layout_result_2;
      JLPTResultExam2View layoutResult2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult2 == null) {
        break missingId;
      }

      id = R.id.layout_result_3;
      JLPTResultExam3View layoutResult3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bar;
      ButtonView viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      id = R.id.view_content;
      FrameLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the bound hierarchy has a
      // root of another class.
      return new ActivityJLPTResultExam2Binding((LinearLayout) rootView, btnBack, layoutResult1,
          layoutResult2, layoutResult3, tvTitle, viewBar, viewContent);
    }
    // Runs only after a break and turns the failing id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
