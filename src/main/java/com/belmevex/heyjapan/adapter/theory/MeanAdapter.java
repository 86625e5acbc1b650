package com.belmevex.heyjapan.adapter.theory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;

/**
 * The meaning list's row holder (layout item_word_mean: one TextView tv_mean). Callers name only
 * the holder: WordMeanAdapter binds rows into it, the theory translate callbacks
 * (AutoTranslateCallback3, TheoryCacheCallback3) carry it so the answer is written into that row.
 */
public final class MeanAdapter {
    private MeanAdapter() {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_mean;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_mean = itemView.findViewById(R.id.tv_mean);
        }
    }
}
