/*
 * Handles a tap on a grammar row in the activity's grammar list by unsaving that grammar. The item
 * is flagged unsaved, its id is dropped from the favorite-grammar JSON kept in AppPreferences, a
 * FavoriteChangedEvent is posted and the activity refreshes its favorites. Rows below the tapped
 * one get a shift animation, and the list change itself is handed to a SwitchRunnable on the
 * activity's handler. Rows that are not saved, or that lack a non-empty id, only get the click
 * animation.
 */
package com.belmevex.heyjapan.activity.theory;

import app.grammar.GrammarItemViewHolder;
import org.greenrobot.eventbus.EventBus;
import app.callbacks3.ItemChangeListener;
import app.dispatch5.SwitchRunnable;
import events.FavoriteChangedEvent;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class GrammarSaveListener implements ItemChangeListener {
    public final MoreVocabuGrammarActivity activity;

    @Override
    public final void onItemChanged(int position, GrammarItemViewHolder holder) {
        MoreVocabuGrammarActivity activity = this.activity;
        List items = activity.grammarAdapter.items;
        // A null or empty adapter list means no row can be resolved, so the tap is ignored.
        if (items != null && !items.isEmpty()) {
            TheoryGrammarLessonObject.Theorize.Grammar grammar = (TheoryGrammarLessonObject.Theorize.Grammar) items.get(position);
            // Both animations are loaded by resource id up front: the first plays on the tapped
            // row at once, and the second plays on each following row.
            Animation clickAnimation = AnimationUtils.loadAnimation(activity, 2130772048);
            Animation shiftAnimation = AnimationUtils.loadAnimation(activity, 2130772077);
            holder.itemView.startAnimation(clickAnimation);
            if (grammar.isSave() && grammar.getId_grammar() != null && !grammar.getId_grammar().isEmpty()) {
                // The adapter's animateItems flag is turned off before the list is changed.
                activity.grammarAdapter.animateItems = false;
                grammar.setSave(false);
                ArrayList<String> favoriteIds;
                // An empty stored string and malformed JSON both yield an empty list, so nothing
                // is removed or written back.
                if (AppPreferences.getInstance().getFavoriteGrammar().isEmpty()) {
                    favoriteIds = new ArrayList<>();
                } else {
                    Type type = new GrammarIdListTypeToken().getType();
                    try {
                        favoriteIds = new Gson().fromJson(AppPreferences.getInstance().getFavoriteGrammar(), type);
                    } catch (JsonSyntaxException e) {
                        favoriteIds = new ArrayList<>();
                    }
                }
                // Only the first matching id is removed, and the break right after the remove
                // keeps the for-each from stepping over the modified list.
                for (String id : favoriteIds) {
                    if (!id.equals(grammar.getId_grammar())) {
                        continue;
                    }
                    favoriteIds.remove(id);
                    AppPreferences.getInstance().setFavoriteGrammar(new Gson().toJson(favoriteIds));
                    FavoriteChangedEvent event = new FavoriteChangedEvent(2);
                    EventBus.getDefault().post(event);
                    activity.refreshFavorites(1);
                    break;
                }
                // Animate the items below the removed one before the list is updated
                for (int i = position + 1; i < items.size(); i++) {
                    GrammarItemViewHolder viewHolder = (GrammarItemViewHolder) ((RecyclerView) activity.binding.recyclerView).findViewHolderForAdapterPosition(i);
                    if (viewHolder != null) {
                        viewHolder.itemView.startAnimation(shiftAnimation);
                    }
                }
                // The 800 ms delay lets the shift animations play before the runnable receives the
                // list and the tapped position.
                activity.handler.postDelayed(new SwitchRunnable(this, items, position, 9), 800L);
            }
        }
    }

    public GrammarSaveListener(MoreVocabuGrammarActivity moreVocabuGrammarActivity) {
        this.activity = moreVocabuGrammarActivity;
    }
}
