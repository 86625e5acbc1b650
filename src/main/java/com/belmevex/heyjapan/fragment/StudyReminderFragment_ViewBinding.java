/*
 * Looks up the reminder dialog's picker, time label, switch, overlay and warning title and stores
 * them in a StudyReminderFragment's fields. Clicks on the switch and the save button are routed to
 * its onClick. unbind clears those fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.belmevex.heyjapan.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.TimePicker;

public class StudyReminderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and a null value signals that the bindings were already cleared.
   */
  private StudyReminderFragment target;

  private View scTimeOnboard3View;

  private View btnSaveTimeView;

  @UiThread
  public StudyReminderFragment_ViewBinding(final StudyReminderFragment target, View source) {
    this.target = target;

    View view;
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    target.tv_time_onboard_3 = Utils.findRequiredViewAsType(source, R.id.tv_time_onboard_3, "field 'tv_time_onboard_3'", TextView.class);
    // The switch is both a field and a click source. This click listener runs alongside the
    // checked-change listener that the fragment adds itself.
    view = Utils.findRequiredView(source, R.id.sc_time_onboard_3, "field 'sc_time_onboard_3' and method 'onClick'");
    target.sc_time_onboard_3 = Utils.castView(view, R.id.sc_time_onboard_3, "field 'sc_time_onboard_3'", SwitchCompat.class);
    scTimeOnboard3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The overlay is kept as a plain View, since only its visibility is used.
    target.bg_time_cancel_reminder = Utils.findRequiredView(source, R.id.bg_time_cancel_reminder, "field 'bg_time_cancel_reminder'");
    target.title_turn_on_notify = Utils.findRequiredViewAsType(source, R.id.title_turn_on_notify, "field 'title_turn_on_notify'", TextView.class);
    // The save button has no field, and only its click listener is bound and later removed.
    view = Utils.findRequiredView(source, R.id.btn_save_time, "method 'onClick'");
    btnSaveTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyReminderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timePicker = null;
    target.tv_time_onboard_3 = null;
    target.sc_time_onboard_3 = null;
    target.bg_time_cancel_reminder = null;
    target.title_turn_on_notify = null;

    // Detaching the listeners stops the switch and the save button from holding the fragment after
    // unbind.
    scTimeOnboard3View.setOnClickListener(null);
    scTimeOnboard3View = null;
    btnSaveTimeView.setOnClickListener(null);
    btnSaveTimeView = null;
  }
}
