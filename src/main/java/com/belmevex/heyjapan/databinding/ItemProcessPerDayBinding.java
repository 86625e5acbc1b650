/*
 * Keeps typed references to the item_process_per_day layout: a nested RelativeLayout, a
 * ProgressBar and a date TextView. inflate builds the layout and passes its root to bind. bind
 * looks up each of the three children by ID and throws a NullPointerException naming the first one
 * missing. None of the fields refers to the root, which is reached only through getRoot and must
 * be a RelativeLayout.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemProcessPerDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child layout found by ID, distinct from the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final ProgressBar pbQuestion;

  @NonNull
  public final TextView tvDate;

  /**
   * Private; bind creates instances only after all three views are found.
   */
  private ItemProcessPerDayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutProgress, @NonNull ProgressBar pbQuestion,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.layoutProgress = layoutProgress;
    this.pbQuestion = pbQuestion;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProcessPerDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true. The root is inflated unattached and
   * then added by hand, so bind always receives this layout's root.
   */
  @NonNull
  public static ItemProcessPerDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_process_per_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast happens only at the return, after the lookups, so a missing child is reported
   * before a wrong root type would throw ClassCastException.
   */
  @NonNull
  public static ItemProcessPerDayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layout_progress;
      RelativeLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.pb_question;
      ProgressBar pbQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pbQuestion == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new ItemProcessPerDayBinding((RelativeLayout) rootView, layoutProgress, pbQuestion,
          tvDate);
    }
    // Reached only by a break, with id naming the child whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
