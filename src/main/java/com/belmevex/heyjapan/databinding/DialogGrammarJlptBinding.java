/*
 * Binds the dialog_grammar_jlpt layout: a CardView root with a close CardView, a NestedScrollView,
 * a RecyclerView and a title text. inflate builds the tree, and bind resolves the four children by
 * id in order, stopping at the first absent one. The RecyclerView is only exposed here; nothing in
 * this class sets its adapter or layout manager.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogGrammarJlptBinding implements ViewBinding {
  /**
   * Returned by getRoot as a CardView; no public field refers to it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnClose;

  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final RecyclerView rvGrammar;

  @NonNull
  public final TextView tvTitle;

  private DialogGrammarJlptBinding(@NonNull CardView rootView, @NonNull CardView btnClose,
      @NonNull NestedScrollView layoutContent, @NonNull RecyclerView rvGrammar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutContent = layoutContent;
    this.rvGrammar = rvGrammar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrammarJlptBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrammarJlptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; the manual attach below keeps inflate returning the
    // layout root.
    View root = inflater.inflate(R.layout.dialog_grammar_jlpt, parent, false);
    // addView is called directly, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrammarJlptBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_close;
      CardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      NestedScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rv_grammar;
      // findChildViewById searches the whole tree under the root, so this may sit inside
      // layoutContent or beside it.
      RecyclerView rvGrammar = ViewBindings.findChildViewById(rootView, id);
      if (rvGrammar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after every lookup has passed; another top view type
      // throws ClassCastException.
      return new DialogGrammarJlptBinding((CardView) rootView, btnClose, layoutContent, rvGrammar,
          tvTitle);
    }
    // id names the first missing child, such as R.id.rv_grammar when btn_close and layout_content
    // were found but rv_grammar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
