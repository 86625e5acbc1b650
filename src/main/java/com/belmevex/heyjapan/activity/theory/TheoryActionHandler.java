/*
 * Routes callbacks from TheoryActivity using an integer selector fixed at construction: the stored
 * position value picks the action in execute, while onResult always opens the flash card screen.
 * Selector 0 closes the activity, 1 reloads data when online or shows the offline placeholder, and
 * 2 opens the switch-settings dialog. Any other value refreshes both fragments' lists and rereads
 * the script preference.
 */
package com.belmevex.heyjapan.activity.theory;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.fragment.GrammarFragment;
import com.belmevex.heyjapan.fragment.VocabularyFragment;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import app.callbacks3.ActionCallback;
import app.callbacks3.ValueListener;
import androidx.core.content.ContextCompat;

public final class TheoryActionHandler implements ActionCallback, ValueListener {
    public final TheoryActivity activity;
    public final int position;

    public TheoryActionHandler(TheoryActivity theoryActivity, int i) {
        this.position = i;
        this.activity = theoryActivity;
    }

    @Override
    public void execute() {
        int i = this.position;
        TheoryActivity theoryActivity = this.activity;
        switch (i) {
            case 0:
                theoryActivity.finish();
                return;
            case 1:
                if (RetrofitRouter.getInstance().checkConnection(theoryActivity)) {
                    theoryActivity.fetchData();
                    return;
                }
                // Without a connection the placeholder is shown, and of the three updateViewState
                // flags only the middle one is set true.
                theoryActivity.showPlaceholder(ContextCompat.getDrawable(theoryActivity, 2131231281), theoryActivity.getString(2131953432));
                Boolean bool = Boolean.FALSE;
                theoryActivity.updateViewState(bool, Boolean.TRUE, bool);
                return;
            case 2:
                // The dialog gets a new handler with selector 4, so its callback falls into the
                // default branch, which redraws both lists and rereads showScript.
                HeyJapanHelper.showSwitchSettingsDialog(theoryActivity, AppPreferences.getInstance().getSwitchSettings(), new TheoryActionHandler(theoryActivity, 4));
                return;
            default:
                // Each fragment and its adapter are null-checked separately, so a missing one does
                // not stop the other list from refreshing or showScript from updating.
                VocabularyFragment theoryWordFragment = theoryActivity.wordFragment;
                if (theoryWordFragment != null) {
                    RecyclerView.Adapter<?> wordAdapter = theoryWordFragment.getAdapter();
                    if (wordAdapter != null) {
                        wordAdapter.notifyDataSetChanged();
                    }
                }
                GrammarFragment grammarFragment = theoryActivity.grammarFragment;
                if (grammarFragment != null) {
                    RecyclerView.Adapter<?> grammarAdapter = grammarFragment.getAdapter();
                    if (grammarAdapter != null) {
                        grammarAdapter.notifyDataSetChanged();
                    }
                }
                theoryActivity.showScript = AppPreferences.getInstance().getShowScriptTheory();
                return;
        }
    }

    @Override
    public void onResult(String str) {
        TheoryActivity theoryActivity = this.activity;
        Intent intent = new Intent(theoryActivity, FlashCardActivity.class);
        intent.putExtra("JSON_VOCABULARY", str);
        theoryActivity.startActivity(intent);
    }
}
