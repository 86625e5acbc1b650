/*
 * Handles several kinds of events for an AccountTheoryView, and the mode given to the constructor
 * decides what execute does. A string result is spoken only while tab 0, the word tab, is shown. A
 * selected index saves that word to the notebook: it goes through a checkbox dialog unless the
 * showCheckbookNoteBook preference is already true. A network response carrying grammar items
 * marks each item as saved, appends it to the view's grammar list and stores it as JSON under a
 * per-language key. The header is then shown or hidden to match the two lists.
 */
package com.belmevex.heyjapan.view.view_custom.user;

import com.belmevex.heyjapan.R;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import retrofit2.Response;

import app.ui.binding.BelmeRiaBinding;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.ItemCallback;
import app.callbacks3.StringResultListener;

import app.util6.AppTextViewUtils;

import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.model.theory.JsonGrammarTheoryByIds;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;

public final class AccountTheoryActions implements StringResultListener, IndexListener, ActionCallback, ItemCallback {

    public final AccountTheoryView view;
    public final int mode;

    public AccountTheoryActions(AccountTheoryView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onResult(String result) {
        if (view.currentTab == 0) {
            SpeakTextHelper.speakWithListener(view.getContext(), result, null);
        }
    }

    /**
     * Saving is deferred to WordSaveRunnable when the preference is false, so the dialog runs it;
     * with the preference true, the same bounds and id checks run here and the word is saved with
     * an empty note.
     */
    @Override
    public void onIndexSelected(int index) {
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            if (!AppPreferences.getInstance().prefs.getBoolean("showCheckbookNoteBook", false)) {
                HeyJapanHelper.showNotebookCheckboxDialog(activity,
                        new WordSaveRunnable(this.view, index, activity)
                );
            } else {
                if (index < view.wordList.size() && activity != null && view.wordList.get(index).getId_word() != null) {
                    view.saveWordToNotebook(index, "");
                }
            }
        }
    }

    /**
     * Mode 2 switches to tab 0 and mode 3 to tab 1, and each refreshes only when the tab actually
     * changes. Any other mode forwards the current tab to the view's tab listener, if one is set.
     */
    @Override
    public void execute() {
        switch (mode) {
            default:
                if (view.getTabListener() != null) {
                    view.getTabListener().onIndexSelected(view.currentTab);
                }
                break;
            case 2:
                if (view.currentTab != 0) {
                    view.currentTab = 0;
                    view.refreshList();
                }
                break;
            case 3:
                if (view.currentTab != 1) {
                    view.currentTab = 1;
                    view.refreshList();
                }
                break;
        }
    }

    /**
     * Only an HTTP 200 response with a non-null body is handled, and that body must be a
     * JsonGrammarTheoryByIds for the cast below.
     */
    @Override
    public void onItem(Response item) {
        BelmeRiaBinding binding = view.binding;
        if (item != null && (item.code() == 200 && item.body() != null)) {
            JsonGrammarTheoryByIds response = (JsonGrammarTheoryByIds) item.body();
            if (response.getListGrammar() != null) {
                String notebookKey = "favorite_grammar" + view.getContext().getString(R.string.language);
                // Passes the current time in milliseconds to the preferences together with that
                // key, e.g. favorite_grammar followed by the language string resource.
                AppPreferences.getInstance().putLong(System.currentTimeMillis(), notebookKey);
                for (TheoryGrammarLessonObject.Theorize.Grammar grammar : response.getListGrammar()) {
                    // Items without an id are skipped, so they are neither listed nor stored.
                    if (grammar != null && grammar.getId_grammar() != null) {
                        grammar.setSave(true);
                        grammar.setType(TheoryGrammarLessonObject.Theorize.Grammar.TYPE.GRAMMAR);
                        view.grammarList.add(grammar);
                        // Example: grammar id 12 gives the key 12_key_theory_Grammar_ followed by
                        // the language string resource.
                        String keyTheory = grammar.getId_grammar() + "_key_theory_Grammar_" + view.getContext().getString(R.string.language);
                        AppTextViewUtils.saveWordItem(new WordItem(
                                keyTheory,
                                new Gson().toJson(grammar),
                                ""
                        ));
                    }
                }

                // When both lists are empty the header is hidden and refreshList is not called;
                // otherwise the header is shown and the list is redrawn.
                if (view.wordList.isEmpty() && view.grammarList.isEmpty()) {
                    ((LinearLayout) binding.headerView).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) binding.headerView).setVisibility(View.VISIBLE);
                    view.refreshList();
                }
            }
        }
    }
}
