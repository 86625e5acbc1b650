/*
 * Deferred call to HomeLearningFragment.launchUnitActivity, exposed as a no-argument function. It
 * captures a lesson id, a start and end index, and a test-out index and type.
 */
package app.dispatch6;

import app.alphabet3.LessonType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ForwardAction implements Function0<Unit> {
    public final int kind;
    public final HomeLearningFragment host;
    public final String lessonId;
    public final int startIndex;
    public final int endIndex;
    public final int testOutIndex;
    public final LessonType testOutType;

    public ForwardAction(HomeLearningFragment homeLearningFragment, String str, int i, int i2, int i3, LessonType lessonType, int i4) {
        this.kind = i4;
        this.host = homeLearningFragment;
        this.lessonId = str;
        this.startIndex = i;
        this.endIndex = i2;
        this.testOutIndex = i3;
        this.testOutType = lessonType;
    }

    @Override
    public final Unit invoke() {
        // Both branches make the same call, so kind does not change the result; any value,
        // including ones other than 0, launches the unit activity.
        switch (this.kind) {
            case 0:
                HomeLearningFragment.launchUnitActivity(this.host, this.lessonId, this.startIndex, this.endIndex, this.testOutIndex, this.testOutType);
                break;
            default:
                HomeLearningFragment.launchUnitActivity(this.host, this.lessonId, this.startIndex, this.endIndex, this.testOutIndex, this.testOutType);
                break;
        }
        return Unit.INSTANCE;
    }
}
