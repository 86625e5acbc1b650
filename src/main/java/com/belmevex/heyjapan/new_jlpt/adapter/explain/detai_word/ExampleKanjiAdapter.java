package com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belmevex.heyjapan.new_jlpt.model.explain.KanjiJSONObject;
import com.belmevex.heyjapan.utils.helper.ClickActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one example per row from the list it was given. The list is read on every bind, so
 * changing it needs an adapter notify.
 */
public final class ExampleKanjiAdapter extends RecyclerView.Adapter<ExampleKanjiDSAdapter$ViewHolder> {
    public final Context context;
    public final List<KanjiJSONObject.Example> examples;

    public ExampleKanjiAdapter(Context context, ArrayList<KanjiJSONObject.Example> examples) {
        this.context = context;
        this.examples = examples;
    }

    @NonNull
    @Override
    public ExampleKanjiDSAdapter$ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ExampleKanjiDSAdapter$ViewHolder viewHolder = new ExampleKanjiDSAdapter$ViewHolder(LayoutInflater.from(context).inflate(2131559052, viewGroup, false));
        ButterKnife.bind(viewHolder, viewHolder.itemView);
        return viewHolder;
    }

    public final void onBindViewHolder(@NonNull ExampleKanjiDSAdapter$ViewHolder viewHolder, int i) {
        // A position past the end of examples leaves the holder as it was instead of throwing.
        if (this.examples.size() > i) {
            final KanjiJSONObject.Example example = this.examples.get(i);
            String p = example.getP();
            if (p != null) {
                // When a reading p exists, the row shows w, two spaces, then p in 「」 brackets.
                // Without p, only w is shown.
                viewHolder.sentenceTv.setText(example.getW() + "  「" + p + "」");
            } else {
                viewHolder.sentenceTv.setText(example.getW());
            }
            viewHolder.meanExampleTv.setText(example.getM());
            viewHolder.rootView.setOnClickListener(new ClickActionListener(16, this, example));
        }
    }

    public final int getItemCount() {
        return this.examples.size();
    }
}
