/*
 * Connects the fragment to its inflated layout and disconnects it again. The constructor looks up
 * each required view by id and assigns it to the fragment's fields. It routes taps on the two
 * cards, the speaker layout and the speed button to the fragment's single onClick through
 * debouncing listeners, and loads every wave frame and background drawable from the view's
 * context. unbind reverses the view and listener part and may be called only once per binding.
 */
package com.belmevex.heyjapan.alphabet.nghedocphienamchonchu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ListenReadTranscribleChooseAlphabetFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private ListenReadTranscribleChooseAlphabetFragment target;

    /**
     * The four clickable views are kept here so unbind can remove their listeners.
     */
    private View viewCard1;
    private View viewCard2;
    private View viewLayoutSpeaker;
    private View viewBtnSpeed;

    public ListenReadTranscribleChooseAlphabetFragment_ViewBinding(ListenReadTranscribleChooseAlphabetFragment target, View source) {
        this.target = target;
        target.btn_normal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btn_normal'", TextView.class);
        target.btn_slow = Utils.findRequiredViewAsType(source, R.id.btn_slow, "field 'btn_slow'", TextView.class);
        target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
        target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
        // Fetched as a plain View so the same reference can be cast into the field, given a
        // listener and stored; the description names both the field and the method for the error
        // message when the id is missing.
        View viewCard1 = Utils.findRequiredView(source, R.id.card1, "field 'card1' and method 'onClick'");
        target.card1 = Utils.castView(viewCard1, R.id.card1, "field 'card1'", CardView.class);
        this.viewCard1 = viewCard1;
        // ButterKnife's debouncing listener ignores rapid repeat clicks before passing the view to
        // onClick, which switches on its id.
        viewCard1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View viewCard2 = Utils.findRequiredView(source, R.id.card2, "field 'card2' and method 'onClick'");
        target.card2 = Utils.castView(viewCard2, R.id.card2, "field 'card2'", CardView.class);
        this.viewCard2 = viewCard2;
        viewCard2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.iv_wave_left = Utils.findRequiredViewAsType(source, R.id.iv_wave_left, "field 'iv_wave_left'", ImageView.class);
        target.iv_wave_right = Utils.findRequiredViewAsType(source, R.id.iv_wave_right, "field 'iv_wave_right'", ImageView.class);
        // The speaker layout has no field in the fragment; it is looked up only to attach the
        // click handler.
        View viewSpeaker= Utils.findRequiredView(source, R.id.layout_speaker, "method 'onClick'");
        this.viewLayoutSpeaker = viewSpeaker;
        viewSpeaker.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View viewSpeed = Utils.findRequiredView(source, R.id.btn_speed, "method 'onClick'");
        this.viewBtnSpeed = viewSpeed;
        viewSpeed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Drawables are resolved through the layout's context, so theme-specific resources follow
        // the view's configuration.
        Context context = source.getContext();
        target.ic_wave_left_0 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_0);
        target.ic_wave_left_1 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_1);
        target.ic_wave_left_2 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_2);
        target.ic_wave_left_3 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_3);
        target.ic_wave_left_4 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_4);
        target.ic_wave_left_5 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_5);
        target.ic_wave_left_6 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_6);
        target.ic_wave_left_7 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_7);
        target.ic_wave_left_8 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_8);
        target.ic_wave_left_9 = ContextCompat.getDrawable(context, R.drawable.ic_wave_left_9);
        target.ic_wave_right_0 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_0);
        target.ic_wave_right_1 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_1);
        target.ic_wave_right_2 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_2);
        target.ic_wave_right_3 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_3);
        target.ic_wave_right_4 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_4);
        target.ic_wave_right_5 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_5);
        target.ic_wave_right_6 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_6);
        target.ic_wave_right_7 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_7);
        target.ic_wave_right_8 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_8);
        target.ic_wave_right_9 = ContextCompat.getDrawable(context, R.drawable.ic_wave_right_9);
        // Backgrounds used by the fragment: 33 neutral, 32 after a correct pick, 34 after a wrong
        // one, each with light and night forms.
        target.bg_button_white_32_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_32_light);
        target.bg_button_white_32_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_32_night);
        target.bg_button_white_34_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_34_light);
        target.bg_button_white_34_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_34_night);
        target.bg_button_white_33_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_33_light);
        target.bg_button_white_33_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_33_night);
        target.bg_button_black = ContextCompat.getDrawable(context, R.drawable.bg_button_black);
    }

    @Override
    public void unbind() {
        ListenReadTranscribleChooseAlphabetFragment target= this.target;
        // A second unbind finds target already null and throws instead of clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; the drawables stay on the fragment after unbinding.
        target.btn_normal = null;
        target.btn_slow = null;
        target.txt1 = null;
        target.txt2 = null;
        target.card1 = null;
        target.card2 = null;
        target.iv_wave_left = null;
        target.iv_wave_right = null;
        // Listeners are removed before the references are dropped so the views no longer call into
        // the fragment.
        this.viewCard1.setOnClickListener(null);
        this.viewCard1 = null;
        this.viewCard2.setOnClickListener(null);
        this.viewCard2 = null;
        this.viewLayoutSpeaker.setOnClickListener(null);
        this.viewLayoutSpeaker = null;
        this.viewBtnSpeed.setOnClickListener(null);
        this.viewBtnSpeed = null;
    }
}
