/*
 * Binds the exam result activity's fields to views in its inflated layout, wires three clicks to
 * the activity, and loads one drawable and several strings for it. The constructor looks up each
 * required view by id and assigns it to the activity. For the clickable views it also keeps a
 * private reference and attaches a debouncing listener that forwards to target.action. unbind
 * reverses this once: it nulls the view fields and detaches the three listeners, while the
 * drawable and string fields keep their values.
 */
package com.belmevex.heyjapan.activity.exam;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.material.tabs.TabLayout;

public class JLPTResultExamActivity_ViewBinding implements Unbinder {
  private JLPTResultExamActivity target;

  /**
   * Kept only so unbind can remove the listener later; the other two view references serve the
   * same purpose.
   */
  private View cardSeeExplainView;

  private View imgBackView;

  private View lineShareView;

  /**
   * Searches the whole window from its decor view, so the activity's content view must already be
   * set before this runs, or the required lookups throw.
   */
  public JLPTResultExamActivity_ViewBinding(JLPTResultExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JLPTResultExamActivity_ViewBinding(final JLPTResultExamActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not the given class; the
    // quoted text names the field in that error.
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    target.layout_result_1 = Utils.findRequiredViewAsType(source, R.id.layout_result_1, "field 'layout_result_1'", ScrollView.class);
    target.rlCertificate = Utils.findRequiredViewAsType(source, R.id.layout_certificate, "field 'rlCertificate'", RelativeLayout.class);
    target.tvDateJp = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tvDateJp'", TextView.class);
    target.tvDateEn = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tvDateEn'", TextView.class);
    target.tvLv = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLv'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvScoreW = Utils.findRequiredViewAsType(source, R.id.tvScoreW, "field 'tvScoreW'", TextView.class);
    target.tvScoreR = Utils.findRequiredViewAsType(source, R.id.tvScoreR, "field 'tvScoreR'", TextView.class);
    target.tvScoreL = Utils.findRequiredViewAsType(source, R.id.tvScoreL, "field 'tvScoreL'", TextView.class);
    target.tvTitleScoreV = Utils.findRequiredViewAsType(source, R.id.tvTitleScoreV, "field 'tvTitleScoreV'", TextView.class);
    target.tvTitleScoreR = Utils.findRequiredViewAsType(source, R.id.tvTitleScoreR, "field 'tvTitleScoreR'", TextView.class);
    target.tvScoreTotal = Utils.findRequiredViewAsType(source, R.id.tvScoreTotal, "field 'tvScoreTotal'", TextView.class);
    target.tvPassed = Utils.findRequiredViewAsType(source, R.id.tvPassed, "field 'tvPassed'", TextView.class);
    // A view that has both a field and a handler is fetched once, cast for the field, then kept in
    // a private reference for unbinding.
    view = Utils.findRequiredView(source, R.id.card_see_explain, "field 'card_see_explain' and method 'action'");
    target.card_see_explain = Utils.castView(view, R.id.card_see_explain, "field 'card_see_explain'", CardView.class);
    cardSeeExplainView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, which avoids opening the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same action(View) method, so the activity must tell
        // them apart by the view passed in.
        target.action(p0);
      }
    });
    target.line_back = Utils.findRequiredViewAsType(source, R.id.line_back, "field 'line_back'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'action'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_result_2 = Utils.findRequiredViewAsType(source, R.id.layout_result_2, "field 'layout_result_2'", NestedScrollView.class);
    target.recycle_result_explain = Utils.findRequiredViewAsType(source, R.id.recycle_result_explain, "field 'recycle_result_explain'", RecyclerView.class);
    target.layout_result_3 = Utils.findRequiredViewAsType(source, R.id.layout_result_3, "field 'layout_result_3'", LinearLayout.class);
    target.tab_layout_result3 = Utils.findRequiredViewAsType(source, R.id.tab_layout_result3, "field 'tab_layout_result3'", TabLayout.class);
    target.view_page_result3 = Utils.findRequiredViewAsType(source, R.id.view_page_result3, "field 'view_page_result3'", ViewPager.class);
    target.relative_note = Utils.findRequiredViewAsType(source, R.id.relative_note, "field 'relative_note'", RelativeLayout.class);
    // line_share has no field on the activity; it is bound only for its click, so lineShareView is
    // its sole reference here.
    view = Utils.findRequiredView(source, R.id.line_share, "method 'action'");
    lineShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // Resources come from the root view's context, so values follow that context's configuration
    // and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the drawable with the context's theme on every API level.
    target.bg_button_green_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_1);
    target.result_tv4 = res.getString(R.string.result_tv4);
    target.hey_japan = res.getString(R.string.hey_japan);
    target.title_result_jlpt_1 = res.getString(R.string.title_result_jlpt_1);
    target.title_result_jlpt_2 = res.getString(R.string.title_result_jlpt_2);
    target.title_result_jlpt_3 = res.getString(R.string.title_result_jlpt_3);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared first, so a second unbind call
    // hits the null check and throws instead of clearing twice.
    JLPTResultExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerAdView = null;
    target.layout_result_1 = null;
    target.rlCertificate = null;
    target.tvDateJp = null;
    target.tvDateEn = null;
    target.tvLv = null;
    target.tvName = null;
    target.tvScoreW = null;
    target.tvScoreR = null;
    target.tvScoreL = null;
    target.tvTitleScoreV = null;
    target.tvTitleScoreR = null;
    target.tvScoreTotal = null;
    target.tvPassed = null;
    target.card_see_explain = null;
    target.line_back = null;
    target.img_back = null;
    target.tv_title = null;
    target.layout_result_2 = null;
    target.recycle_result_explain = null;
    target.layout_result_3 = null;
    target.tab_layout_result3 = null;
    target.view_page_result3 = null;
    target.relative_note = null;

    // The private view references are still valid here because they belong to the binding, not the
    // activity, so listeners can be detached after the activity fields are nulled.
    cardSeeExplainView.setOnClickListener(null);
    cardSeeExplainView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    lineShareView.setOnClickListener(null);
    lineShareView = null;
  }
}
