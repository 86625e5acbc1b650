/*
 * Wraps the image word phonetic answer layout, exposing its root RelativeLayout, an explain card,
 * an inner relative layout, two linear layouts and a question text view. inflate builds the layout
 * and hands the root to bind. bind resolves the five required ids in a fixed order and throws on
 * the first absent one, so every constructed instance holds all five views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentImageWordPhoneticAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnExplain;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final LinearLayout layoutImage1;

  @NonNull
  public final LinearLayout layoutImage2;

  @NonNull
  public final TextView tvQuestion;

  /**
   * Reached only from bind after all five lookups succeeded, so none of the fields is null.
   */
  private FragmentImageWordPhoneticAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnExplain, @NonNull RelativeLayout layoutImage,
      @NonNull LinearLayout layoutImage1, @NonNull LinearLayout layoutImage2,
      @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.btnExplain = btnExplain;
    this.layoutImage = layoutImage;
    this.layoutImage1 = layoutImage1;
    this.layoutImage2 = layoutImage2;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageWordPhoneticAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageWordPhoneticAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself. The parent only shapes the layout
    // params, and addView attaches it afterwards, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_image_word_phonetic_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageWordPhoneticAnswerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // Setting id before each lookup means that a break carries the id of the view that was not
    // found. If btn_explain itself is missing, the block breaks before any other lookup runs, and
    // the message names btn_explain.
    missingId: {
      id = R.id.btn_explain;
      CardView btnExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnExplain == null) {
        break missingId;
      }

      id = R.id.layout_image;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_image_1;
      LinearLayout layoutImage1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage1 == null) {
        break missingId;
      }

      id = R.id.layout_image_2;
      LinearLayout layoutImage2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage2 == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Throws a ClassCastException when the root is not a RelativeLayout.
      return new FragmentImageWordPhoneticAnswerBinding((RelativeLayout) rootView, btnExplain,
          layoutImage, layoutImage1, layoutImage2, tvQuestion);
    }
    // Converts the failing numeric id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
