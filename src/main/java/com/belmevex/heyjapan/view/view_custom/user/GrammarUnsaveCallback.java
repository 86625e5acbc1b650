/*
 * Removes a saved grammar item from the notebook when its row changes on tab 1. The row plays a
 * click animation, the item's saved flag is cleared, and its id is dropped from the notebook
 * grammar id list stored as JSON in preferences. Listeners are then notified with change type 1.
 * The rows below play a shift animation, and 800 ms later the item is removed from the view.
 */
package com.belmevex.heyjapan.view.view_custom.user;

import com.belmevex.heyjapan.R;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ItemChangeListener;
import app.grammar.GrammarItemViewHolder;

import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

// ─── Grammar unsave callback ──────────────────────────────────────────────────

public final class GrammarUnsaveCallback implements ItemChangeListener {
    public final AccountTheoryView view;
    public GrammarUnsaveCallback(AccountTheoryView view) { this.view = view; }

    @Override public void onItemChanged(int position, GrammarItemViewHolder holder) {
        // Out-of-range positions are ignored, and so is any change while tab 1, the grammar tab,
        // is not showing.
        if (position >= view.grammarList.size() || view.currentTab != 1) return;

        TheoryGrammarLessonObject.Theorize.Grammar grammar = view.grammarList.get(position);
        Animation fadeOut   = AnimationUtils.loadAnimation(view.getContext(), R.anim.click_animation);
        Animation slideUp   = AnimationUtils.loadAnimation(view.getContext(), R.anim.shift_animation);
        holder.itemView.startAnimation(fadeOut);

        // The click animation has already started even for items that return here because they are
        // unsaved or have no id.
        if (!grammar.isSave() || grammar.getId_grammar() == null || grammar.getId_grammar().isEmpty()) return;

        view.grammarAdapter.animateItems = false;
        grammar.setSave(false);

        ArrayList<String> notebookGrammar;
        // An empty stored string or malformed JSON both give an empty id list, so nothing is
        // removed and no notification is sent.
        if (AppPreferences.getInstance().getNotebookGrammar().isEmpty()) {
            notebookGrammar = new ArrayList<>();
        } else {
            Type type = new StringListTokenC().getType();
            try {
                notebookGrammar = new Gson().fromJson(AppPreferences.getInstance().getNotebookGrammar(), type);
            } catch (com.google.gson.JsonSyntaxException e) {
                notebookGrammar = new ArrayList<>();
            }
        }

        // Breaking right after the removal keeps the for-each iterator from throwing
        // ConcurrentModificationException, and only the first matching id is removed.
        for (String id : notebookGrammar) {
            if (id.equals(grammar.getId_grammar())) {
                notebookGrammar.remove(id);
                AppPreferences.getInstance().setNotebookGrammar(new Gson().toJson(notebookGrammar));
                AccountTheoryView.notifyFavoriteChanged(1);
                break;
            }
        }

        // Every visible row after this one shares the same slideUp animation; rows that are not
        // laid out return null and are skipped.
        for (int i = position + 1; i < view.grammarList.size(); i++) {
            RecyclerView.ViewHolder h = (GrammarItemViewHolder)
                    ((RecyclerView) view.binding.resultList).findViewHolderForAdapterPosition(i);
            if (h != null) h.itemView.startAnimation(slideUp);
        }
        // The item stays in the list during the 800 ms delay, while the animations run, and
        // removeGrammar then takes it out.
        new Handler().postDelayed(() -> view.removeGrammar(grammar), 800);
    }
}
