package com.belmevex.heyjapan.new_jlpt.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The view binding ButterKnife loads for QuestionFragment (ButterKnife.bind(this, view)), written from the
 * fragment's @BindView, @BindString, @BindColor and @OnClick fields as ButterKnife's processor writes them.
 */
public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  /** Kept so unbind can remove the click listeners set below. */
  private View[] clickViews;

  @UiThread
  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    target.layout_content_question = Utils.findRequiredViewAsType(source, R.id.layout_content_question, "field 'layout_content_question'", RelativeLayout.class);
    target.btn_cancel_explain = Utils.findRequiredViewAsType(source, R.id.btn_cancel_explain, "field 'btn_cancel_explain'", ImageView.class);
    target.rl_explain = Utils.findRequiredViewAsType(source, R.id.rl_explain, "field 'rl_explain'", RelativeLayout.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.view_seperate = Utils.findRequiredViewAsType(source, R.id.view_seperate, "field 'view_seperate'", View.class);
    target.btn_expand_explain = Utils.findRequiredViewAsType(source, R.id.btn_expand_explain, "field 'btn_expand_explain'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.nested_scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nested_scrollView'", NestedScrollView.class);
    target.layout_explain = Utils.findRequiredViewAsType(source, R.id.layout_explain, "field 'layout_explain'", LinearLayout.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'audioLayout'", LinearLayout.class);
    target.btnPlayPause = Utils.findRequiredViewAsType(source, R.id.btn_play_pause, "field 'btnPlayPause'", ImageButton.class);
    target.btnBackForward = Utils.findRequiredViewAsType(source, R.id.btn_backward_forward, "field 'btnBackForward'", ImageButton.class);
    target.btnFastForward = Utils.findRequiredViewAsType(source, R.id.btn_fast_forward, "field 'btnFastForward'", ImageButton.class);
    target.mMediaTime = Utils.findRequiredViewAsType(source, R.id.media_time, "field 'mMediaTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
    target.mSeekBarPlayer = Utils.findRequiredViewAsType(source, R.id.seek_bar_player, "field 'mSeekBarPlayer'", SeekBar.class);
    int[] clickIds = {R.id.btn_expand_explain, R.id.btn_cancel_explain, R.id.btn_play_pause, R.id.btn_backward_forward, R.id.btn_fast_forward};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      View view = Utils.findRequiredView(source, clickIds[i], "method 'action'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.action(v);
        }
      });
    }

    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorGreen = ContextCompat.getColor(context, R.color.custom_green);
    target.colorGreen_8 = ContextCompat.getColor(context, R.color.custom_green_8);
    target.language = res.getString(R.string.current_language);
    target.language_code = res.getString(R.string.current_language_code);
    target.question_number = res.getString(R.string.question_number);
    target.paragraph = res.getString(R.string.paragraph);
    target.translation = res.getString(R.string.translation);
    target.explain_2 = res.getString(R.string.explain_2);
    target.grammar_2 = res.getString(R.string.grammar_2);
    target.vocabulary_2 = res.getString(R.string.vocabulary_2);
    target.subtitle = res.getString(R.string.subtitle);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_content_question = null;
    target.btn_cancel_explain = null;
    target.rl_explain = null;
    target.pb_loading = null;
    target.view_seperate = null;
    target.btn_expand_explain = null;
    target.webView = null;
    target.nested_scrollView = null;
    target.layout_explain = null;
    target.tab_layout = null;
    target.audioLayout = null;
    target.btnPlayPause = null;
    target.btnBackForward = null;
    target.btnFastForward = null;
    target.mMediaTime = null;
    target.mTotalTime = null;
    target.mSeekBarPlayer = null;

    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
