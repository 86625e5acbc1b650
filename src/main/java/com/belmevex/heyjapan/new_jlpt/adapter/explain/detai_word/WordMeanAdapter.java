/*
 * Lists a word's meanings, one row per WordJSONObject.Mean, and reuses MeanAdapter's holder with
 * the item_word_mean layout. Each bind puts the meaning after a "◆ " marker inside a font tag
 * colored #4E9BFF and sets the parsed HTML as spannable text.
 */
package com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word;

import com.belmevex.heyjapan.R;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belmevex.heyjapan.adapter.theory.MeanAdapter;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;

import java.util.ArrayList;

public final class WordMeanAdapter extends RecyclerView.Adapter<MeanAdapter.ViewHolder> {
    public final Context context;
    public final ArrayList<WordJSONObject.Mean> means;

    public WordMeanAdapter(Context context, ArrayList<WordJSONObject.Mean> means) {
        this.context = context;
        this.means = means;
    }

    @NonNull
    @Override
    public MeanAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        MeanAdapter.ViewHolder viewHolder = new MeanAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_word_mean, viewGroup, false));
        ButterKnife.bind(viewHolder, viewHolder.itemView);
        return viewHolder;
    }

    public void onBindViewHolder(@NonNull MeanAdapter.ViewHolder viewHolder, int i) {
        // Positions past the list end leave the recycled row's text unchanged.
        if (this.means.size() > i) {
            WordJSONObject.Mean m = this.means.get(i);
            // A null meaning is concatenated as the text "null", so the row shows "◆ null".
            viewHolder.tv_mean.setText(Html.fromHtml("<font color = '#4E9BFF'>" + ("◆ " + m.getMean()) + "</font>"), TextView.BufferType.SPANNABLE);
        }
    }

    public int getItemCount() {
        return this.means.size();
    }
}
