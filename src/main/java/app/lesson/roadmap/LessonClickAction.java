/*
 * Wraps a click on a roadmap row so the listener sees the holder's state at click time rather than
 * when the action was built. execute reads the holder's listener, isUnlocked, starCount,
 * hasProgress, isFree, lockText and topicId at that moment. It forwards lesson data to one
 * ConversationListener callback. Kind 0 reports the lesson through onMessageSaved. Any other kind
 * handles the game button: onProfileUpdated when starCount is -1, otherwise onTagSelected. With no
 * listener on the holder, a click does nothing.
 */
package app.lesson.roadmap;

import app.callbacks3.ActionCallback;
import app.callbacks3.ConversationListener;

import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;

public final class LessonClickAction implements ActionCallback {
    // Selects which listener callback runs; 1 is used by the game button.
    public final int kind;
    public final LessonRoadmapViewHolder holder;
    public final LessonListJSONObject.Lesson lesson;

    public LessonClickAction(LessonRoadmapViewHolder holder, LessonListJSONObject.Lesson lesson, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.lesson = lesson;
    }

    @Override
    public final void execute() {
        // Only 0 takes the lesson branch; 1 and every other value fall to default.
        switch (this.kind) {
            case 0:
                LessonRoadmapViewHolder lessonHolder = this.holder;
                ConversationListener lessonListener = lessonHolder.listener;
                if (lessonListener != null) {
                    boolean unlocked = lessonHolder.isUnlocked;
                    LessonListJSONObject.Lesson lesson = this.lesson;
                    // A locked lesson still triggers the callback, but with count and version -1,
                    // empty id, topic, name and link, and unit 0. Free flag, tag, type and
                    // background are passed as usual.
                    if (unlocked) {
                        // Null link data is replaced with an empty string, so this argument is
                        // never null.
                        lessonListener.onMessageSaved(
                                lesson.getIdCountLesson(),
                                lesson.getId(),
                                lessonHolder.topicId,
                                lesson.getLessonName(),
                                lesson.getCurrentUnit(),
                                lessonHolder.isFree,
                                lesson.getLinkData() != null ? lesson.getLinkData() : "",
                                lesson.getVersion(),
                                lesson.getTagFree(),
                                lesson.getType(),
                                lesson.getBackground()
                        );
                    } else {
                        lessonListener.onMessageSaved(
                                -1,
                                "",
                                "",
                                "",
                                0,
                                lessonHolder.isFree,
                                "",
                                -1,
                                lesson.getTagFree(),
                                lesson.getType(),
                                lesson.getBackground()
                        );
                    }
                }
                break;
            default:
                LessonRoadmapViewHolder gameHolder = this.holder;
                ConversationListener gameListener = gameHolder.listener;
                if (gameListener != null) {
                    int stars = gameHolder.starCount;
                    // -1 is the same star value for which updateGameButton shows the alphabet game
                    // image; here it sends the full lesson data, with the same null-link fallback.
                    if (stars == -1) {
                        LessonListJSONObject.Lesson gameLesson = this.lesson;
                        gameListener.onProfileUpdated(
                                gameLesson.getIdCountLesson(),
                                gameLesson.getId(),
                                gameHolder.topicId,
                                gameLesson.getLessonName(),
                                gameLesson.getCurrentUnit(),
                                gameLesson.getLinkData() != null
                                        ? gameLesson.getLinkData()
                                        : "",
                                gameLesson.getVersion(),
                                gameLesson.getTagFree(),
                                gameLesson.getType(),
                                gameLesson.getBackground()
                        );
                    } else if (gameHolder.hasProgress) {
                        gameListener.onTagSelected(
                                stars,
                                gameHolder.lockText,
                                gameHolder.isFree
                        );
                    } else {
                        gameListener.onTagSelected(
                                -1,
                                "",
                                gameHolder.isFree
                        );
                    }
                }
                break;
        }
    }
}
