/*
 * Inflates a layout whose root is a RelativeLayout and finds three child views in it by id: a
 * CardView, a FlowLayout and a TextView. It keeps them in final fields beside the root. Either
 * inflate overload yields the root and passes it to bind. bind searches in a fixed order and calls
 * the private constructor only when all three are found, so every field of an instance is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public final class FragmentSentenceChooseWordAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final FlowLayout flChoose;

  @NonNull
  public final TextView txtTile;

  private FragmentSentenceChooseWordAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull FlowLayout flChoose, @NonNull TextView txtTile) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.flChoose = flChoose;
    this.txtTile = txtTile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSentenceChooseWordAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentenceChooseWordAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the root, not the parent, while the parent still supplies
    // layout params. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_sentence_choose_word_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentenceChooseWordAnswerBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Each search stores its id first. For example, if btn_check is found but fl_choose is not,
    // the break leaves id equal to fl_choose, and txt_tile is never searched for.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.fl_choose;
      FlowLayout flChoose = ViewBindings.findChildViewById(rootView, id);
      if (flChoose == null) {
        break missingId;
      }

      id = R.id.txt_tile;
      TextView txtTile = ViewBindings.findChildViewById(rootView, id);
      if (txtTile == null) {
        break missingId;
      }

      // Reached only when all three searches succeed. The cast requires the layout's root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new FragmentSentenceChooseWordAnswerBinding((RelativeLayout) rootView, btnCheck,
          flChoose, txtTile);
    }
    // Turns the failing numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
