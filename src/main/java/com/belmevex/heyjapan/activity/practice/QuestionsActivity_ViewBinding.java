/*
 * Connects QuestionsActivity to its layout using ButterKnife. The constructor looks up each view
 * it needs under a root view and stores it in an activity field. It also attaches debounced click
 * listeners that all forward to the activity's action method, and loads colors, drawables and
 * strings into more activity fields. unbind undoes the view side: it nulls those view fields and
 * detaches each listener, and it can succeed only once per instance. Activity code that reads the
 * view fields depends on them being set between construction and unbind.
 */
package com.belmevex.heyjapan.activity.practice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

/**
 * Holds the activity and the clickable views between binding and unbind, so that unbind can find
 * exactly what the constructor wired.
 */
public class QuestionsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. While it is non-null, the bindings are live, and
   * unbind uses a null value to reject a second call.
   */
  private QuestionsActivity target;

  /**
   * References to the eleven views that got a click listener, kept only so unbind can detach them.
   * For btn_speaker, btn_report, btn_close and btn_copy the activity stores no field, so these are
   * the only handles to those views.
   */
  private View btnQuitView;
  private View btnMoreView;
  private View ivBackgroundView;
  private View layoutResultView;
  private View btnNextView;
  private View btnNoteQuesView;
  private View ivSpeakDetailWordView;
  private View btnSpeakerView;
  private View btnReportView;
  private View btnCloseView;
  private View btnCopyView;

  /**
   * Uses the window's decor view as the search root. The activity must already have its content
   * view set, otherwise every required lookup below throws.
   */
  public QuestionsActivity_ViewBinding(QuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding order inside this constructor does not matter for correctness, since each lookup is
   * independent. However, the first missing or mistyped view throws and leaves the earlier fields
   * assigned and their listeners attached.
   */
  public QuestionsActivity_ViewBinding(final QuestionsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not under source or the
    // view is not a ProgressBar. The quoted description names the field in that error message.
    target.pb_question = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'pb_question'", ProgressBar.class);
    View view;
    // Looked up without a type first so the same View can be both cast into the field and kept
    // untyped in btnQuitView for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_quit, "field 'btn_quit' and method 'action'");
    target.btn_quit = Utils.castView(view, R.id.btn_quit, "field 'btn_quit'", ImageView.class);
    btnQuitView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a quick double tap reaches action once. The clicked view is passed through,
    // which is how one action method serves all eleven views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.layout_pb_question = Utils.findRequiredViewAsType(source, R.id.layout_pb_question, "field 'layout_pb_question'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'action'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.fragment_question = Utils.findRequiredViewAsType(source, R.id.fragment_question, "field 'fragment_question'", FrameLayout.class);
    target.layout_ads = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layout_ads'", LinearLayout.class);
    // The activity also reads its banner container (containerAdView, R.id.adView), as the flat
    // activity/QuestionsActivity_ViewBinding binds it.
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    target.dialog_check = Utils.findRequiredViewAsType(source, R.id.dialog_check, "field 'dialog_check'", RelativeLayout.class);
    // The description pairs the field with method 'action', so this view is both stored on the
    // activity and made clickable.
    view = Utils.findRequiredView(source, R.id.iv_background, "field 'iv_background' and method 'action'");
    // Assigned as a plain View with no cast, so the layout may use any view type for
    // iv_background.
    target.iv_background = view;
    ivBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    // FuriganaTextView is the app's own widget, so the layout must declare that exact class at
    // fv_question or the typed lookup throws.
    target.fv_question = Utils.findRequiredViewAsType(source, R.id.fv_question, "field 'fv_question'", FuriganaTextView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.tv_romaji = Utils.findRequiredViewAsType(source, R.id.tv_romaji, "field 'tv_romaji'", TextView.class);
    target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
    target.iv_character = Utils.findRequiredViewAsType(source, R.id.iv_character, "field 'iv_character'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_result, "field 'layout_result' and method 'action'");
    target.layout_result = Utils.castView(view, R.id.layout_result, "field 'layout_result'", LinearLayout.class);
    layoutResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.layout_next = Utils.findRequiredViewAsType(source, R.id.layout_next, "field 'layout_next'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'action'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.txt_practice_time = Utils.findRequiredViewAsType(source, R.id.txt_practice_time, "field 'txt_practice_time'", TextView.class);
    target.card_practice_time = Utils.findRequiredViewAsType(source, R.id.card_practice_time, "field 'card_practice_time'", LinearLayout.class);
    target.iv_speaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'iv_speaker'", ImageView.class);
    target.iv_report = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'iv_report'", ImageView.class);
    target.iv_note_ques = Utils.findRequiredViewAsType(source, R.id.iv_note_ques, "field 'iv_note_ques'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_note_ques, "field 'btn_note_ques' and method 'action'");
    target.btn_note_ques = Utils.castView(view, R.id.btn_note_ques, "field 'btn_note_ques'", FrameLayout.class);
    btnNoteQuesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.rela_unit = Utils.findRequiredViewAsType(source, R.id.rela_unit, "field 'rela_unit'", RelativeLayout.class);
    target.relative_detail_word = Utils.findRequiredViewAsType(source, R.id.relative_detail_word, "field 'relative_detail_word'", RelativeLayout.class);
    target.tv_word_detail_word = Utils.findRequiredViewAsType(source, R.id.tv_word_detail_word, "field 'tv_word_detail_word'", TextView.class);
    target.txt_pron_detail_word = Utils.findRequiredViewAsType(source, R.id.txt_pron_detail_word, "field 'txt_pron_detail_word'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_speak_detail_word, "field 'iv_speak_detail_word' and method 'action'");
    target.iv_speak_detail_word = Utils.castView(view, R.id.iv_speak_detail_word, "field 'iv_speak_detail_word'", ImageView.class);
    ivSpeakDetailWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.tv_mean_detail_word = Utils.findRequiredViewAsType(source, R.id.tv_mean_detail_word, "field 'tv_mean_detail_word'", TextView.class);
    target.tv_syno_detail_word = Utils.findRequiredViewAsType(source, R.id.tv_syno_detail_word, "field 'tv_syno_detail_word'", TextView.class);
    target.pb_quick_search = Utils.findRequiredViewAsType(source, R.id.pb_quick_search, "field 'pb_quick_search'", ProgressBar.class);
    target.tv_not_data = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tv_not_data'", TextView.class);
    target.synsetLayout = Utils.findRequiredViewAsType(source, R.id.synset_rl, "field 'synsetLayout'", RelativeLayout.class);
    target.synsetTitleTextView = Utils.findRequiredViewAsType(source, R.id.synset_title_tv, "field 'synsetTitleTextView'", TextView.class);
    target.synsetPosTextView = Utils.findRequiredViewAsType(source, R.id.synset_pos_tv, "field 'synsetPosTextView'", TextView.class);
    target.synsetWordsTextView = Utils.findRequiredViewAsType(source, R.id.synset_words_tv, "field 'synsetWordsTextView'", TextView.class);
    // The description names only the method, so the activity has no field for btn_speaker. This
    // binding keeps the view solely to attach and later remove the click listener.
    view = Utils.findRequiredView(source, R.id.btn_speaker, "method 'action'");
    btnSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'action'");
    btnReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'action'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'action'");
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });

    // Colors, drawables and strings are resolved through the root view's context, so they follow
    // whatever theme and locale that context carries at bind time. They are read once here and not
    // refreshed afterwards.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a packed ARGB int, so the activity can apply colorGreen and
    // colorRed with setTextColor or setBackgroundColor without another lookup.
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen_3);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed_3);
    target.ic_character_correct = ContextCompat.getDrawable(context, R.drawable.ic_character_correct);
    target.ic_character_wrong = ContextCompat.getDrawable(context, R.drawable.ic_character_wrong);
    target.bg_circle_green_20_light = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_20_light);
    target.bg_green_corner_top_16_light = ContextCompat.getDrawable(context, R.drawable.bg_green_corner_top_16_light);
    target.bg_green_corner_top_16_night = ContextCompat.getDrawable(context, R.drawable.bg_green_corner_top_16_night);
    target.bg_button_red = ContextCompat.getDrawable(context, R.drawable.bg_button_red);
    // bg_button_red2 is loaded from the same resource id as bg_button_red, but through its own
    // getDrawable call.
    target.bg_button_red2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red);
    // The field name and the resource name differ here. The drawable comes from
    // bg_button_red_radiustop_16.
    target.bg_button_red_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_radiustop_16);
    target.bg_button_white_11_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_30_light);
    target.ic_correct_1 = ContextCompat.getDrawable(context, R.drawable.correct_1);
    target.ic_correct_2 = ContextCompat.getDrawable(context, R.drawable.correct_2);
    target.ic_correct_3 = ContextCompat.getDrawable(context, R.drawable.correct_3);
    target.ic_wrong_1 = ContextCompat.getDrawable(context, R.drawable.wrong_1);
    target.ic_wrong_2 = ContextCompat.getDrawable(context, R.drawable.wrong_2);
    target.ic_wrong_3 = ContextCompat.getDrawable(context, R.drawable.wrong_3);
    target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
    target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
    target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
    // These strings are plain values copied into the activity, so changing them later does not
    // touch the resources and unbind leaves them in place.
    target.db_name = res.getString(R.string.db_name);
    target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    target.error_record_without_dialog = res.getString(R.string.error_record_without_dialog);
    target.error_internet = res.getString(R.string.error_internet);
    target.not_found_data_word = res.getString(R.string.not_found_data_word);
    target.notify_google_not_enable = res.getString(R.string.notify_google_not_enable);
    target.turn_on = res.getString(R.string.turn_on);
    target.not_result = res.getString(R.string.not_result);
    target.synonymOf = res.getString(R.string.synonym_of);
    target.language = res.getString(R.string.language);
    target.language_code = res.getString(R.string.language_code);
  }

  /**
   * Releases the view references and listeners so a destroyed activity's views are not held
   * through this binding. The color, drawable and string fields set in the constructor stay on the
   * activity.
   */
  @Override
  public void unbind() {
    // Copied into a local before this.target is cleared, so the nulling below still reaches the
    // activity.
    QuestionsActivity target = this.target;
    // A second unbind, or one after the constructor threw before assigning target, fails here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields and listeners so that any later unbind call hits the guard above,
    // even if something below throws.
    this.target = null;

    // Every view field assigned in the constructor is nulled, including containerAdView. Activity
    // code that touches these fields after unbind will see null.
    target.pb_question = null;
    target.btn_quit = null;
    target.layout_pb_question = null;
    target.btn_more = null;
    target.fragment_question = null;
    target.layout_ads = null;
    target.containerAdView = null;
    target.dialog_check = null;
    target.iv_background = null;
    target.fv_question = null;
    target.tv_question = null;
    target.tv_romaji = null;
    target.tv_mean = null;
    target.iv_character = null;
    target.layout_result = null;
    target.layout_next = null;
    target.btn_next = null;
    target.txt_practice_time = null;
    target.card_practice_time = null;
    target.iv_speaker = null;
    target.iv_report = null;
    target.iv_note_ques = null;
    target.btn_note_ques = null;
    target.rela_unit = null;
    target.relative_detail_word = null;
    target.tv_word_detail_word = null;
    target.txt_pron_detail_word = null;
    target.iv_speak_detail_word = null;
    target.tv_mean_detail_word = null;
    target.tv_syno_detail_word = null;
    target.pb_quick_search = null;
    target.tv_not_data = null;
    target.synsetLayout = null;
    target.synsetTitleTextView = null;
    target.synsetPosTextView = null;
    target.synsetWordsTextView = null;

    // Each stored view has its listener removed before the reference is dropped. This breaks the
    // link from the view to the anonymous listener, which holds the activity through the captured
    // target.
    btnQuitView.setOnClickListener(null);
    btnQuitView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    ivBackgroundView.setOnClickListener(null);
    ivBackgroundView = null;
    layoutResultView.setOnClickListener(null);
    layoutResultView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnNoteQuesView.setOnClickListener(null);
    btnNoteQuesView = null;
    ivSpeakDetailWordView.setOnClickListener(null);
    ivSpeakDetailWordView = null;
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    btnReportView.setOnClickListener(null);
    btnReportView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
  }
}
