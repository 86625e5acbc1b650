package com.belmevex.heyjapan.adapter.theory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.GrammarCallBack2;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;

import java.util.ArrayList;

/**
 * Lists a lesson's theory grammar points (item_grammar): the point, its explanation and a bookmark.
 * Tapping the bookmark hands the row to the callback with action 2; the screens toggle the saved
 * state and animate the list, switching taps off meanwhile with setClickable. Written from its
 * callers (the theory, notebook and account screens).
 */
public class GrammarAdapter extends RecyclerView.Adapter<GrammarAdapter.MyViewHolder> {
    /** The callback action for a bookmark tap. */
    public static final int ACTION_SAVE = 2;

    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;
    /** The rows when the list is of lesson contents (the theory tab's grammar points) instead. */
    private ArrayList<Content> arrayContent;
    private final GrammarCallBack2 grammarCallBack;
    private final Context context;
    private boolean clickable = true;

    /** themeID and isFragmentUser are the callers' display settings; the rows look the same for both. */
    public GrammarAdapter(ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar, GrammarCallBack2 grammarCallBack,
                          Context context, int themeID, boolean isFragmentUser) {
        this.arrayGrammar = arrayGrammar;
        this.grammarCallBack = grammarCallBack;
        this.context = context;
    }

    /**
     * A list of lesson contents (TabGrammarFragment): each row shows the content's text and its
     * explanation; the bookmark shows and the callback toggles the content's saved state.
     */
    public GrammarAdapter(ArrayList<Content> arrayContent, GrammarCallBack2 grammarCallBack, Context context) {
        this.arrayContent = arrayContent;
        this.grammarCallBack = grammarCallBack;
        this.context = context;
    }

    public void setNewlist(ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar) {
        this.arrayGrammar = arrayGrammar;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grammar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (arrayContent != null) {
            Content content = arrayContent.get(position);
            holder.txt_grammar.setText(content.getTextQuestion());
            holder.txt_explain_grammar.setText(content.getExplain());
            holder.ima_save.setImageResource(content.isSave() ? R.drawable.ic_bookmark1 : R.drawable.ic_bookmark);
        } else {
            TheoryGrammarLessonObject.Theorize.Grammar grammar = arrayGrammar.get(position);
            holder.txt_grammar.setText(grammar.getGrammar());
            holder.txt_explain_grammar.setText(grammar.getExplainGrammar());
            holder.ima_save.setImageResource(grammar.isSave() ? R.drawable.ic_bookmark1 : R.drawable.ic_bookmark);
        }
        holder.ima_save.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (clickable && pos != RecyclerView.NO_POSITION && grammarCallBack != null) {
                grammarCallBack.execute(pos, ACTION_SAVE, holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (arrayContent != null) {
            return arrayContent.size();
        }
        return arrayGrammar == null ? 0 : arrayGrammar.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView txt_grammar;
        public final TextView txt_explain_grammar;
        public final ImageView ima_save;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_grammar = itemView.findViewById(R.id.txt_grammar);
            txt_explain_grammar = itemView.findViewById(R.id.txt_explain_grammar);
            ima_save = itemView.findViewById(R.id.ima_save);
        }
    }
}
