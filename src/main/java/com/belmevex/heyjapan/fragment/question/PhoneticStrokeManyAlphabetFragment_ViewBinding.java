/*
 * Wires a PhoneticStrokeManyAlphabetFragment to its inflated layout: the constructor looks up each
 * required child by id, casts it to the type of the matching fragment field and stores it straight
 * into that field. Seven of those views also get a QuestionClickListener built from the fragment
 * and an index from 0 to 6, and the binding keeps its own reference to each of them. After the
 * views, it loads twelve drawables and the db_name string from the view's context into the
 * fragment. unbind clears only those seven click listeners and leaves every fragment field in
 * place.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;



public class PhoneticStrokeManyAlphabetFragment_ViewBinding implements Unbinder {
    /**
     * These seven fields exist so unbind can reach the views that were given listeners; each
     * points at the same object written into the fragment, or, for layoutQuestonView, is the only
     * reference this class keeps.
     */
    public final View btnSpeakerView;
    public final View btnCheckView;
    public final View btnIgnoreView;
    public final View btnShowView;
    public final View btnEarseView;
    public final View btnHandwriteView;
    public final View layoutQuestonView;

    public PhoneticStrokeManyAlphabetFragment_ViewBinding(PhoneticStrokeManyAlphabetFragment phoneticStrokeManyAlphabetFragment, View view) {
        // findRequiredView throws an IllegalStateException naming the quoted field when the id is
        // absent from the layout, and castView does the same when the view found is not a
        // FlowLayout, so a layout edit fails here at bind time rather than later as a null field.
        phoneticStrokeManyAlphabetFragment.fl_question = (FlowLayout) Utils.castView(Utils.findRequiredView(view, R.id.fl_question, "field 'fl_question'"), R.id.fl_question, "field 'fl_question'", FlowLayout.class);
        phoneticStrokeManyAlphabetFragment.card_queston = (CardView) Utils.castView(Utils.findRequiredView(view, R.id.card_queston, "field 'card_queston'"), R.id.card_queston, "field 'card_queston'", CardView.class);
        phoneticStrokeManyAlphabetFragment.layout_write = (LinearLayout) Utils.castView(Utils.findRequiredView(view, R.id.layout_write, "field 'layout_write'"), R.id.layout_write, "field 'layout_write'", LinearLayout.class);
        // The field layout_word is filled from the container_results id; the description still
        // uses the field name, so an error message would say layout_word, not the id.
        phoneticStrokeManyAlphabetFragment.layout_word = (LinearLayout) Utils.castView(Utils.findRequiredView(view, R.id.container_results, "field 'layout_word'"), R.id.container_results, "field 'layout_word'", LinearLayout.class);
        // The description names both the field and method 'action' because this view is both
        // assigned to a field and given a click listener.
        View speakerButton = Utils.findRequiredView(view, R.id.btn_speaker, "field 'btn_speaker' and method 'action'");
        phoneticStrokeManyAlphabetFragment.btn_speaker = (ImageView) Utils.castView(speakerButton, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
        btnSpeakerView = speakerButton;
        // Each clickable view gets a distinct index, 0 through 6 in the order bound here,
        // alongside the same fragment instance.
        btnSpeakerView.setOnClickListener(new QuestionClickListener(phoneticStrokeManyAlphabetFragment, 0));
        View checkButton = Utils.findRequiredView(view, R.id.btn_check, "field 'btn_check' and method 'action'");
        phoneticStrokeManyAlphabetFragment.btn_check = (CardView) Utils.castView(checkButton, R.id.btn_check, "field 'btn_check'", CardView.class);
        btnCheckView = checkButton;
        btnCheckView.setOnClickListener(new QuestionClickListener(phoneticStrokeManyAlphabetFragment, 1));
        View ignoreButton = Utils.findRequiredView(view, R.id.btn_ignore, "field 'btn_ignore' and method 'action'");
        phoneticStrokeManyAlphabetFragment.btn_ignore = (TextView) Utils.castView(ignoreButton, R.id.btn_ignore, "field 'btn_ignore'", TextView.class);
        btnIgnoreView = ignoreButton;
        btnIgnoreView.setOnClickListener(new QuestionClickListener(phoneticStrokeManyAlphabetFragment, 2));
        View showButton = Utils.findRequiredView(view, R.id.btn_show, "field 'btn_show' and method 'action'");
        phoneticStrokeManyAlphabetFragment.btn_show = (ImageView) Utils.castView(showButton, R.id.btn_show, "field 'btn_show'", ImageView.class);
        btnShowView = showButton;
        btnShowView.setOnClickListener(new QuestionClickListener(phoneticStrokeManyAlphabetFragment, 3));
        // These two TextViews are only assigned; no listener is attached to them.
        phoneticStrokeManyAlphabetFragment.txt_mean_question = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.txt_mean_question, "field 'txt_mean_question'"), R.id.txt_mean_question, "field 'txt_mean_question'", TextView.class);
        phoneticStrokeManyAlphabetFragment.txt_hanviet_question = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.txt_hanviet_question, "field 'txt_hanviet_question'"), R.id.txt_hanviet_question, "field 'txt_hanviet_question'", TextView.class);
        View earseButton = Utils.findRequiredView(view, R.id.btn_earse, "field 'btn_earse' and method 'action'");
        phoneticStrokeManyAlphabetFragment.btn_earse = (ImageView) Utils.castView(earseButton, R.id.btn_earse, "field 'btn_earse'", ImageView.class);
        btnEarseView = earseButton;
        btnEarseView.setOnClickListener(new QuestionClickListener(phoneticStrokeManyAlphabetFragment, 4));
        // The field here is camel-cased btnHandwrite, and the description strings follow that
        // field name rather than the id btn_handwrite.
        View handwriteButton = Utils.findRequiredView(view, R.id.btn_handwrite, "field 'btnHandwrite' and method 'action'");
        phoneticStrokeManyAlphabetFragment.btnHandwrite = (ImageView) Utils.castView(handwriteButton, R.id.btn_handwrite, "field 'btnHandwrite'", ImageView.class);
        btnHandwriteView = handwriteButton;
        btnHandwriteView.setOnClickListener(new QuestionClickListener(phoneticStrokeManyAlphabetFragment, 5));
        phoneticStrokeManyAlphabetFragment.layout_content = (RelativeLayout) Utils.castView(Utils.findRequiredView(view, R.id.layout_content, "field 'layout_content'"), R.id.layout_content, "field 'layout_content'", RelativeLayout.class);
        // layout_queston is not stored in the fragment; it is found only to receive a listener, so
        // its description names just the method.
        layoutQuestonView = Utils.findRequiredView(view, R.id.layout_queston, "method 'action'");
        layoutQuestonView.setOnClickListener(new QuestionClickListener(phoneticStrokeManyAlphabetFragment, 6));
        // The drawables and the string come from the inflated view's context, so they follow that
        // context's resources and theme.
        Context context = view.getContext();
        Resources resources = context.getResources();
        // Light and night variants are both loaded up front and kept on the fragment, so either
        // can be applied later without another lookup.
        phoneticStrokeManyAlphabetFragment.ic_eye_open = ContextCompat.getDrawable(context, R.drawable.ic_eye_open);
        phoneticStrokeManyAlphabetFragment.ic_eye_close = ContextCompat.getDrawable(context, R.drawable.ic_eye_close);
        phoneticStrokeManyAlphabetFragment.ic_handwrite = ContextCompat.getDrawable(context, R.drawable.ic_handwrite);
        phoneticStrokeManyAlphabetFragment.ic_handwrite_close = ContextCompat.getDrawable(context, R.drawable.ic_handwrite_close);
        phoneticStrokeManyAlphabetFragment.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
        phoneticStrokeManyAlphabetFragment.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
        // bg_button_green_4 is filled from the bg_green_30_light resource, not from a drawable of
        // the same name.
        phoneticStrokeManyAlphabetFragment.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
        phoneticStrokeManyAlphabetFragment.ic_speaker = ContextCompat.getDrawable(context, R.drawable.ic_speaker);
        phoneticStrokeManyAlphabetFragment.ic_speaker_2 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_2);
        phoneticStrokeManyAlphabetFragment.ic_speaker_3 = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3);
        phoneticStrokeManyAlphabetFragment.bg_button_white_2_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_2_light);
        phoneticStrokeManyAlphabetFragment.bg_button_white_2_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_2_night);
        // resources is used only for this one string.
        phoneticStrokeManyAlphabetFragment.db_name = resources.getString(R.string.db_name);
    }

    /**
     * Drops the click listeners set above, as ButterKnife's generated unbind does; the view
     * fields are final here, so they are not cleared.
     */
    @Override
    public void unbind() {
        // Each call just replaces the listener with null, so the order does not matter and calling
        // unbind twice has the same effect as once.
        btnSpeakerView.setOnClickListener(null);
        btnCheckView.setOnClickListener(null);
        btnIgnoreView.setOnClickListener(null);
        btnShowView.setOnClickListener(null);
        btnEarseView.setOnClickListener(null);
        btnHandwriteView.setOnClickListener(null);
        layoutQuestonView.setOnClickListener(null);
    }
}
