/*
 * Holds typed references to the views of the item_grammar_detail layout, so callers use fields
 * instead of repeated findViewById calls. A binding comes from inflate, which inflates the layout
 * and hands the root to bind, or from bind called on a view inflated elsewhere. bind looks up each
 * required child by id and throws a NullPointerException naming the first id it cannot find, so a
 * returned binding always has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemGrammarDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRetangle;

  @NonNull
  public final RecyclerView rvExamples;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvUse;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemGrammarDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRetangle,
      @NonNull RecyclerView rvExamples, @NonNull TextView tvExample, @NonNull TextView tvExplain,
      @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.ivRetangle = ivRetangle;
    this.rvExamples = rvExamples;
    this.tvExample = tvExample;
    this.tvExplain = tvExplain;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the inflater build layout params
    // suited to that parent without adding the view; attaching is then done by hand on the next
    // lines. When attachToParent is true, parent must not be null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_grammar_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammarDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the error.
    int id;
    // Lookups run in a fixed order and id always holds the one just tried, so after a break it
    // names the first view that is missing. For example, if iv_retangle and rv_examples are found
    // but tv_example is not, the error names tv_example.
    missingId: {
      id = R.id.iv_retangle;
      ImageView ivRetangle = ViewBindings.findChildViewById(rootView, id);
      if (ivRetangle == null) {
        break missingId;
      }

      id = R.id.rv_examples;
      RecyclerView rvExamples = ViewBindings.findChildViewById(rootView, id);
      if (rvExamples == null) {
        break missingId;
      }

      id = R.id.tv_example;
      TextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      return new ItemGrammarDetailBinding((RelativeLayout) rootView, ivRetangle, rvExamples,
          tvExample, tvExplain, tvUse);
    }
    // getResourceName gives the full name, e.g. "com.belmevex.heyjapan:id/tv_use", so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
