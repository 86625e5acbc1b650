/*
 * Binds the views of the date picker bottom sheet layout, whose top-level element is a CardView,
 * to typed fields. inflate reads the layout and hands the root to bind, which looks up three
 * required child ids and throws on the first one missing. The cardPickerDate field is the root
 * itself, taken by cast rather than lookup, so it is the same object that getRoot returns.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class BottomSheetDatePickerBinding implements ViewBinding {
  /**
   * Shared with cardPickerDate, which bind fills from the same cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CardView btnOk;

  /**
   * The root view, not a child; it is never null because bind's rootView parameter is required.
   */
  @NonNull
  public final CardView cardPickerDate;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetDatePickerBinding(@NonNull CardView rootView, @NonNull ImageView btnClose,
      @NonNull CardView btnOk, @NonNull CardView cardPickerDate, @NonNull DatePicker datePicker,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.cardPickerDate = cardPickerDate;
    this.datePicker = datePicker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated CardView itself because false is passed; attaching, if asked, happens
    // next.
    View root = inflater.inflate(R.layout.bottom_sheet_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDatePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is set before its lookup, so a break leaves the failing id in place; btn_close is
    // checked first.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      CardView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // card_picker_date is the top-level element and findChildViewById searches only descendants,
      // so the root is cast instead; a root that is not a CardView throws ClassCastException.
      CardView cardPickerDate = (CardView) rootView;

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetDatePickerBinding((CardView) rootView, btnClose, btnOk, cardPickerDate,
          datePicker, tvTitle);
    }
    // Converts the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
