/*
 * Binds a layout whose root is a NestedScrollView holding one RecyclerView, giving callers typed
 * access to both. inflate builds the tree and calls bind, which throws with the resource name if
 * the RecyclerView cannot be found under the root.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class LayoutJlptResultExam2Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvResultExplain;

  private LayoutJlptResultExam2Binding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvResultExplain) {
    this.rootView = rootView;
    this.rvResultExplain = rvResultExplain;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJlptResultExam2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated detached and then added by hand, so bind works on the layout root. A null parent
   * together with attachToParent true throws at addView.
   */
  @NonNull
  public static LayoutJlptResultExam2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_jlpt_result_exam_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJlptResultExam2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error.
    int id;
    missingId: {
      // This is the only lookup, so any error from this method names rv_result_explain.
      id = R.id.rv_result_explain;
      RecyclerView rvResultExplain = ViewBindings.findChildViewById(rootView, id);
      if (rvResultExplain == null) {
        break missingId;
      }

      // Reached only after the RecyclerView was found. A root that is not a NestedScrollView
      // therefore fails here with ClassCastException, not with the missing-view error.
      return new LayoutJlptResultExam2Binding((NestedScrollView) rootView, rvResultExplain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
