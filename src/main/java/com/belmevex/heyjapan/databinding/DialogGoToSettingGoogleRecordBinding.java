/*
 * Binds the dialog_go_to_setting_google_record layout: a RelativeLayout root holding a FlowLayout
 * and six numbered text views. The inflate overloads create the views and hand the root to bind.
 * bind resolves the FlowLayout and then tv_1 to tv_6 in that order, and builds the object only
 * when all seven are found. relativeContent is the root itself, so one view is referenced by two
 * fields.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.nex3z.flowlayout.FlowLayout;

public final class DialogGoToSettingGoogleRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlowLayout flSettingGoogle;

  /**
   * Same instance as rootView, taken from the root by a cast rather than found by id.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  private DialogGoToSettingGoogleRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull FlowLayout flSettingGoogle, @NonNull RelativeLayout relativeContent,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tv5, @NonNull TextView tv6) {
    this.rootView = rootView;
    this.flSettingGoogle = flSettingGoogle;
    this.relativeContent = relativeContent;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoToSettingGoogleRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the caller gets an unattached root whose layout_ attributes are not applied as
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoToSettingGoogleRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; inflate is told not to attach, so it returns the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_go_to_setting_google_record, parent, false);
    // addView on parent means a true attachToParent must come with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoToSettingGoogleRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so on a break it still names the view that was not found.
    missingId: {
      id = R.id.fl_setting_google;
      FlowLayout flSettingGoogle = ViewBindings.findChildViewById(rootView, id);
      if (flSettingGoogle == null) {
        break missingId;
      }

      // Not a lookup: the root is cast, throwing ClassCastException if it is not a RelativeLayout.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      // Last lookup; passing it means all seven ids resolved and the constructor can run.
      id = R.id.tv_6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      return new DialogGoToSettingGoogleRecordBinding((RelativeLayout) rootView, flSettingGoogle,
          relativeContent, tv1, tv2, tv3, tv4, tv5, tv6);
    }
    // For example, with tv_1 to tv_3 present and tv_4 absent, id is R.id.tv_4 here and tv_5 and
    // tv_6 are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
