package com.belmevex.heyjapan.new_jlpt.fragment.explain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.databinding.FragmentGrammarQuestionBinding;
import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.GrammarJSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * The grammar tab of a JLPT question: the grammar points of argument GRAMMAR_JSON (a
 * GrammarJSONObject; its first match list, which QuestionFragment checks before adding the tab),
 * one row each with its numbered title and, below it, its explanation, level and category.
 */
public final class GrammarQuestionFragment extends Fragment {
    public FragmentGrammarQuestionBinding binding;
    public final List<GrammarJSONObject.Grammar> grammars = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGrammarQuestionBinding.inflate(inflater, container, false);
        String json = getArguments() != null ? getArguments().getString("GRAMMAR_JSON") : null;
        GrammarJSONObject grammar = null;
        try {
            grammar = new Gson().fromJson(json, GrammarJSONObject.class);
        } catch (JsonParseException ignored) {
        }
        grammars.clear();
        if (grammar != null && grammar.getGrammars() != null && !grammar.getGrammars().isEmpty() && grammar.getGrammars().get(0) != null) {
            grammars.addAll(grammar.getGrammars().get(0));
        }
        binding.rvGrammars.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvGrammars.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                GrammarJSONObject.Grammar item = grammars.get(position);
                TextView title = holder.itemView.findViewById(android.R.id.text1);
                TextView detail = holder.itemView.findViewById(android.R.id.text2);
                // A title "A=>B" is the grammar point A with its explanation B, split at the first "=>".
                String[] parts = (item.getTitle() != null ? item.getTitle() : "").split("=>", 2);
                title.setText((position + 1) + ". " + parts[0]);
                String level = item.getLevel() != null ? item.getLevel().toUpperCase() : "";
                String category = item.getCategory() != null ? item.getCategory() : "";
                String info = level.isEmpty() || category.isEmpty() ? level + category : level + " · " + category;
                detail.setText(parts.length > 1 ? parts[1] + (info.isEmpty() ? "" : "\n" + info) : info);
            }

            @Override
            public int getItemCount() {
                return grammars.size();
            }
        });
        return binding.getRoot();
    }
}
