/*
 * Inflates a layout whose root is a RelativeLayout and finds four child views in it by id: two
 * CardViews, a RecyclerView and a TextView. It holds them, with the root, in final fields so
 * callers need no repeated lookups. Both inflate overloads end in bind, and bind is the only
 * caller of the private constructor, so any instance has every field set. The one-argument inflate
 * passes no parent and does not attach.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentReadWordPhoneticBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final CardView layoutQueston;

  @NonNull
  public final RecyclerView rvAnswer;

  @NonNull
  public final TextView tvMean;

  private FragmentReadWordPhoneticBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull CardView layoutQueston, @NonNull RecyclerView rvAnswer,
      @NonNull TextView tvMean) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.layoutQueston = layoutQueston;
    this.rvAnswer = rvAnswer;
    this.tvMean = tvMean;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadWordPhoneticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadWordPhoneticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build the root's layout
    // params from it. Passing true would make inflate return the parent rather than the new root,
    // which bind could not use.
    View root = inflater.inflate(R.layout.fragment_read_word_phonetic, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadWordPhoneticBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Each step sets id before its search. A null result breaks out with id still naming the first
    // view, in lookup order, that was not found.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.layout_queston;
      CardView layoutQueston = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueston == null) {
        break missingId;
      }

      id = R.id.rv_answer;
      RecyclerView rvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      // This line is reached only when all four searches found a view. The cast requires the
      // layout's root to be a RelativeLayout.
      return new FragmentReadWordPhoneticBinding((RelativeLayout) rootView, btnCheck,
          layoutQueston, rvAnswer, tvMean);
    }
    // getResourceName turns the numeric id into its resource name, in package:type/entry form, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
