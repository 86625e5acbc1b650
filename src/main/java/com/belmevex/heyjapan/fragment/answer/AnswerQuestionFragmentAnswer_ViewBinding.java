/*
 * Connects the fragment's layout to its fields: the constructor finds each required view by id and
 * assigns it, wires the check button, the speaker button and the question layout to target.action,
 * and loads seven drawables from the source's context. The answers sit in a RecyclerView here, and
 * the fragment keeps no color fields. unbind() clears the view fields and detaches the three
 * listeners, and it may run only once per binding.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class AnswerQuestionFragmentAnswer_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); that null is how a repeat call is detected.
     */
    private AnswerQuestionFragmentAnswer target;

    /**
     * Held for listener removal in unbind(); the question layout is reachable only through this
     * field.
     */
    private View btnCheckView;
    private View btnSpeakerView;
    private View layoutQuestonView;

    public AnswerQuestionFragmentAnswer_ViewBinding(final AnswerQuestionFragmentAnswer target, View source) {
        this.target = target;

        // Each lookup throws with the quoted description if the id is absent or the view's class
        // does not match.
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
        target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
        target.tv_ques = Utils.findRequiredViewAsType(source, R.id.tv_ques, "field 'tv_ques'", TextView.class);
        target.fl_question = Utils.findRequiredViewAsType(source, R.id.fl_question, "field 'fl_question'", FlowLayout.class);
        target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
        // One lookup serves both the cast field and the click listener.
        View view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
        target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
        btnCheckView = view;
        // The debouncing listener ignores a tap that follows another too quickly; all three views
        // share target.action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
        target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
        btnSpeakerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        // No field for this view, only a click handler.
        view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
        layoutQuestonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        // Drawables are fetched once from the source view's context and kept for the life of the
        // fragment's fields.
        Context context = source.getContext();
        target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
        target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
        target.bg_button_red_30 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
        target.bg_green_30_light = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
        target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
        target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
        target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
    }

    @Override
    public void unbind() {
        AnswerQuestionFragmentAnswer target = this.target;
        // Calling unbind() twice throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drawables are not cleared; they stay referenced by the target.
        target.scroll_view = null;
        target.card_queston = null;
        target.tv_ques = null;
        target.fl_question = null;
        target.rv_answer = null;
        target.btn_check = null;
        target.btn_speaker = null;
        target.txt_title = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds the fragment through the listener.
        btnCheckView.setOnClickListener(null);
        btnCheckView = null;
        btnSpeakerView.setOnClickListener(null);
        btnSpeakerView = null;
        layoutQuestonView.setOnClickListener(null);
        layoutQuestonView = null;
    }
}
