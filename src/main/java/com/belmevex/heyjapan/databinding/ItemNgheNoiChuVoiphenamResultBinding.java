/*
 * Binds the item_nghe_noi_chu_voiphenam_result layout, a CardView root with two required text
 * views. Both inflate overloads finish in bind. bind casts the root, looks up the two children in
 * order and throws a NullPointerException naming the first one missing. Otherwise the private
 * constructor stores all four references.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemNgheNoiChuVoiphenamResultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind stores the root under both names.
   */
  @NonNull
  public final CardView cardResult;

  @NonNull
  public final TextView txtItemHiraResult;

  @NonNull
  public final TextView txtItemPhienamResult;

  private ItemNgheNoiChuVoiphenamResultBinding(@NonNull CardView rootView,
      @NonNull CardView cardResult, @NonNull TextView txtItemHiraResult,
      @NonNull TextView txtItemPhienamResult) {
    this.rootView = rootView;
    this.cardResult = cardResult;
    this.txtItemHiraResult = txtItemHiraResult;
    this.txtItemPhienamResult = txtItemPhienamResult;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNgheNoiChuVoiphenamResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNgheNoiChuVoiphenamResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attaching is decided below; with attachToParent true, a
    // null parent makes addView fail.
    View root = inflater.inflate(R.layout.item_nghe_noi_chu_voiphenam_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNgheNoiChuVoiphenamResultBinding bind(@NonNull View rootView) {
    // The cast comes before the lookups, so a non-CardView root raises ClassCastException even
    // when children are also missing.
    CardView cardResult = (CardView) rootView;

    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.txt_item_hira_result;
      TextView txtItemHiraResult = ViewBindings.findChildViewById(rootView, id);
      if (txtItemHiraResult == null) {
        break missingId;
      }

      // If txt_item_hira_result was missing, this lookup never runs and the error names that id
      // instead.
      id = R.id.txt_item_phienam_result;
      TextView txtItemPhienamResult = ViewBindings.findChildViewById(rootView, id);
      if (txtItemPhienamResult == null) {
        break missingId;
      }

      return new ItemNgheNoiChuVoiphenamResultBinding((CardView) rootView, cardResult,
          txtItemHiraResult, txtItemPhienamResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
