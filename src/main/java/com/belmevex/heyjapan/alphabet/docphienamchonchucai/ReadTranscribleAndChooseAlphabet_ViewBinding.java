/*
 * Connects the fragment's fields to its inflated layout. The constructor looks up the required
 * RecyclerView and TextView in the source view and loads the six drawables from that view's
 * context. unbind may be called once: it clears the two view fields and drops the target, and a
 * second call throws.
 */
package com.belmevex.heyjapan.alphabet.docphienamchonchucai;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ReadTranscribleAndChooseAlphabet_ViewBinding implements Unbinder {
    private ReadTranscribleAndChooseAlphabet target;

    @UiThread
    public ReadTranscribleAndChooseAlphabet_ViewBinding(ReadTranscribleAndChooseAlphabet target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is missing or the view
        // has another type.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.txt_RomajiQuestion = Utils.findRequiredViewAsType(source, R.id.txt_RomajiQuestion, "field 'txt_RomajiQuestion'", TextView.class);
        Context context = source.getContext();
        target.bg_button_white_32_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_32_light);
        target.bg_button_white_32_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_32_night);
        target.bg_button_white_34_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_34_light);
        target.bg_button_white_34_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_34_night);
        target.bg_button_white_22_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_22_light);
        target.bg_button_black = ContextCompat.getDrawable(context, R.drawable.bg_button_black);
    }

    @Override
    public void unbind() {
        ReadTranscribleAndChooseAlphabet target = this.target;
        // Guards against unbinding twice; the drawables assigned in the constructor are left on
        // the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle = null;
        target.txt_RomajiQuestion = null;
    }
}
