/*
 * Captures a lesson row's data when the listener is created and forwards it to
 * ConversationListener.onMessageSaved on click. The holder's pass flag, current unit and lock flag
 * are read at click time, so they reflect the row's latest state. All other values are fixed at
 * construction. A null callback makes the click do nothing.
 */
package lesson;

import android.view.View;

import app.callbacks3.ConversationListener;

public final class LessonClickListener implements View.OnClickListener {
    public final LessonItemView holder;
    public final ConversationListener callback;
    public final int lessonIndex;
    public final String itemId;
    public final String keyId;
    public final String typeName;
    public final String imageUrl;
    public final int countA;
    public final int countB;
    public final String titleA;
    public final String titleB;

    public LessonClickListener(LessonItemView holder, ConversationListener callback,
                               int lessonIndex, String itemId, String keyId,
                               String typeName, String imageUrl, int countA,
                               int countB, String titleA, String titleB) {
        this.holder = holder;
        this.callback = callback;
        this.lessonIndex = lessonIndex;
        this.itemId = itemId;
        this.keyId = keyId;
        this.typeName = typeName;
        this.imageUrl = imageUrl;
        this.countA = countA;
        this.countB = countB;
        this.titleA = titleA;
        this.titleB = titleB;
    }

    @Override
    public final void onClick(View v) {
        if (callback != null) {
            // An unpassed lesson sends placeholders: -1 for the index and countA, empty strings,
            // and unit 0. It still sends the real lock flag, countB and both titles.
            if (holder.pass) {
                int currentUnit = holder.getCurrentUnit();
                boolean lockLesson = holder.lockLesson;
                callback.onMessageSaved(lessonIndex, itemId, keyId, typeName, currentUnit, lockLesson, imageUrl, countA, countB, titleA, titleB);
            } else {
                callback.onMessageSaved(-1, "", "", "", 0, holder.lockLesson, "", -1, countB, titleA, titleB);
            }
        }
    }
}
