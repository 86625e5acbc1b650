/*
 * Inflates fragment_mean_image_text and binds its root and four views, among them an EditText.
 * bind checks the ids in order and builds the object only if all four exist, so the public fields
 * are never null. A missing view throws a NullPointerException carrying its resource name.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentMeanImageTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final EditText etAnswer;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final TextView tvQuestion;

  /**
   * Reached only through bind, after each argument has passed its null check.
   */
  private FragmentMeanImageTextBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull EditText etAnswer, @NonNull ImageView ivQuestion,
      @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.etAnswer = etAnswer;
    this.ivQuestion = ivQuestion;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeanImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so LayoutInflater ignores the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeanImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the new root, not the parent. Attaching,
    // if asked for, follows as a separate addView.
    View root = inflater.inflate(R.layout.fragment_mean_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeanImageTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      // A view with id et_answer that is not an EditText makes this typed assignment throw
      // ClassCastException.
      id = R.id.et_answer;
      EditText etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; otherwise
      // ClassCastException is thrown.
      return new FragmentMeanImageTextBinding((RelativeLayout) rootView, btnCheck, etAnswer,
          ivQuestion, tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
