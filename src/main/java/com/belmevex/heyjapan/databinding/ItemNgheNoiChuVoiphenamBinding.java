/*
 * Binds the item_nghe_noi_chu_voiphenam layout, whose CardView root holds one required text view.
 * Both inflate overloads route to bind. bind checks that single child and builds the binding, or
 * throws a NullPointerException naming its id if it is missing.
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

public final class ItemNgheNoiChuVoiphenamBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final CardView cardItemNgheNoiPhienAm;

  @NonNull
  public final TextView txtItemNgheNoiPhienAm;

  private ItemNgheNoiChuVoiphenamBinding(@NonNull CardView rootView,
      @NonNull CardView cardItemNgheNoiPhienAm, @NonNull TextView txtItemNgheNoiPhienAm) {
    this.rootView = rootView;
    this.cardItemNgheNoiPhienAm = cardItemNgheNoiPhienAm;
    this.txtItemNgheNoiPhienAm = txtItemNgheNoiPhienAm;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNgheNoiChuVoiphenamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNgheNoiChuVoiphenamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so attachToParent true needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_nghe_noi_chu_voiphenam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNgheNoiChuVoiphenamBinding bind(@NonNull View rootView) {
    // This cast runs before the child lookup, so a root that is not a CardView fails with
    // ClassCastException before any missing-view check.
    CardView cardItemNgheNoiPhienAm = (CardView) rootView;

    int id = R.id.txt_item_nghe_noi_phien_am;
    TextView txtItemNgheNoiPhienAm = ViewBindings.findChildViewById(rootView, id);
    if (txtItemNgheNoiPhienAm == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemNgheNoiChuVoiphenamBinding((CardView) rootView, cardItemNgheNoiPhienAm,
        txtItemNgheNoiPhienAm);
  }
}
