package app.theory2;

import androidx.viewpager2.widget.ViewPager2;
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

/**
 * Both helpers cast to NewTheoryActivity, so any other implementer throws ClassCastException.
 */
public interface TheoryActivityHelper {
    default void resetTheory() {
        resetTheory(this);
    }

    default void showTheoryText(String first, String second) {
        showTheoryText(this, first, second);
    }

    /**
     * The word list's example audio button: plays the example's audio from its URL. The word is
     * the row's word text.
     */
    default void onPlayAudioClicked(String word, String audioUrl) {
        HeyJapanHelper.playAudio(audioUrl, null, null);
    }

    /** Leaves the theory screen, asking first as the back key does. */
    default void finishTheory() {
        ((NewTheoryActivity) this).closeTheory();
    }

    /** Turns the theory pager back one page; on the first page nothing moves. */
    default void backToTheory() {
        ViewPager2 pager = ((NewTheoryActivity) this).binding.getProgressBar();
        int previousPage = pager.getCurrentItem() - 1;
        if (previousPage >= 0) {
            pager.setCurrentItem(previousPage, true);
        }
    }

    static void resetTheory(TheoryActivityHelper helper) {
        ((NewTheoryActivity) helper).goToNextPage(null);
    }

    /**
     * The progress fraction is always passed as 1.0f.
     */
    static void showTheoryText(TheoryActivityHelper helper, String first, String second) {
        ((NewTheoryActivity) helper).updateLessonProgress(first, second, 1.0f);
    }
}
