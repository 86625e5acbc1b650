/*
 * Binds a layout rooted at a ScrollView that contains two ButtonTextView children, a
 * JLPTCertificateView and a ButtonView, and exposes each one as a non-null final field. The
 * inflate overloads inflate the layout resource and pass the root to bind. bind finds the four
 * children in a fixed order and throws, naming the first missing ID, if any lookup fails.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.exam.JLPTCertificateView;
import com.belmevex.heyjapan.view.view_custom.ButtonTextView;
import com.belmevex.heyjapan.view.view_custom.ButtonView;

public final class LayoutJlptResultExam1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ButtonTextView btnSeeExplain;

  @NonNull
  public final ButtonTextView btnShare;

  @NonNull
  public final JLPTCertificateView layoutCertificate;

  @NonNull
  public final ButtonView viewCertificate;

  private LayoutJlptResultExam1Binding(@NonNull ScrollView rootView,
      @NonNull ButtonTextView btnSeeExplain, @NonNull ButtonTextView btnShare,
      @NonNull JLPTCertificateView layoutCertificate, @NonNull ButtonView viewCertificate) {
    this.rootView = rootView;
    this.btnSeeExplain = btnSeeExplain;
    this.btnShare = btnShare;
    this.layoutCertificate = layoutCertificate;
    this.viewCertificate = viewCertificate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJlptResultExam1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root by hand when asked, so bind gets the ScrollView root and
   * not the parent. parent must not be null whenever attachToParent is true.
   */
  @NonNull
  public static LayoutJlptResultExam1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_jlpt_result_exam_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ScrollView cast happens only at the end, so a missing child is reported before a wrong
   * root type can raise ClassCastException.
   */
  @NonNull
  public static LayoutJlptResultExam1Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error.
    int id;
    missingId: {
      // Set before each lookup. For example, if only the first three views are present, id holds
      // R.id.view_certificate at the break and that name is reported.
      id = R.id.btn_see_explain;
      ButtonTextView btnSeeExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeExplain == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ButtonTextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.layout_certificate;
      JLPTCertificateView layoutCertificate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCertificate == null) {
        break missingId;
      }

      id = R.id.view_certificate;
      ButtonView viewCertificate = ViewBindings.findChildViewById(rootView, id);
      if (viewCertificate == null) {
        break missingId;
      }

      return new LayoutJlptResultExam1Binding((ScrollView) rootView, btnSeeExplain, btnShare,
          layoutCertificate, viewCertificate);
    }
    // Converts the recorded ID to its resource name; the throw below means no instance with a null
    // field is ever built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
