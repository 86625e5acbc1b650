/*
 * Connects a QuestionsActivity to its inflated layout. The constructor looks up twenty required
 * views into the activity's fields and adds a debouncing click listener to seven views, forwarding
 * each click to the activity's action method. Two of those seven, the speaker and report buttons,
 * get a listener but no field. It then copies two colours, sixteen drawables and two strings from
 * resources. unbind nulls the twenty view fields, detaches all seven listeners through the
 * references held here, and may run once per instance.
 */
package com.belmevex.heyjapan.activity;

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

public class QuestionsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which treats null as proof that the bindings
     * were already released.
     */
    private QuestionsActivity target;

    /**
     * One reference per clickable view, including the two that have no activity field, so unbind
     * can remove every listener it added.
     */
    private View btnQuitView;
    private View btnMoreView;
    private View ivBackgroundView;
    private View layoutResultView;
    private View btnNextView;
    private View btnSpeakerView;
    private View btnReportView;

    public QuestionsActivity_ViewBinding(QuestionsActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have run
        // or the first lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public QuestionsActivity_ViewBinding(final QuestionsActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws an IllegalStateException that names the
        // field. Because lookups run in order, the fields bound before the failure stay assigned.
        target.pb_question = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'pb_question'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btn_quit, "field 'btn_quit' and method 'action'");
        target.btn_quit = Utils.castView(view, R.id.btn_quit, "field 'btn_quit'", ImageView.class);
        btnQuitView = view;
        // Every clickable view is routed to action, which receives the clicked view as its only
        // means of telling the seven apart. Clicks repeated too quickly are dropped by the
        // debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.layout_pb_question = Utils.findRequiredViewAsType(source, R.id.layout_pb_question, "field 'layout_pb_question'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'action'");
        target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
        btnMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.fragment_question = Utils.findRequiredViewAsType(source, R.id.fragment_question, "field 'fragment_question'", FrameLayout.class);
        // The field name differs from the layout id it is read from.
        target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
        target.dialog_check = Utils.findRequiredViewAsType(source, R.id.dialog_check, "field 'dialog_check'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_background, "field 'iv_background' and method 'action'");
        // Assigned without a cast, so the field takes the view at whatever type it is inflated as.
        target.iv_background = view;
        ivBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.fv_question = Utils.findRequiredViewAsType(source, R.id.fv_question, "field 'fv_question'", FuriganaTextView.class);
        target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
        target.tv_romaji = Utils.findRequiredViewAsType(source, R.id.tv_romaji, "field 'tv_romaji'", TextView.class);
        target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
        target.iv_character = Utils.findRequiredViewAsType(source, R.id.iv_character, "field 'iv_character'", ImageView.class);
        // The whole result container is clickable, so a tap anywhere inside it that no child
        // consumes also reaches action.
        view = Utils.findRequiredView(source, R.id.layout_result, "field 'layout_result' and method 'action'");
        target.layout_result = Utils.castView(view, R.id.layout_result, "field 'layout_result'", LinearLayout.class);
        layoutResultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.layout_next = Utils.findRequiredViewAsType(source, R.id.layout_next, "field 'layout_next'", CardView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'action'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.txt_practice_time = Utils.findRequiredViewAsType(source, R.id.txt_practice_time, "field 'txt_practice_time'", TextView.class);
        target.card_practice_time = Utils.findRequiredViewAsType(source, R.id.card_practice_time, "field 'card_practice_time'", LinearLayout.class);
        target.iv_speaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'iv_speaker'", ImageView.class);
        target.iv_report = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'iv_report'", ImageView.class);
        // Binds a click handler only; the activity gets no field for this view or the report
        // button. iv_speaker and iv_report above come from different ids.
        view = Utils.findRequiredView(source, R.id.btn_speaker, "method 'action'");
        btnSpeakerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_report, "method 'action'");
        btnReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });

        // Read once from the view's context, so colours and drawables reflect the theme and
        // configuration at bind time; res is used only for the two strings.
        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat returns a resolved colour int rather than a resource id, so the field can
        // be passed straight to colour setters.
        target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen_3);
        target.colorRed = ContextCompat.getColor(context, R.color.colorRed_3);
        target.ic_character_correct = ContextCompat.getDrawable(context, R.drawable.ic_character_correct);
        target.ic_character_wrong = ContextCompat.getDrawable(context, R.drawable.ic_character_wrong);
        target.bg_button_green_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_2);
        target.bg_button_green_10 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_10);
        target.bg_button_red = ContextCompat.getDrawable(context, R.drawable.bg_button_red);
        target.bg_button_red_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_5);
        target.bg_button_white_11_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_11_light);
        // From here the field names add an ic_ prefix that the drawable resource names do not
        // have.
        target.ic_correct_1 = ContextCompat.getDrawable(context, R.drawable.correct_1);
        target.ic_correct_2 = ContextCompat.getDrawable(context, R.drawable.correct_2);
        target.ic_correct_3 = ContextCompat.getDrawable(context, R.drawable.correct_3);
        target.ic_wrong_1 = ContextCompat.getDrawable(context, R.drawable.wrong_1);
        target.ic_wrong_2 = ContextCompat.getDrawable(context, R.drawable.wrong_2);
        target.ic_wrong_3 = ContextCompat.getDrawable(context, R.drawable.wrong_3);
        target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
        target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
        target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
        target.db_name = res.getString(R.string.db_name);
        target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    }

    @Override
    public void unbind() {
        QuestionsActivity target = this.target;
        // Guards against a second unbind: the target is cleared on the next line, before any field
        // is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are nulled; the colour, drawable and string fields keep their values
        // after unbind.
        target.pb_question = null;
        target.btn_quit = null;
        target.layout_pb_question = null;
        target.btn_more = null;
        target.fragment_question = null;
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

        // Detaches all seven listeners, including those on the speaker and report buttons, which
        // are reachable only through these references.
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
        btnSpeakerView.setOnClickListener(null);
        btnSpeakerView = null;
        btnReportView.setOnClickListener(null);
        btnReportView = null;
    }
}
