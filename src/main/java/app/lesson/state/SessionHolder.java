/*
 * Wraps one PronunciationFeedbackPopup, fixed at construction and exposed as the final session
 * field.
 */
package app.lesson.state;

import app.lesson.pronunciation.PronunciationFeedbackPopup;

public final class SessionHolder {
    public final PronunciationFeedbackPopup session;

    public SessionHolder(PronunciationFeedbackPopup pronunciationFeedbackPopup) {
        this.session = pronunciationFeedbackPopup;
    }
}
