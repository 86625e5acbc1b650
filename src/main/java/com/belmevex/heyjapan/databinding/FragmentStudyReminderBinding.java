/*
 * Holds typed references to the views of the fragment_study_reminder layout, whose root is a
 * CardView. inflate always finishes in bind, and bind can also be called on a root inflated
 * elsewhere. bind resolves ten children by id and takes the card itself as cardTimeOnboard3. The
 * first missing child stops the lookups and makes bind throw a NullPointerException that names it,
 * so a returned binding has all eleven public view fields non-null.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.TimePicker;

public final class FragmentStudyReminderBinding implements ViewBinding {
  /**
   * Root card returned by getRoot; cardTimeOnboard3 holds this same object.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so any view class with the bg_time_cancel_reminder id satisfies the
   * lookup.
   */
  @NonNull
  public final View bgTimeCancelReminder;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final CardView btnSaveTime;

  /**
   * Taken from the root by a cast in bind, not by an id lookup, so it is always the same view as
   * rootView.
   */
  @NonNull
  public final CardView cardTimeOnboard3;

  @NonNull
  public final View lineTime;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final SwitchCompat scTimeOnboard3;

  /**
   * Typed as the app's own com.belmevex.heyjapan.view.TimePicker, not android.widget.TimePicker.
   * The layout element with this id must be that class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView titleTurnOnNotify;

  @NonNull
  public final TextView tvTimeOnboard3;

  @NonNull
  public final TextView txt1;

  /**
   * Private, so every instance comes from bind after all lookups have returned non-null views.
   */
  private FragmentStudyReminderBinding(@NonNull CardView rootView,
      @NonNull View bgTimeCancelReminder, @NonNull TextView btnSave, @NonNull CardView btnSaveTime,
      @NonNull CardView cardTimeOnboard3, @NonNull View lineTime, @NonNull LinearLayout llTime,
      @NonNull SwitchCompat scTimeOnboard3, @NonNull TimePicker timePicker,
      @NonNull TextView titleTurnOnNotify, @NonNull TextView tvTimeOnboard3,
      @NonNull TextView txt1) {
    this.rootView = rootView;
    this.bgTimeCancelReminder = bgTimeCancelReminder;
    this.btnSave = btnSave;
    this.btnSaveTime = btnSaveTime;
    this.cardTimeOnboard3 = cardTimeOnboard3;
    this.lineTime = lineTime;
    this.llTime = llTime;
    this.scTimeOnboard3 = scTimeOnboard3;
    this.timePicker = timePicker;
    this.titleTurnOnNotify = titleTurnOnNotify;
    this.tvTimeOnboard3 = tvTimeOnboard3;
    this.txt1 = txt1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only shapes the root's layout params, and addView below
    // attaches when asked. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_study_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CardView, or the casts below throw ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static FragmentStudyReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Lookups stop at the first null. For example, if ll_time is missing, the block exits with id
    // equal to R.id.ll_time, and sc_time_onboard_3 and later ids are never checked.
    missingId: {
      id = R.id.bg_time_cancel_reminder;
      View bgTimeCancelReminder = ViewBindings.findChildViewById(rootView, id);
      if (bgTimeCancelReminder == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_save_time;
      CardView btnSaveTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTime == null) {
        break missingId;
      }

      // No lookup is done for this field and id is not updated, since the card is the root itself.
      CardView cardTimeOnboard3 = (CardView) rootView;

      id = R.id.line_time;
      View lineTime = ViewBindings.findChildViewById(rootView, id);
      if (lineTime == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.sc_time_onboard_3;
      SwitchCompat scTimeOnboard3 = ViewBindings.findChildViewById(rootView, id);
      if (scTimeOnboard3 == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.title_turn_on_notify;
      TextView titleTurnOnNotify = ViewBindings.findChildViewById(rootView, id);
      if (titleTurnOnNotify == null) {
        break missingId;
      }

      id = R.id.tv_time_onboard_3;
      TextView tvTimeOnboard3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOnboard3 == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root card is passed both as rootView and
      // as cardTimeOnboard3.
      return new FragmentStudyReminderBinding((CardView) rootView, bgTimeCancelReminder, btnSave,
          btnSaveTime, cardTimeOnboard3, lineTime, llTime, scTimeOnboard3, timePicker,
          titleTurnOnNotify, tvTimeOnboard3, txt1);
    }
    // Turns the numeric id into its resource name, such as "com.belmevex.heyjapan:id/txt1", for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
