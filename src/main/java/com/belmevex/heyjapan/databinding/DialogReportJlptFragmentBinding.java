/*
 * Binds the dialog_report_jlpt_fragment layout: a LinearLayout root holding text cancel and send
 * controls, a text input and a title. Either inflate overload ends in bind, which resolves each
 * child by id in a fixed order and stops at the first one missing. After construction, nothing is
 * looked up again; the fields are final.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogReportJlptFragmentBinding implements ViewBinding {

  /**
   * Shared with linearLayout; both fields are assigned from the same root view.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView btnCancel;

  @NonNull public final TextView btnSend;

  @NonNull public final EditText etReport;

  @NonNull public final LinearLayout linearLayout;

  @NonNull public final TextView tvTitle;

  private DialogReportJlptFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSend, @NonNull EditText etReport,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.etReport = etReport;
    this.linearLayout = linearLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportJlptFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportJlptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_report_jlpt_fragment, parent, false);
    if (attachToParent) {
      // The view is added only after inflation, so the return value of inflate is the inflated
      // root and never the parent. This requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportJlptFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in field order, and only the first missing id is reported. If both btn_cancel
      // and tv_title are absent, the message names btn_cancel.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_report;
      EditText etReport = ViewBindings.findChildViewById(rootView, id);
      if (etReport == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a LinearLayout.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogReportJlptFragmentBinding((LinearLayout) rootView, btnCancel, btnSend,
          etReport, linearLayout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
