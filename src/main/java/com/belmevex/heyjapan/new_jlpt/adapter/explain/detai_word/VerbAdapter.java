package com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belmevex.heyjapan.new_jlpt.model.explain.VerbObj;

import java.util.List;

/**
 * One row per VerbObj. A position past the end of verbs leaves the row unbound.
 */
public final class VerbAdapter extends RecyclerView.Adapter<VerbAdapter$ViewHolder> {
    public final Context context;
    public final List<VerbObj> verbs;

    public VerbAdapter(Context context, List<VerbObj> verbs) {
        this.verbs = verbs;
        this.context = context;
    }

    @NonNull
    @Override
    public VerbAdapter$ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        VerbAdapter$ViewHolder viewHolder = new VerbAdapter$ViewHolder(LayoutInflater.from(context).inflate(2131559193, viewGroup, false));
        ButterKnife.bind(viewHolder, viewHolder.itemView);
        return viewHolder;
    }

    public void onBindViewHolder(@NonNull VerbAdapter$ViewHolder viewHolder, int i) {
        if (this.verbs.size() > i) {
            VerbObj verb = this.verbs.get(i);
            // nameTv gets getWord() and wordTv gets getName(), so the view names do not match the
            // getters.
            viewHolder.nameTv.setText(verb.getWord());
            viewHolder.wordTv.setText(verb.getName());
        }
    }

    public int getItemCount() {
        return this.verbs.size();
    }
}
