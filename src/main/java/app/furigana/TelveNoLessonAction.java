package app.furigana;

import com.belmevex.heyjapan.fragment.TelveNoFragment;

/**
 * The second constructor of app.furigana.ActionTask, moved here because nothing in the tree calls it: it held a
 * TelveNoFragment lesson's ids (TelveNoFragment is in no file). The fields are ActionTask's. The lines are as they stood
 * there.
 */
public final class TelveNoLessonAction {
    public final Object listener, owner, type;
    public final int position;
    public final String text;

    /**
     * Stores lessonId in text, questionType in position, courseId in type and topic in listener.
     */
    public TelveNoLessonAction(TelveNoFragment owner, String lessonId, int questionType, String courseId, String topic) {
        this.owner = owner;
        this.text = lessonId;
        this.position = questionType;
        this.type = courseId;
        this.listener = topic;
    }
}
