/*
 * Binds the item_grammar_jlpt layout: one ImageView, four TextViews and a plain View beneath a
 * RelativeLayout root, each exposed as a final field. Callers get an instance from inflate, which
 * inflates the layout and delegates to bind, or call bind directly on an existing root. bind
 * resolves the six children in a fixed order and throws a NullPointerException naming the first
 * absent id; otherwise it passes them all to the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemGrammarJlptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvGrammar;

  @NonNull
  public final TextView tvLevel;

  /**
   * Typed only as View, so any view class under the view_grammar id satisfies the lookup.
   */
  @NonNull
  public final View viewGrammar;

  private ItemGrammarJlptBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSave,
      @NonNull TextView tvCategory, @NonNull TextView tvExplain, @NonNull TextView tvGrammar,
      @NonNull TextView tvLevel, @NonNull View viewGrammar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.tvCategory = tvCategory;
    this.tvExplain = tvExplain;
    this.tvGrammar = tvGrammar;
    this.tvLevel = tvLevel;
    this.viewGrammar = viewGrammar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammarJlptBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached binding with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammarJlptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from that
    // parent. addView below attaches it only on request, and a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.item_grammar_jlpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammarJlptBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the error.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw below, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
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

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.view_grammar;
      View viewGrammar = ViewBindings.findChildViewById(rootView, id);
      if (viewGrammar == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout happens only once all children are found, so a
      // missing child is reported before a wrong root type.
      return new ItemGrammarJlptBinding((RelativeLayout) rootView, btnSave, tvCategory, tvExplain,
          tvGrammar, tvLevel, viewGrammar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
