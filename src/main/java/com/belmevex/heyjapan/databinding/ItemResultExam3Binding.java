/*
 * Binds the item_result_exam3 layout, a CardView holding a RecyclerView and a title text view, to
 * final public fields. inflate always delegates to bind, which requires both children and reports
 * the first one missing by resource name.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemResultExam3Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView recycleChoiceResult3;

  @NonNull
  public final TextView txtNameKind;

  private ItemResultExam3Binding(@NonNull CardView rootView,
      @NonNull RecyclerView recycleChoiceResult3, @NonNull TextView txtNameKind) {
    this.rootView = rootView;
    this.recycleChoiceResult3 = recycleChoiceResult3;
    this.txtNameKind = txtNameKind;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultExam3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached so the parent only provides layout params, then added manually
   * when attachToParent is true. That path needs a non-null parent.
   */
  @NonNull
  public static ItemResultExam3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_result_exam3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultExam3Binding bind(@NonNull View rootView) {
    // id tracks the current lookup, so a missing recycle_choice_result3 is reported before
    // txt_name_kind is checked. A missing txt_name_kind is reported only when the RecyclerView was
    // found.
    int id;
    missingId: {
      id = R.id.recycle_choice_result3;
      RecyclerView recycleChoiceResult3 = ViewBindings.findChildViewById(rootView, id);
      if (recycleChoiceResult3 == null) {
        break missingId;
      }

      id = R.id.txt_name_kind;
      TextView txtNameKind = ViewBindings.findChildViewById(rootView, id);
      if (txtNameKind == null) {
        break missingId;
      }

      return new ItemResultExam3Binding((CardView) rootView, recycleChoiceResult3, txtNameKind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
