/*
 * Binds the alphabet item layout. inflate builds the tree from the layout resource and passes its
 * root to bind, which casts the root to CardView and finds relativeAlphabet, textQues and textSub
 * by id in that order. It then wraps all of them in a holder of final references.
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

public final class ItemAlphabetBinding implements ViewBinding {
  /**
   * Same CardView instance as cardAlphabet; both come from one cast of the view passed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardAlphabet;

  @NonNull
  public final RelativeLayout relativeAlphabet;

  @NonNull
  public final TextView textQues;

  @NonNull
  public final TextView textSub;

  private ItemAlphabetBinding(@NonNull CardView rootView, @NonNull CardView cardAlphabet,
      @NonNull RelativeLayout relativeAlphabet, @NonNull TextView textQues,
      @NonNull TextView textSub) {
    this.rootView = rootView;
    this.cardAlphabet = cardAlphabet;
    this.relativeAlphabet = relativeAlphabet;
    this.textQues = textQues;
    this.textSub = textSub;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are taken from parent while attachToRoot stays false; parent must be non-null
    // when attachToParent is true, since it is then added to directly.
    View root = inflater.inflate(R.layout.item_alphabet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlphabetBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a CardView fails with ClassCastException
      // before any child lookup; it is a cast because findChildViewById never returns the root
      // itself.
      CardView cardAlphabet = (CardView) rootView;

      id = R.id.relative_alphabet;
      RelativeLayout relativeAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (relativeAlphabet == null) {
        break missingId;
      }

      id = R.id.text_ques;
      TextView textQues = ViewBindings.findChildViewById(rootView, id);
      if (textQues == null) {
        break missingId;
      }

      id = R.id.text_sub;
      TextView textSub = ViewBindings.findChildViewById(rootView, id);
      if (textSub == null) {
        break missingId;
      }

      return new ItemAlphabetBinding((CardView) rootView, cardAlphabet, relativeAlphabet, textQues,
          textSub);
    }
    // Names the first missing child, e.g. "com.belmevex.heyjapan:id/text_ques".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a fully populated holder or this exception, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
