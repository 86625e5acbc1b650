/*
 * Binds the dialog_report_social layout: a RelativeLayout root with a text input, text cancel and
 * send controls, and a title. inflate creates the tree and hands it to bind. bind fills the fields
 * or throws naming the first child id it cannot find. All references stay fixed for the life of
 * the object.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogReportSocialBinding implements ViewBinding {

  /**
   * relativeContent holds this same view; bind assigns both from the root.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final EditText etReport;

  @NonNull public final RelativeLayout relativeContent;

  @NonNull public final TextView tvCancel;

  @NonNull public final TextView tvSend;

  @NonNull public final TextView tvTitle;

  private DialogReportSocialBinding(@NonNull RelativeLayout rootView, @NonNull EditText etReport,
      @NonNull RelativeLayout relativeContent, @NonNull TextView tvCancel,
      @NonNull TextView tvSend, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etReport = etReport;
    this.relativeContent = relativeContent;
    this.tvCancel = tvCancel;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters for the root here. It is attached
    // separately below, so the returned binding always wraps the inflated view.
    View root = inflater.inflate(R.layout.dialog_report_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportSocialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.et_report;
      // Each lookup searches inside rootView for the id. A null result leaves the labelled block
      // at once, and later ids are not checked.
      EditText etReport = ViewBindings.findChildViewById(rootView, id);
      if (etReport == null) {
        break missingId;
      }

      // This field comes from the root, not a search, so it cannot trigger the missing-id path. A
      // root of another type throws ClassCastException.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogReportSocialBinding((RelativeLayout) rootView, etReport, relativeContent,
          tvCancel, tvSend, tvTitle);
    }
    // This point is reached only by a break, and id still holds the last id assigned, which is the
    // one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
