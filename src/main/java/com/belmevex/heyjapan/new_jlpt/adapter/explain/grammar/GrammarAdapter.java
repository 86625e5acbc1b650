/*
 * Shows a list of grammar points, each with a JLPT level badge, a numbered title, an explanation,
 * a category and a saved marker. onCreateViewHolder inflates the row, binds it with ButterKnife
 * and builds five level backgrounds from the holder's colors, once per holder. onBindViewHolder
 * then only picks one of those backgrounds by level and fills the texts. items and savedIds are
 * read without null checks, so both must be assigned before the list binds.
 */
package com.belmevex.heyjapan.new_jlpt.adapter.explain.grammar;

import android.view.LayoutInflater;

import app.theory.adapters.DispatchClickListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belmevex.heyjapan.new_jlpt.fragment.explain.GrammarItemListener;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.ViewState;
import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.GrammarJSONObject;
import com.belmevex.heyjapan.utils.helper.ClickActionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.support.v4.media.session.AdjustTracker;
import android.graphics.drawable.GradientDrawable;

public final class GrammarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list; each element is cast to GrammarJSONObject.Grammar on bind, so any other element
     * type fails there.
     */
    public ArrayList items;
    public ViewState itemListener;
    public GrammarItemListener listener;
    /**
     * Ids of saved grammar points; a contains test on each row's id picks the mark or unmark icon.
     */
    public List savedIds;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131559068, parent, false);
        GrammarAdapter.ViewHolder holder = new GrammarAdapter.ViewHolder(view);
        ButterKnife.bind(holder, view);
        // The corner radius is 3 density-independent pixels in pixels, for example 9 px at density
        // 3.0.
        float density = view.getResources().getDisplayMetrics().density;
        Context context = view.getContext();
        Float radius = density * 3.0F;
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        // The five backgrounds differ only in their level color and share the radius and
        // left-to-right orientation, so binding swaps references and builds no drawables.
        holder.backgroundN5 = AdjustTracker.createBackground(context, holder.colorN5, null, null, null, null, radius, null, null, null, null, orientation);
        holder.backgroundN4 = AdjustTracker.createBackground(context, holder.colorN4, null, null, null, null, radius, null, null, null, null, orientation);
        holder.backgroundN3 = AdjustTracker.createBackground(context, holder.colorN3, null, null, null, null, radius, null, null, null, null, orientation);
        holder.backgroundN2 = AdjustTracker.createBackground(context, holder.colorN2, null, null, null, null, radius, null, null, null, null, orientation);
        holder.backgroundN1 = AdjustTracker.createBackground(context, holder.colorN1, null, null, null, null, radius, null, null, null, null, orientation);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GrammarAdapter.ViewHolder holder = (GrammarAdapter.ViewHolder) viewHolder;
        if (position < this.items.size()) {
            GrammarJSONObject.Grammar grammar = (GrammarJSONObject.Grammar) this.items.get(position);
            String level = grammar.getLevel();
            if (level != null && !level.isEmpty()) {
                holder.tv_level.setText(level);
                // Matching ignores case, so "N3" and "n3" both get backgroundN3. An unknown level
                // keeps its text but hides the badge as INVISIBLE, which still takes up its space.
                switch (level.toLowerCase()) {
                    case "n1":
                        holder.tv_level.setBackground(holder.backgroundN1);
                        holder.tv_level.setVisibility(View.VISIBLE);
                        break;
                    case "n2":
                        holder.tv_level.setBackground(holder.backgroundN2);
                        holder.tv_level.setVisibility(View.VISIBLE);
                        break;
                    case "n3":
                        holder.tv_level.setBackground(holder.backgroundN3);
                        holder.tv_level.setVisibility(View.VISIBLE);
                        break;
                    case "n4":
                        holder.tv_level.setBackground(holder.backgroundN4);
                        holder.tv_level.setVisibility(View.VISIBLE);
                        break;
                    case "n5":
                        holder.tv_level.setBackground(holder.backgroundN5);
                        holder.tv_level.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.tv_level.setVisibility(View.INVISIBLE);
                        break;
                }
            } else {
                holder.tv_level.setVisibility(View.INVISIBLE);
            }

            String category = "";
            if (grammar.getTitle() != null) {
                // The title is split at the first "=>" only: "X=>Y=>Z" shows "X" after the row
                // number and "Y=>Z" as the explanation. Numbering starts at 1 for position 0.
                if (grammar.getTitle().contains("=>")) {
                    String[] parts = grammar.getTitle().split("=>", 2);
                    holder.tv_grammar.setText(String.format(Locale.getDefault(), "%d. %s", position + 1, parts[0]));
                    holder.tv_explain.setText(parts[1]);
                } else {
                    holder.tv_grammar.setText(String.format(Locale.getDefault(), "%d. %s", position + 1, grammar.getTitle()));
                    holder.tv_explain.setText("");
                }
            } else {
                holder.tv_grammar.setText("");
                holder.tv_explain.setText("");
            }

            // The divider is hidden only under the last row.
            holder.view_grammar.setVisibility(position != this.items.size() - 1 ? View.VISIBLE : View.INVISIBLE);

            if (grammar.getCategory() != null) {
                category = grammar.getCategory();
            }
            holder.tv_category.setText(category);

            // The icon is set and the save listener replaced on every bind, so recycled rows never
            // keep another grammar's state.
            holder.btn_save.setImageDrawable(this.savedIds.contains(grammar.getId()) ? holder.ic_mark : holder.ic_unmark);
            holder.btn_save.setOnClickListener(new ClickActionListener(19, this, grammar));
            // The row click passes both the holder and the grammar, with code 5, to
            // DispatchClickListener.
            holder.itemView.setOnClickListener(new DispatchClickListener(this, holder, grammar, 5));
        }
    }
}
