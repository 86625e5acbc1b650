/*
 * Lists verb forms, one row per VerbObj. Each bind writes the object's word into nameTv and its
 * name into wordTv.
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

import com.belmevex.heyjapan.new_jlpt.model.explain.VerbObj;

import java.util.List;

public final class VerbAdapter extends RecyclerView.Adapter<VerbAdapter.ViewHolder> {
    public final Context context;
    /**
     * Held by reference, and getItemCount reads its size directly, so the caller's changes appear
     * after a notify.
     */
    public final List<VerbObj> verbs;

    public VerbAdapter(Context context, List<VerbObj> verbs) {
        this.verbs = verbs;
        this.context = context;
    }

    @NonNull
    @Override
    public VerbAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        VerbAdapter.ViewHolder viewHolder = new VerbAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_verb, viewGroup, false));
        // Binding runs after the holder's constructor has already looked up its views by id.
        ButterKnife.bind(viewHolder, viewHolder.itemView);
        return viewHolder;
    }

    public void onBindViewHolder(@NonNull VerbAdapter.ViewHolder viewHolder, int i) {
        // Positions past the list end are skipped, so a recycled row keeps its previous texts.
        if (this.verbs.size() > i) {
            VerbObj verb = this.verbs.get(i);
            viewHolder.nameTv.setText(verb.getWord());
            viewHolder.wordTv.setText(verb.getName());
        }
    }

    public int getItemCount() {
        return this.verbs.size();
    }

    /**
     * One verb row (layout item_verb): the two texts of a verb form, found by id as
     * MeanAdapter.ViewHolder does (no _ViewBinding exists for it).
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found by name_tv and word_tv in the constructor, and null if the layout lacks those ids.
         */
        public TextView nameTv;
        public TextView wordTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameTv = itemView.findViewById(R.id.name_tv);
            this.wordTv = itemView.findViewById(R.id.word_tv);
        }
    }
}
