/*
 * Binds the fragment's annotated fields. The constructor looks up the three RecyclerViews by id in
 * the inflated view, failing if one is missing or of another type, and loads the four row
 * drawables through that view's context. unbind releases the view references and can be called
 * once per binding.
 */
package com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ReadTranscicbleConcatenateTranscicbleFragment_ViewBinding implements Unbinder {
    private ReadTranscicbleConcatenateTranscicbleFragment target;

    @UiThread
    public ReadTranscicbleConcatenateTranscicbleFragment_ViewBinding(ReadTranscicbleConcatenateTranscicbleFragment target, View source) {
        this.target = target;

        target.recycleResult = Utils.findRequiredViewAsType(source, R.id.recycleResult, "field 'recycleResult'", RecyclerView.class);
        target.recyclerQuestion_text = Utils.findRequiredViewAsType(source, R.id.recyclerQuestion_text, "field 'recyclerQuestion_text'", RecyclerView.class);
        target.recyclerQuestion_romaji = Utils.findRequiredViewAsType(source, R.id.recyclerQuestion_romaji, "field 'recyclerQuestion_romaji'", RecyclerView.class);
        Context context = source.getContext();
        target.coner_card_grray1 = ContextCompat.getDrawable(context, R.drawable.custom_coner_cardview_grray1);
        target.coner_card_red3 = ContextCompat.getDrawable(context, R.drawable.custom_coner_cardview_red3);
        target.coner_card_grray2 = ContextCompat.getDrawable(context, R.drawable.custom_coner_cardview_grray2);
        target.coner_card_white1 = ContextCompat.getDrawable(context, R.drawable.custom_coner_cardview_white1);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadTranscicbleConcatenateTranscicbleFragment target = this.target;
        // A second unbind finds target already null and throws; the drawables stay assigned, and
        // only the three RecyclerView fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleResult = null;
        target.recyclerQuestion_text = null;
        target.recyclerQuestion_romaji = null;
    }
}
