/*
 * Inflates a layout whose root is a RelativeLayout and finds eight child views in it by id: three
 * CardViews, a LinearLayout, a RecyclerView and three TextViews. It keeps them in final fields
 * next to the root. The no-parent inflate delegates to the three-argument inflate, which inflates
 * and optionally attaches the root, and then both hand it to bind. bind runs the searches in a
 * fixed order, and it alone calls the private constructor, so an instance exists only when all
 * eight views were found.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentResult3ragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewAll;

  @NonNull
  public final CardView cardViewNotSelected;

  @NonNull
  public final CardView cardViewSelected;

  @NonNull
  public final LinearLayout lineOption;

  @NonNull
  public final RecyclerView recycleResultExam3;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvNotSelected;

  @NonNull
  public final TextView tvSelected;

  private FragmentResult3ragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewAll, @NonNull CardView cardViewNotSelected,
      @NonNull CardView cardViewSelected, @NonNull LinearLayout lineOption,
      @NonNull RecyclerView recycleResultExam3, @NonNull TextView tvAll,
      @NonNull TextView tvNotSelected, @NonNull TextView tvSelected) {
    this.rootView = rootView;
    this.cardViewAll = cardViewAll;
    this.cardViewNotSelected = cardViewNotSelected;
    this.cardViewSelected = cardViewSelected;
    this.lineOption = lineOption;
    this.recycleResultExam3 = recycleResultExam3;
    this.tvAll = tvAll;
    this.tvNotSelected = tvNotSelected;
    this.tvSelected = tvSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResult3ragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResult3ragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the inflated root itself. The parent
    // still supplies layout params, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_result3ragment, parent, false);
    // A true flag with a null parent cannot work, since addView is then called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResult3ragmentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Leaving this block early is the only way to reach the throw below, and every search sets id
    // first. For example, if cardView_all and cardView_not_selected are found but
    // cardView_selected is not, the break leaves id equal to cardView_selected. The five later
    // searches never run.
    missingId: {
      id = R.id.cardView_all;
      CardView cardViewAll = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAll == null) {
        break missingId;
      }

      id = R.id.cardView_not_selected;
      CardView cardViewNotSelected = ViewBindings.findChildViewById(rootView, id);
      if (cardViewNotSelected == null) {
        break missingId;
      }

      id = R.id.cardView_selected;
      CardView cardViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSelected == null) {
        break missingId;
      }

      id = R.id.line_option;
      LinearLayout lineOption = ViewBindings.findChildViewById(rootView, id);
      if (lineOption == null) {
        break missingId;
      }

      id = R.id.recycle_result_exam_3;
      RecyclerView recycleResultExam3 = ViewBindings.findChildViewById(rootView, id);
      if (recycleResultExam3 == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_not_selected;
      TextView tvNotSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSelected == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      // Reached only after all eight searches succeed. The cast fails with ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new FragmentResult3ragmentBinding((RelativeLayout) rootView, cardViewAll,
          cardViewNotSelected, cardViewSelected, lineOption, recycleResultExam3, tvAll,
          tvNotSelected, tvSelected);
    }
    // Converts the numeric id of the first missing view into its resource name
    // (package:type/entry), so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
