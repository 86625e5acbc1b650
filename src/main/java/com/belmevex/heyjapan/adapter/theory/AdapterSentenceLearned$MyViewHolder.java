package com.belmevex.heyjapan.adapter.theory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

/**
 * One item_sentence_learned row of SentenceLearnedAdapter: the speaker button, the flowed word view,
 * the meaning, and the two text colours the adapter picks from by mode.
 */
public class AdapterSentenceLearned$MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ima_speaker)
    public ImageView ima_speaker;

    @BindView(R.id.fl_value_word)
    public FlowLayout fl_value_word;

    @BindView(R.id.txt_vietsub)
    public TextView txt_vietsub;

    @BindColor(R.color.colorTextBlack)
    public int colorTextBlack;

    @BindColor(R.color.colorWhite)
    public int colorWhite;

    public AdapterSentenceLearned$MyViewHolder(View itemView) {
        super(itemView);
    }
}
