/*
 * Binds the word-detail panel: a RelativeLayout root holding three AppCompatButtons, two
 * ImageViews, a LinearLayout, a ProgressBar, nested RelativeLayouts, several TextViews and one
 * plain View. bind looks up eighteen child ids in a fixed order, stops at the first that is
 * absent, and only when all are found builds the binding through the private constructor. The root
 * itself serves as relativeDetailWord, so that field and getRoot return the same object. Both
 * inflate overloads end in bind, so inflated and pre-inflated views pass the same checks.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class LayoutDetailWordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnCopy;

  @NonNull
  public final AppCompatButton btnDetail;

  @NonNull
  public final ImageView ivSaveSearch;

  @NonNull
  public final ImageView ivSpeakDetailWord;

  @NonNull
  public final LinearLayout menuAction;

  @NonNull
  public final ProgressBar pbQuickSearch;

  /**
   * Same object as rootView, since bind casts the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout relativeDetailWord;

  @NonNull
  public final RelativeLayout relativeInfoWord;

  @NonNull
  public final TextView synsetPosTv;

  @NonNull
  public final RelativeLayout synsetRl;

  @NonNull
  public final TextView synsetTitleTv;

  @NonNull
  public final TextView synsetWordsTv;

  @NonNull
  public final TextView tvMeanDetailWord;

  @NonNull
  public final TextView tvNotData;

  @NonNull
  public final TextView tvSynoDetailWord;

  @NonNull
  public final TextView tvWordDetailWord;

  @NonNull
  public final TextView txtPronDetailWord;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewSearchQuickSearch;

  /**
   * Private, so only bind creates instances, and only after every reference has been checked
   * non-null.
   */
  private LayoutDetailWordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnClose, @NonNull AppCompatButton btnCopy,
      @NonNull AppCompatButton btnDetail, @NonNull ImageView ivSaveSearch,
      @NonNull ImageView ivSpeakDetailWord, @NonNull LinearLayout menuAction,
      @NonNull ProgressBar pbQuickSearch, @NonNull RelativeLayout relativeDetailWord,
      @NonNull RelativeLayout relativeInfoWord, @NonNull TextView synsetPosTv,
      @NonNull RelativeLayout synsetRl, @NonNull TextView synsetTitleTv,
      @NonNull TextView synsetWordsTv, @NonNull TextView tvMeanDetailWord,
      @NonNull TextView tvNotData, @NonNull TextView tvSynoDetailWord,
      @NonNull TextView tvWordDetailWord, @NonNull TextView txtPronDetailWord,
      @NonNull View viewSearchQuickSearch) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCopy = btnCopy;
    this.btnDetail = btnDetail;
    this.ivSaveSearch = ivSaveSearch;
    this.ivSpeakDetailWord = ivSpeakDetailWord;
    this.menuAction = menuAction;
    this.pbQuickSearch = pbQuickSearch;
    this.relativeDetailWord = relativeDetailWord;
    this.relativeInfoWord = relativeInfoWord;
    this.synsetPosTv = synsetPosTv;
    this.synsetRl = synsetRl;
    this.synsetTitleTv = synsetTitleTv;
    this.synsetWordsTv = synsetWordsTv;
    this.tvMeanDetailWord = tvMeanDetailWord;
    this.tvNotData = tvNotData;
    this.tvSynoDetailWord = tvSynoDetailWord;
    this.tvWordDetailWord = tvWordDetailWord;
    this.txtPronDetailWord = txtPronDetailWord;
    this.viewSearchQuickSearch = viewSearchQuickSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which bind needs; parent only
    // supplies layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_detail_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailWordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id pointing at the first absent
    // view. For example, if btn_close and btn_copy exist but btn_detail does not, the block exits
    // at that check with id equal to R.id.btn_detail, and none of the later ids are looked up.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById casts to the declared type at this assignment, so a view with this id
      // but another class throws ClassCastException rather than breaking out.
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      AppCompatButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      AppCompatButton btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.iv_save_search;
      ImageView ivSaveSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveSearch == null) {
        break missingId;
      }

      id = R.id.iv_speak_detail_word;
      ImageView ivSpeakDetailWord = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakDetailWord == null) {
        break missingId;
      }

      id = R.id.menu_action;
      LinearLayout menuAction = ViewBindings.findChildViewById(rootView, id);
      if (menuAction == null) {
        break missingId;
      }

      id = R.id.pb_quick_search;
      ProgressBar pbQuickSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbQuickSearch == null) {
        break missingId;
      }

      // The root cannot be missing, so this step has no null check and sits between lookups
      // without affecting id; a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout relativeDetailWord = (RelativeLayout) rootView;

      id = R.id.relative_info_word;
      RelativeLayout relativeInfoWord = ViewBindings.findChildViewById(rootView, id);
      if (relativeInfoWord == null) {
        break missingId;
      }

      id = R.id.synset_pos_tv;
      TextView synsetPosTv = ViewBindings.findChildViewById(rootView, id);
      if (synsetPosTv == null) {
        break missingId;
      }

      id = R.id.synset_rl;
      RelativeLayout synsetRl = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_mean_detail_word;
      TextView tvMeanDetailWord = ViewBindings.findChildViewById(rootView, id);
      if (tvMeanDetailWord == null) {
        break missingId;
      }

      id = R.id.tv_not_data;
      TextView tvNotData = ViewBindings.findChildViewById(rootView, id);
      if (tvNotData == null) {
        break missingId;
      }

      id = R.id.tv_syno_detail_word;
      TextView tvSynoDetailWord = ViewBindings.findChildViewById(rootView, id);
      if (tvSynoDetailWord == null) {
        break missingId;
      }

      id = R.id.tv_word_detail_word;
      TextView tvWordDetailWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWordDetailWord == null) {
        break missingId;
      }

      id = R.id.txt_pron_detail_word;
      TextView txtPronDetailWord = ViewBindings.findChildViewById(rootView, id);
      if (txtPronDetailWord == null) {
        break missingId;
      }

      id = R.id.view_search_quick_search;
      // Last lookup; reaching the return below means all eighteen children were found.
      View viewSearchQuickSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchQuickSearch == null) {
        break missingId;
      }

      // The root is cast again for rootView, giving the same reference already held in
      // relativeDetailWord.
      return new LayoutDetailWordBinding((RelativeLayout) rootView, btnClose, btnCopy, btnDetail,
          ivSaveSearch, ivSpeakDetailWord, menuAction, pbQuickSearch, relativeDetailWord,
          relativeInfoWord, synsetPosTv, synsetRl, synsetTitleTv, synsetWordsTv, tvMeanDetailWord,
          tvNotData, tvSynoDetailWord, tvWordDetailWord, txtPronDetailWord, viewSearchQuickSearch);
    }
    // Turns the stored id into its package:type/name form for the message, so the exception names
    // exactly the one view that stopped the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
