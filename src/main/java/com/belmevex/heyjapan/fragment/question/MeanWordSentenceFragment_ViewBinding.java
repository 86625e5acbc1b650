/*
 * Wires MeanWordSentenceFragment to its inflated layout, following ButterKnife's generated binder
 * pattern. The constructor looks up each required view by id and type, which fails if a view is
 * missing or of the wrong class. Clicks on the check button, the speaker and the question card all
 * go to target.action through debouncing listeners. The gray color and the drawables are loaded
 * from the layout's context. unbind reverses this by nulling the fields and removing the
 * listeners, and it may run only once per binder.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public class MeanWordSentenceFragment_ViewBinding implements Unbinder {
    private MeanWordSentenceFragment target;

    /**
     * These views are kept so that unbind can detach their click listeners. layout_queston has no
     * field on the fragment, so this is its only reference.
     */
    private View btnCheckView;
    private View btnSpeakerView;
    private View layoutQuestonView;

    public MeanWordSentenceFragment_ViewBinding(MeanWordSentenceFragment target, View source) {
        this.target = target;

        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
        target.tv_mean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tv_mean'", TextView.class);
        target.fl_answer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'fl_answer'", FlowLayout.class);
        target.fl_choose = Utils.findRequiredViewAsType(source, R.id.fl_choose, "field 'fl_choose'", FlowLayout.class);
        // btn_check is looked up once and serves both as the fragment field and as the click
        // source.
        View view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'action'");
        target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", CardView.class);
        btnCheckView = view;
        // The debouncing listener filters out rapid repeat clicks before calling action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        target.card_queston = Utils.findRequiredViewAsType(source, R.id.card_queston, "field 'card_queston'", CardView.class);
        view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
        target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
        btnSpeakerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        // Only the click handler is bound for the question card. action treats these clicks the
        // same as the speaker button.
        view = Utils.findRequiredView(source, R.id.layout_queston, "method 'action'");
        layoutQuestonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });

        // Resources are resolved from the layout's context, so theme-dependent values match the
        // inflated views.
        Context context = source.getContext();

        target.colorGray = ContextCompat.getColor(context, R.color.colorGray_4);
        target.bg_button_gray = ContextCompat.getDrawable(context, R.drawable.bg_button_gray);
        target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
        target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
        target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
        target.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
        target.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
        target.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
    }

    @Override
    public void unbind() {
        MeanWordSentenceFragment target = this.target;
        // A second call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scroll_view = null;
        target.tv_mean = null;
        target.fl_answer = null;
        target.fl_choose = null;
        target.btn_check = null;
        target.card_queston = null;
        target.btn_speaker = null;
        target.layout_line = null;
        target.txt_title = null;

        // Removing the listeners means the views no longer call back into the released fragment.
        btnCheckView.setOnClickListener(null);
        btnCheckView = null;
        btnSpeakerView.setOnClickListener(null);
        btnSpeakerView = null;
        layoutQuestonView.setOnClickListener(null);
        layoutQuestonView = null;
    }
}
