/*
 * Binds the dialog_grammar layout: a RelativeLayout root holding a CardView, a FuriganaTextView,
 * an ImageView, another RelativeLayout, two texts and a plain View. inflate builds the tree and
 * passes its root to bind. bind looks up seven children by id, takes lineContent from the root
 * itself, and constructs the binding only once every lookup has succeeded. Any missing child ends
 * bind with a NullPointerException naming that child's id.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public final class DialogGrammarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnOk;

  @NonNull
  public final FuriganaTextView fvWord;

  @NonNull
  public final ImageView imaSave;

  /**
   * Same object as rootView; bind assigns it from the root without a lookup.
   */
  @NonNull
  public final RelativeLayout lineContent;

  /**
   * A separate RelativeLayout found by id below the root, so it is never the root itself.
   */
  @NonNull
  public final RelativeLayout realaContent;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvGrammar;

  /**
   * Declared as plain View, so any widget type with the view_line id satisfies bind.
   */
  @NonNull
  public final View viewLine;

  private DialogGrammarBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnOk,
      @NonNull FuriganaTextView fvWord, @NonNull ImageView imaSave,
      @NonNull RelativeLayout lineContent, @NonNull RelativeLayout realaContent,
      @NonNull TextView tvExplain, @NonNull TextView tvGrammar, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.fvWord = fvWord;
    this.imaSave = imaSave;
    this.lineContent = lineContent;
    this.realaContent = realaContent;
    this.tvExplain = tvExplain;
    this.tvGrammar = tvGrammar;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrammarBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrammarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done manually so inflate returns
    // the layout root for bind.
    View root = inflater.inflate(R.layout.dialog_grammar, parent, false);
    // A true attachToParent with a null parent would fail at addView, so a parent is required in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrammarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_ok;
      CardView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.fv_word;
      FuriganaTextView fvWord = ViewBindings.findChildViewById(rootView, id);
      if (fvWord == null) {
        break missingId;
      }

      id = R.id.ima_save;
      ImageView imaSave = ViewBindings.findChildViewById(rootView, id);
      if (imaSave == null) {
        break missingId;
      }

      // Cast from the root rather than looked up; a non-RelativeLayout root throws
      // ClassCastException here.
      RelativeLayout lineContent = (RelativeLayout) rootView;

      // Searched for below the root, so this must be a descendant, distinct from lineContent.
      id = R.id.reala_content;
      RelativeLayout realaContent = ViewBindings.findChildViewById(rootView, id);
      if (realaContent == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_grammar;
      TextView tvGrammar = ViewBindings.findChildViewById(rootView, id);
      if (tvGrammar == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all seven lookups have passed; rootView and lineContent receive the
      // same object.
      return new DialogGrammarBinding((RelativeLayout) rootView, btnOk, fvWord, imaSave, lineContent,
          realaContent, tvExplain, tvGrammar, viewLine);
    }
    // For example, if ima_save is absent, btn_ok and fv_word pass, the block is left with id equal
    // to R.id.ima_save, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
