/*
 * Runnable that moves a download sequence on its host screen forward by one item. The constructor
 * used fixes the type: the TestOutActivity constructor sets 0 and carries a list payload, and the
 * WordGamePrepareActivity constructor sets 1 and carries a string payload. run casts the activity
 * and the payload back according to that type, so the two always match.
 */
package com.belmevex.heyjapan.activity.practice;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.word_game.WordGamePrepareActivity;

import java.util.List;

public final class DelayedPracticeTask implements Runnable {
    public final int type;
    public final BaseActivity activity;
    public final Object payload;
    public final int groupIndex;
    public final int itemIndex;
    public final String code;

    /**
     * Type 0: the payload holds the item list, which is handed on to startUnzip unchanged.
     */
    public DelayedPracticeTask(TestOutActivity testOutActivity, List list, int groupIndex, int itemIndex, String code) {
        this.type = 0;
        this.activity = testOutActivity;
        this.payload = list;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                TestOutActivity testOutActivity = (TestOutActivity) this.activity;
                List list = (List) this.payload;
                // Moves to the next item. The last argument is the retry count, which
                // RetryPracticeTask lowers, and each new item starts again at 10.
                testOutActivity.startUnzip(list, this.groupIndex, this.itemIndex + 1, this.code, 10);
                return;
            }
            default: {
                WordGamePrepareActivity wordGamePrepareActivity = (WordGamePrepareActivity) this.activity;
                String str = (String) this.payload;
                // Calls downloadResource with the next item index, so itemIndex 4 here requests
                // item 5; groupIndex, code and the string pass through unchanged.
                wordGamePrepareActivity.downloadResource(this.groupIndex, this.itemIndex + 1, this.code, str);
                return;
            }
        }
    }

    public DelayedPracticeTask(WordGamePrepareActivity wordGamePrepareActivity, String code, String str, int groupIndex, int itemIndex) {
        this.type = 1;
        this.activity = wordGamePrepareActivity;
        this.code = code;
        this.payload = str;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
    }
}
