/*
 * Shows a kanji's example words in a RecyclerView, one row per KanjiJSONObject.Example, and
 * KanjiAdapter creates one for each kanji card. Each bind writes the word and its reading into one
 * text view and the meaning into another, and it attaches a ClickActionListener that carries the
 * bound example.
 */
package com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;

import com.belmevex.heyjapan.new_jlpt.model.explain.KanjiJSONObject;
import com.belmevex.heyjapan.utils.helper.ClickActionListener;

import java.util.ArrayList;
import java.util.List;

public final class ExampleKanjiAdapter extends RecyclerView.Adapter<ExampleKanjiAdapter.ViewHolder> {
    public final Context context;
    /**
     * Held by reference, not copied, so the row count follows whatever the caller's list holds
     * when the RecyclerView asks for it.
     */
    public final List<KanjiJSONObject.Example> examples;

    public ExampleKanjiAdapter(Context context, ArrayList<KanjiJSONObject.Example> examples) {
        this.context = context;
        this.examples = examples;
    }

    @NonNull
    @Override
    public ExampleKanjiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ExampleKanjiAdapter.ViewHolder viewHolder = new ExampleKanjiAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_example_kanji, viewGroup, false));
        // Binding runs after the holder's constructor has already looked up its views by id.
        ButterKnife.bind(viewHolder, viewHolder.itemView);
        return viewHolder;
    }

    public final void onBindViewHolder(@NonNull ExampleKanjiAdapter.ViewHolder viewHolder, int i) {
        // Positions past the list end are skipped, which leaves the recycled row's old texts in
        // place.
        if (this.examples.size() > i) {
            final KanjiJSONObject.Example example = this.examples.get(i);
            String p = example.getP();
            // With a reading, the row shows the word, two spaces, then the reading in corner
            // brackets: W "X" and P "Y" give "X  「Y」". Without a reading only the word is shown.
            if (p != null) {
                viewHolder.sentenceTv.setText(example.getW() + "  「" + p + "」");
            } else {
                viewHolder.sentenceTv.setText(example.getW());
            }
            viewHolder.meanExampleTv.setText(example.getM());
            // A new listener is made on every bind, with code 16, this adapter and the bound
            // example.
            viewHolder.rootView.setOnClickListener(new ClickActionListener(16, this, example));
        }
    }

    public final int getItemCount() {
        return this.examples.size();
    }

    /**
     * One example row (layout item_example_kanji): the sentence with its reading and the meaning,
     * found by id as in item_example_kanji_detail_search (ExampleKanjiDSAdapter, whose holder the
     * decompiled code named, is not in the tree).
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView sentenceTv;
        public TextView meanExampleTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            View row = itemView.findViewById(R.id.rootView_ll);
            // Falls back to the whole item view when the layout has no rootView_ll, so the click
            // listener always has a target.
            this.rootView = row != null ? row : itemView;
            this.sentenceTv = itemView.findViewById(R.id.sentence_tv);
            this.meanExampleTv = itemView.findViewById(R.id.mean_example_tv);
        }
    }
}
