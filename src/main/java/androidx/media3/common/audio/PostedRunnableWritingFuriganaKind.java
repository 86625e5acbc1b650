package androidx.media3.common.audio;

import app.support3.AppHelpers;
import com.belmevex.heyjapan.activity.practice.WritingAlphabetActivity;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

/**
 * Moved from PostedRunnable kind 11: wrote a word in bold furigana into WritingAlphabetActivity's odaiText. Nothing in
 * the tree creates PostedRunnable with 11 (its only creator, fragment/question/WritingQuestionView, is left out, and
 * WritingAlphabetActivity is in no file). The lines are as they stood there.
 */
final class PostedRunnableWritingFuriganaKind implements Runnable {
    final Object c;
    final Object d;

    PostedRunnableWritingFuriganaKind(Object c, Object d) {
        this.c = c;
        this.d = d;
    }

    @Override
    public final void run() {
                final WritingAlphabetActivity testOutActivity2 = (WritingAlphabetActivity) c;
                String word3 = (String) d;
                FuriganaTextView odaiText2 = (FuriganaTextView) testOutActivity2.binding.odaiText;
                String install3 = word3;
                AppHelpers.appendFuriganaText(install3, new StringBuilder("<b>"), "</b>", odaiText2);
    }
}
