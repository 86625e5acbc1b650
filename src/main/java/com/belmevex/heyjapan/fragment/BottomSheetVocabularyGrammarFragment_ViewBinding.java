/*
 * Connects BottomSheetVocabularyGrammarFragment to its inflated view: the constructor looks up the
 * tab layout and the pager by id and reads the two tab title strings, and unbind clears the two
 * view fields again.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.material.tabs.TabLayout;

public class BottomSheetVocabularyGrammarFragment_ViewBinding implements Unbinder {
  private BottomSheetVocabularyGrammarFragment target;

  @UiThread
  public BottomSheetVocabularyGrammarFragment_ViewBinding(
      BottomSheetVocabularyGrammarFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view has a different
    // type, so a layout without these ids fails during binding.
    target.tab_layout_voca_gra = Utils.findRequiredViewAsType(source, R.id.tab_layout_voca_gra, "field 'tab_layout_voca_gra'", TabLayout.class);
    target.view_pager_voca_gra = Utils.findRequiredViewAsType(source, R.id.view_pager_voca_gra, "field 'view_pager_voca_gra'", ViewPager.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.tu_vung = res.getString(R.string.tu_vung);
    target.ngu_phap = res.getString(R.string.ngu_phap);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetVocabularyGrammarFragment target = this.target;
    // A second unbind throws here; the title strings stay set, since they hold no view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout_voca_gra = null;
    target.view_pager_voca_gra = null;
  }
}
