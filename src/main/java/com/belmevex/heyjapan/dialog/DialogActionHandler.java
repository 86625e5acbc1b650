package com.belmevex.heyjapan.dialog;

import app.callbacks3.ValueListener;

import com.belmevex.heyjapan.utils.instance.AppPreferences;

/**
 * Follow-up actions of the sheets in this package; {@code mode} picks the owner's type.
 * Written from its callers; modes 1 and 3 so far:
 * 1 = LessonTopicDialog topic row (LessonTopicsAdapter, through app.settings.ClickActionHandler
 * kind 26, which passes the tapped topic's key): stores the chosen course topic, runs the home
 * screen's course-change task the dialog was given (the home task's code 8: posts CourseChangedEvent
 * and reloads the course) and closes the sheet.
 * 3 = DialogOverViewHistoryQuestion cell (OverViewHistoryAdapter, through ClickActionListener kind 5,
 * which passes the cell's page index to onItemSelected): hands the index to the sheet's listener and
 * closes the sheet.
 * Other callers (mode 0 BsGetCertificateHeyJapan press, 2 BsTheoryVocabFragment press, 4 after the
 * app store opened from ComposedTaskHandler) wait on classes the tree lacks and are not written.
 */
public final class DialogActionHandler implements ValueListener {
    public final Object owner;
    public final int mode;

    public DialogActionHandler(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onResult(String topicKeyId) {
        LessonTopicDialog dialog = (LessonTopicDialog) owner;
        AppPreferences.getInstance().setLessonTopicSelected(topicKeyId);
        if (dialog.homeFragment != null) {
            dialog.homeFragment.execute();
        }
        dialog.dismiss();
    }

    /** Mode 3: a history overview cell was tapped. */
    public void onItemSelected(int position) {
        DialogOverViewHistoryQuestion dialog = (DialogOverViewHistoryQuestion) owner;
        if (dialog.listener != null) {
            dialog.listener.onIndexSelected(position);
        }
        dialog.dismiss();
    }
}
