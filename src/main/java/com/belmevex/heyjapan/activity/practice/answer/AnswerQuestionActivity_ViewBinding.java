/*
 * Finds the views of an AnswerQuestionActivity layout, stores them in the activity's fields, sends
 * clicks on three buttons to the activity's action method, and loads five string resources. The
 * constructor does all the lookups and wires the listeners in one pass. unbind later nulls the
 * view fields and detaches the listeners. It may run only once per instance, because a second call
 * throws.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CustomViewPager;

public class AnswerQuestionActivity_ViewBinding implements Unbinder {
  private AnswerQuestionActivity target;

  private View viewBtnOverView;

  private View viewBtnMore;

  private View viewBtnQuit;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public AnswerQuestionActivity_ViewBinding(AnswerQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnswerQuestionActivity_ViewBinding(final AnswerQuestionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent from source or the view is not of the given class.
    target.iv_error = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'iv_error'", ImageView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.pb_loading_circle = Utils.findRequiredViewAsType(source, R.id.pb_loading_circle, "field 'pb_loading_circle'", ProgressBar.class);
    // The raw view is kept in viewBtnOverView so unbind can detach its listener later; btn_more
    // and btn_quit repeat this pattern.
    view = Utils.findRequiredView(source, R.id.btn_over_view, "field 'btn_over_view' and method 'action'");
    target.btn_over_view = Utils.castView(view, R.id.btn_over_view, "field 'btn_over_view'", ImageView.class);
    viewBtnOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons call the same action(View), so the activity has to tell them apart by
        // the clicked view, for example by its id.
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'action'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.pb_question = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'pb_question'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_quit, "field 'btn_quit' and method 'action'");
    target.btn_quit = Utils.castView(view, R.id.btn_quit, "field 'btn_quit'", ImageView.class);
    viewBtnQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_ques, "field 'viewPager'", CustomViewPager.class);
    // These strings are read once here, and unbind does not reset them.
    Resources res = source.getContext().getResources();
    target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    target.db_name = res.getString(R.string.db_name);
    target.not_found_data_word = res.getString(R.string.not_found_data_word);
    target.language = res.getString(R.string.language);
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  public void unbind() {
    AnswerQuestionActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_error = null;
    target.tv_error = null;
    target.pb_loading_circle = null;
    target.btn_over_view = null;
    target.btn_more = null;
    target.pb_question = null;
    target.btn_quit = null;
    target.viewPager = null;

    // Listeners are removed through the separately kept view references, after the fields are
    // already null, so the anonymous listeners stop holding the activity.
    viewBtnOverView.setOnClickListener(null);
    viewBtnOverView = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
    viewBtnQuit.setOnClickListener(null);
    viewBtnQuit = null;
  }
}
