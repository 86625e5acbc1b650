/*
 * Wraps the image word phonetic layout, exposing its root RelativeLayout, a card, an inner
 * relative layout, two linear layouts and a question text view as typed final fields. inflate
 * builds the layout and passes its root to bind. bind resolves the five required ids in order and
 * throws on the first absent one, so a constructed instance always holds all of them.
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

public final class FragmentImageWordPhonecticBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final LinearLayout layoutImage1;

  @NonNull
  public final LinearLayout layoutImage2;

  @NonNull
  public final TextView tvQuestion;

  /**
   * Called only from bind once all five views have been found, so no field is ever null.
   */
  private FragmentImageWordPhonecticBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull RelativeLayout layoutImage,
      @NonNull LinearLayout layoutImage1, @NonNull LinearLayout layoutImage2,
      @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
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
  public static FragmentImageWordPhonecticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageWordPhonecticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the parent only supplies matching layout params. Attaching
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_image_word_phonectic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageWordPhonecticBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // id is updated before each lookup, so a break leaves it holding the id that came back null.
    // For example, if layout_image_1 is missing, the message names layout_image_1 and
    // layout_image_2 and tv_question are never looked up.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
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

      // The root must itself be a RelativeLayout, or this cast throws a ClassCastException.
      return new FragmentImageWordPhonecticBinding((RelativeLayout) rootView, btnCheck, layoutImage,
          layoutImage1, layoutImage2, tvQuestion);
    }
    // getResourceName gives the full resource name of the failing id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
