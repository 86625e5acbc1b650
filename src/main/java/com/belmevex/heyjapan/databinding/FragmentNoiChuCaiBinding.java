/*
 * Gives typed access to the three RecyclerViews of the fragment_noi_chu_cai layout, whose root is
 * a ConstraintLayout. inflate creates the tree and delegates to bind. bind checks recycleResult,
 * recyclerQuestion_romaji and recyclerQuestion_text in that order and builds the object only if
 * all three are found.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentNoiChuCaiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycleResult;

  @NonNull
  public final RecyclerView recyclerQuestionRomaji;

  @NonNull
  public final RecyclerView recyclerQuestionText;

  private FragmentNoiChuCaiBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycleResult, @NonNull RecyclerView recyclerQuestionRomaji,
      @NonNull RecyclerView recyclerQuestionText) {
    this.rootView = rootView;
    this.recycleResult = recycleResult;
    this.recyclerQuestionRomaji = recyclerQuestionRomaji;
    this.recyclerQuestionText = recyclerQuestionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoiChuCaiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller gets a detached root and must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoiChuCaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_noi_chu_cai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoiChuCaiBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup in a fixed order. If both the romaji and text lists
    // were absent, the error would name recyclerQuestion_romaji, because it is checked first.
    missingId: {
      id = R.id.recycleResult;
      RecyclerView recycleResult = ViewBindings.findChildViewById(rootView, id);
      if (recycleResult == null) {
        break missingId;
      }

      id = R.id.recyclerQuestion_romaji;
      RecyclerView recyclerQuestionRomaji = ViewBindings.findChildViewById(rootView, id);
      if (recyclerQuestionRomaji == null) {
        break missingId;
      }

      id = R.id.recyclerQuestion_text;
      RecyclerView recyclerQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (recyclerQuestionText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // fails here with a ClassCastException, not with the missing-view error.
      return new FragmentNoiChuCaiBinding((ConstraintLayout) rootView, recycleResult,
          recyclerQuestionRomaji, recyclerQuestionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
