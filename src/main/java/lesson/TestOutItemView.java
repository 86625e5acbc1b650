/*
 * Draws one test-out cell and keeps its count, pass state and lock state. updateState stores the
 * count and pass state, shows the lock card according to lockTestOut and, when status is true,
 * sets the status text, card colour and icon. setLockTestOut stores the lock flag and replays
 * updateState with the stored values, so the view updates immediately. ClickHandler reads passed
 * and lockTestOut when the cell is clicked.
 */
package lesson;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belmevex.heyjapan.R;

import app.util2.ColorCompat;

public final class TestOutItemView extends RelativeLayout {
    public int count;
    public int idCountLessonEnd;
    public String idItem;
    public ImageView imageView;
    public CardView lockCard;
    public boolean lockTestOut;
    /**
     * Null until updateState runs. ClickHandler unboxes it, so a click before then throws
     * NullPointerException.
     */
    public Boolean passed;
    public CardView view;
    public TextView statusText;

    public int minIndex, maxIndex;

    public TestOutItemView(Context context) {
        super(context);
    }

    public final void updateState(int count, boolean passed, boolean status) {
        this.passed = passed;
        this.count = count;
        // The lock card is updated even when status is false.
        if (lockCard != null) {
            lockCard.setVisibility(lockTestOut ? View.VISIBLE : View.GONE);
        }

        // When status is false, the text, card colour and icon keep whatever they showed before.
        if (status) {
            if (view != null) {
                if (statusText != null) {
                    // With idCountLessonEnd 3, a count of 5 gives 4 < 5 and so str_taking, while a
                    // count of 4 gives str_try_not_again.
                    if (idCountLessonEnd + 1 < count) {
                        statusText.setText(R.string.str_taking);
                    } else {
                        statusText.setText(R.string.str_try_not_again);
                    }
                }
                // Passed and unlocked items get the highlight colour
                int color = passed && !lockTestOut
                        ? ColorCompat.getColor(getContext(), R.color.selected_color)
                        : ColorCompat.getColor(getContext(), 2131099722);
                view.setCardBackgroundColor(color);
            }
            if (imageView != null) {
                // This follows the same rule as the colour: the loaded icon appears only for an
                // item that is passed and not locked.
                if (!passed || lockTestOut) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_testout_no_load));
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_testout));
                }

            }
        }
    }

    public int getIdCountLessonEnd() {
        return idCountLessonEnd;
    }

    public String getIdItem() {
        return idItem;
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public int getMinIndex() {
        return minIndex;
    }

    public CardView getView() {
        return view;
    }

    public void setIdCountLessonEnd(int idCountLessonEnd) {
        this.idCountLessonEnd = idCountLessonEnd;
    }

    public void setLockTestOut(boolean lockTestOut) {
        this.lockTestOut = lockTestOut;
        // passed starts null and counts as not passed until updateState runs. It replays
        // the stored count and passed.
        updateState(count, Boolean.TRUE.equals(passed), true);
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    public void setMinIndex(int minIndex) {
        this.minIndex = minIndex;
    }
}
