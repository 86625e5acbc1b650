package com.belmevex.heyjapan.fragment.question;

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

/**
 * Mode 0 handles a tap on a word tile in the choice area; any other mode handles a tap that takes
 * the word back out of the answer row.
 */
public final class WordTileListener implements IdTextListener, IntPairListener {
    public final QuestionLayout4 container;
    public final int mode;

    public WordTileListener(QuestionLayout4 container, int mode) {
        this.container = container;
        this.mode = mode;
    }

    @Override
    public void onNotify(int ingredientId, String description) {
        switch (this.mode) {
            case 0: {
                QuestionLayout4 view = this.container;
                WordItemView item = view.answerItems[ingredientId];
                // A null slot means no tile exists for this id, so the tap is ignored.
                if (item != null) {
                    // The tile is only hidden, not removed, so its slot stays in place and can be
                    // shown again when the word is taken back.
                    item.setHiddenButton(true);
                    // Place a selected copy of the word in the answer row
                    WordItemView picked = new WordItemView(view.getContext(), view.answerItems[ingredientId].getWord(),
                            view.answerItems[ingredientId].getKana(), view.answerItems[ingredientId].getRomaji(),
                            ingredientId, view.itemListener, true, false, description,
                            AppPreferences.getInstance().isShowKanji(),
                            AppPreferences.getInstance().isShowHiragana(),
                            AppPreferences.getInstance().isShowRomaji());
                    view.selectedItems.add(picked);
                    view.binding.selectedLayout.addView(picked);
                    QuestionLayout4.refreshSelection(view);
                    if (description != null && !description.isEmpty() && AppPreferences.getInstance().isAutoPlaySound()) {
                        // audioIndex is reset to -1 before the word's sound plays, which happens
                        // only when a sound path is given and auto-play is on.
                        view.audioIndex = -1;
                        HeyJapanHelper.playAudio(description, null, null);
                    }
                }
                break;
            }
            default: {
                QuestionLayout4 view = this.container;
                WordItemView item = view.answerItems[ingredientId];
                if (item != null) {
                    item.setHiddenButton(false);
                    // Remove the selected copy of this word from the answer row
                    ArrayList<WordItemView> selected = view.selectedItems;
                    // Only the first selected copy with this id is removed; returning straight
                    // after the removal stops the loop from going on over a list that was just
                    // changed.
                    for (WordItemView selectedItem : selected) {
                        if (selectedItem.getIdItem() == ingredientId) {
                            view.binding.selectedLayout.removeView(selectedItem);
                            view.selectedItems.remove(selectedItem);
                            QuestionLayout4.refreshSelection(view);
                            return;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onRangeChanged(int userId, int trimmedLen) {
        // A count of zero or less returns early and leaves the existing dividers untouched.
        if (userId <= 0) {
            return;
        }

        QuestionLayout4 view = this.container;
        if (view.getContext() == null) {
            return;
        }

        int dp1 = (int) HeyJapanHelper.dpToPx(view.getContext(), 1);
        int dp8 = (int) HeyJapanHelper.dpToPx(view.getContext(), 8);

        view.binding.tileView.removeAllViews();

        // Draws userId dividers 1dp high, each inset 8dp on both sides and pushed down by
        // trimmedLen pixels; e.g. 3 gives three separate lines.
        for (int i = 0; i < userId; i++) {
            View divider = new View(view.getContext());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp1
            );
            params.setMargins(dp8, trimmedLen, dp8, 0);
            divider.setLayoutParams(params);

            // Theme value 0 picks the light grey; any other value picks the dark variant.
            int theme = AppPreferences.getInstance().getThemeValue();
            int colorResId = (theme == 0)
                    ? R.color.md_grey_200
                    : R.color.md_grey_200_dark;

            divider.setBackgroundColor(
                    ColorCompat.getColor(view.getContext(), colorResId)
            );
            view.binding.tileView.addView(divider);
        }
    }

}
