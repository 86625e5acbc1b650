/*
 * Drives word selection and divider lines for an AnswerBuilderFragment through three callback
 * interfaces. In onNotify, mode 0 picks a tile: the source is hidden, a selected copy goes into
 * flowOne and answerViewList, the check color is refreshed and the word's sound may play. Any
 * other mode drops a tile: the source is shown again and its copy is removed. Both execute and
 * onRangeChanged rebuild listLayout as a set of one-dp divider lines.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.listener.FlowCallback;

import android.view.View;
import android.widget.LinearLayout;

import app.callbacks3.IdTextListener;
import app.callbacks3.IntPairListener;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import app.furigana.WordItemView;
import app.util2.ColorCompat;

import java.util.ArrayList;

public final class WordTileListener implements IdTextListener, IntPairListener, FlowCallback {
    public final AnswerBuilderFragment container;
    /**
     * 0 picks a word in onNotify; any other value drops one.
     */
    public final int mode;

    public WordTileListener(AnswerBuilderFragment container, int mode) {
        this.container = container;
        this.mode = mode;
    }

    @Override
    public void onNotify(int ingredientId, String description) {
        switch (this.mode) {
            case 0: {
                AnswerBuilderFragment view = this.container;
                // A null slot means there is no tile at that index, so nothing happens.
                WordItemView item = view.answerViews[ingredientId];
                if (item != null) {
                    item.setHiddenButton(true);
                    // Place a selected copy of the word in the answer row
                    WordItemView picked = new WordItemView(view.getContext(), view.answerViews[ingredientId].getWord(),
                            view.answerViews[ingredientId].getKana(), view.answerViews[ingredientId].getRomaji(),
                            ingredientId, view.answerSpeakListener, true, false, description,
                            AppPreferences.getInstance().isShowKanji(),
                            AppPreferences.getInstance().isShowHiragana(),
                            AppPreferences.getInstance().isShowRomaji());
                    view.answerViewList.add(picked);
                    view.binding.flowOne.addView(picked);
                    // The check color is refreshed after the copy is added, so it reflects the new
                    // selection.
                    AnswerBuilderFragment.applyCheckColor(view);
                    if (description != null && !description.isEmpty() && AppPreferences.getInstance().isAutoPlaySound()) {
                        // stage is reset to -1 before the word's sound plays, which happens
                        // only when a sound path is given and auto-play is on.
                        view.stage = -1;
                        HeyJapanHelper.playAudio(description, null, null);
                    }
                }
                break;
            }
            default: {
                AnswerBuilderFragment view = this.container;
                WordItemView item = view.answerViews[ingredientId];
                if (item != null) {
                    item.setHiddenButton(false);
                    // Remove the selected copy of this word from the answer row
                    ArrayList<WordItemView> selected = view.answerViewList;
                    // The loop returns right after its only removal, so the list is not iterated
                    // again after the change. If no copy matches, the color is not refreshed.
                    for (WordItemView selectedItem : selected) {
                        if (selectedItem.getIdItem() == ingredientId) {
                            view.binding.flowOne.removeView(selectedItem);
                            view.answerViewList.remove(selectedItem);
                            AnswerBuilderFragment.applyCheckColor(view);
                            return;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void execute(int index, int number) {
        // Both callbacks share one behavior.
        onRangeChanged(index, number);
    }

    @Override
    public void onRangeChanged(int userId, int trimmedLen) {
        // A count of zero or less returns before listLayout is cleared, so existing dividers stay.
        if (userId <= 0) {
            return;
        }

        AnswerBuilderFragment view = this.container;
        // Without a context, such as when the fragment is detached, views can't be built.
        if (view.getContext() == null) {
            return;
        }

        int dp1 = (int) HeyJapanHelper.dpToPx(view.getContext(), 1);
        int dp8 = (int) HeyJapanHelper.dpToPx(view.getContext(), 8);

        // Clearing first makes the layout hold exactly the requested number of dividers.
        view.binding.listLayout.removeAllViews();

        for (int i = 0; i < userId; i++) {
            View divider = new View(view.getContext());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp1
            );
            // Dividers are inset by 8dp on each side. For example, a count of 3 with a margin of
            // 40 gives three 1dp lines, each 40px below the previous view.
            params.setMargins(dp8, trimmedLen, dp8, 0);
            divider.setLayoutParams(params);

            // Theme 0 uses the light grey and any other theme value uses the dark grey; the theme
            // is read for each divider.
            int theme = AppPreferences.getInstance().getThemeValue();
            int colorResId = (theme == 0)
                    ? R.color.md_grey_200
                    : R.color.md_grey_200_dark;

            divider.setBackgroundColor(
                    ColorCompat.getColor(view.getContext(), colorResId)
            );
            view.binding.listLayout.addView(divider);
        }
    }

}
