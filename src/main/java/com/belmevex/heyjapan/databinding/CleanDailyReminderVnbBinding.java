package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTrackView;

/**
 * Views of clean_daily_reminder_vnb, a merge layout inflated into a BelmeRiaReminderCardView:
 * the card body holding the daily goal text and its progress track.
 */
public final class CleanDailyReminderVnbBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ViewGroup layoutReminderBody;

  @NonNull
  public final TextView textReminderGoal;

  @NonNull
  public final BelmeRiaTrackView trackView;

  private CleanDailyReminderVnbBinding(@NonNull ViewGroup rootView,
      @NonNull ViewGroup layoutReminderBody, @NonNull TextView textReminderGoal,
      @NonNull BelmeRiaTrackView trackView) {
    this.rootView = rootView;
    this.layoutReminderBody = layoutReminderBody;
    this.textReminderGoal = textReminderGoal;
    this.trackView = trackView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static CleanDailyReminderVnbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.clean_daily_reminder_vnb, parent);
    return bind(parent);
  }

  @NonNull
  public static CleanDailyReminderVnbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_reminder_body;
      ViewGroup layoutReminderBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutReminderBody == null) {
        break missingId;
      }
      id = R.id.text_reminder_goal;
      TextView textReminderGoal = ViewBindings.findChildViewById(rootView, id);
      if (textReminderGoal == null) {
        break missingId;
      }
      id = R.id.track_view;
      BelmeRiaTrackView trackView = ViewBindings.findChildViewById(rootView, id);
      if (trackView == null) {
        break missingId;
      }
      return new CleanDailyReminderVnbBinding((ViewGroup) rootView, layoutReminderBody,
          textReminderGoal, trackView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
