/*
 * Gives typed access to fifteen views in the item_word_matches layout, whose root is a
 * LinearLayout: text fields, an ImageView, four CardViews and two RecyclerViews. inflate builds
 * the view tree and passes its root to bind, which resolves every ID in a fixed sequence and fails
 * fast on the first one that is absent. Callers reach the views through the public final fields
 * and the root through getRoot. Adding or removing a view means keeping the field list, the
 * constructor parameters, the bind lookups and the constructor call in step. A mismatch either
 * fails to compile or, where neighbouring parameters share a type, silently mixes up views.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemWordMatchesBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final CardView cardWordBaseForm;

  @NonNull
  public final TextView phoneticTv;

  /**
   * The binding only finds this RecyclerView; a layout manager and adapter still have to be set on
   * it by the caller.
   */
  @NonNull
  public final RecyclerView rvMean;

  @NonNull
  public final TextView synsetPosTv;

  @NonNull
  public final CardView synsetRl;

  @NonNull
  public final TextView synsetTitleTv;

  @NonNull
  public final TextView synsetWordsTv;

  @NonNull
  public final TextView titleVerbTable;

  @NonNull
  public final TextView tvWordBaseForm;

  @NonNull
  public final TextView typeTv;

  @NonNull
  public final CardView verbTableRl;

  /**
   * Like rvMean, this needs its own layout manager and adapter from outside the binding.
   */
  @NonNull
  public final RecyclerView verbTableRv;

  @NonNull
  public final CardView wordRl;

  @NonNull
  public final TextView wordTv;

  /**
   * Only bind calls this, after every argument has been checked for null, so each field is
   * non-null for the life of the binding.
   */
  private ItemWordMatchesBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSpeaker,
      @NonNull CardView cardWordBaseForm, @NonNull TextView phoneticTv,
      @NonNull RecyclerView rvMean, @NonNull TextView synsetPosTv, @NonNull CardView synsetRl,
      @NonNull TextView synsetTitleTv, @NonNull TextView synsetWordsTv,
      @NonNull TextView titleVerbTable, @NonNull TextView tvWordBaseForm, @NonNull TextView typeTv,
      @NonNull CardView verbTableRl, @NonNull RecyclerView verbTableRv, @NonNull CardView wordRl,
      @NonNull TextView wordTv) {
    this.rootView = rootView;
    this.btnSpeaker = btnSpeaker;
    this.cardWordBaseForm = cardWordBaseForm;
    this.phoneticTv = phoneticTv;
    this.rvMean = rvMean;
    this.synsetPosTv = synsetPosTv;
    this.synsetRl = synsetRl;
    this.synsetTitleTv = synsetTitleTv;
    this.synsetWordsTv = synsetWordsTv;
    this.titleVerbTable = titleVerbTable;
    this.tvWordBaseForm = tvWordBaseForm;
    this.typeTv = typeTv;
    this.verbTableRl = verbTableRl;
    this.verbTableRv = verbTableRv;
    this.wordRl = wordRl;
    this.wordTv = wordTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R.layout.item_word_matches is inflated without attaching; a true attachToParent then adds
    // the root to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_word_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordMatchesBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups run in this order; when several IDs are absent, the exception reports the
    // earliest one in this sequence.
    missingId: {
      // findChildViewById searches the root's descendants for the ID and returns null when nothing
      // matches, which triggers the break.
      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.card_word_base_form;
      CardView cardWordBaseForm = ViewBindings.findChildViewById(rootView, id);
      if (cardWordBaseForm == null) {
        break missingId;
      }

      // R.id.phonetic_tv is also looked up by ItemWordOtherBinding; IDs are resolved per view
      // tree, so reuse across layouts does not clash.
      id = R.id.phonetic_tv;
      TextView phoneticTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneticTv == null) {
        break missingId;
      }

      id = R.id.rv_mean;
      RecyclerView rvMean = ViewBindings.findChildViewById(rootView, id);
      if (rvMean == null) {
        break missingId;
      }

      id = R.id.synset_pos_tv;
      TextView synsetPosTv = ViewBindings.findChildViewById(rootView, id);
      if (synsetPosTv == null) {
        break missingId;
      }

      id = R.id.synset_rl;
      CardView synsetRl = ViewBindings.findChildViewById(rootView, id);
      if (synsetRl == null) {
        break missingId;
      }

      id = R.id.synset_title_tv;
      TextView synsetTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (synsetTitleTv == null) {
        break missingId;
      }

      id = R.id.synset_words_tv;
      TextView synsetWordsTv = ViewBindings.findChildViewById(rootView, id);
      if (synsetWordsTv == null) {
        break missingId;
      }

      id = R.id.title_verb_table;
      TextView titleVerbTable = ViewBindings.findChildViewById(rootView, id);
      if (titleVerbTable == null) {
        break missingId;
      }

      id = R.id.tv_word_base_form;
      TextView tvWordBaseForm = ViewBindings.findChildViewById(rootView, id);
      if (tvWordBaseForm == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // CardView fields are matched to the CardView lookups, so declaring a different view class
      // in the layout under this ID would fail at this assignment's implicit cast.
      id = R.id.verb_table_rl;
      CardView verbTableRl = ViewBindings.findChildViewById(rootView, id);
      if (verbTableRl == null) {
        break missingId;
      }

      id = R.id.verb_table_rv;
      RecyclerView verbTableRv = ViewBindings.findChildViewById(rootView, id);
      if (verbTableRv == null) {
        break missingId;
      }

      id = R.id.word_rl;
      CardView wordRl = ViewBindings.findChildViewById(rootView, id);
      if (wordRl == null) {
        break missingId;
      }

      id = R.id.word_tv;
      TextView wordTv = ViewBindings.findChildViewById(rootView, id);
      if (wordTv == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout's top-level element
      // changes type.
      return new ItemWordMatchesBinding((LinearLayout) rootView, btnSpeaker, cardWordBaseForm,
          phoneticTv, rvMean, synsetPosTv, synsetRl, synsetTitleTv, synsetWordsTv, titleVerbTable,
          tvWordBaseForm, typeTv, verbTableRl, verbTableRv, wordRl, wordTv);
    }
    // Converts the numeric ID back to its resource name so the message names the view rather than
    // printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
