package app.ui.adapter;

import app.adapter.ItemAdapter;
import app.coroutines.SwitchLambda;
import app.course.model.Course;
import app.course.model.SubLevelType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Reports a level pick for one course. The item's courseKeyId and a SubLevelType level are passed
 * to the host's current state callback.
 */
public final class LevelSelectAction implements Function0<Unit> {
    public final int kind;
    public final ItemAdapter host;
    public final Course item;

    public LevelSelectAction(ItemAdapter itemAdapter, Course course, int i) {
        this.kind = i;
        this.host = itemAdapter;
        this.item = course;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        // Kinds 0 to 3 select BEGINNER, BASIC, INTERMEDIATE and ADVANCED. Any other value also
        // selects ADVANCED.
        switch (this.kind) {
            case 0:
                // state is read and cast on each invoke. If it is null, nothing happens. If it
                // holds something other than SwitchLambda, the cast throws.
                SwitchLambda levelSelectedBottom = (SwitchLambda) this.host.state;
                if (levelSelectedBottom != null) {
                    levelSelectedBottom.invoke(this.item.getCourseKeyId(), SubLevelType.BEGINNER);
                }
                return unit;
            case 1:
                SwitchLambda levelSelectedBottom2 = (SwitchLambda) this.host.state;
                if (levelSelectedBottom2 != null) {
                    levelSelectedBottom2.invoke(this.item.getCourseKeyId(), SubLevelType.BASIC);
                }
                return unit;
            case 2:
                SwitchLambda levelSelectedBottom3 = (SwitchLambda) this.host.state;
                if (levelSelectedBottom3 != null) {
                    levelSelectedBottom3.invoke(this.item.getCourseKeyId(), SubLevelType.INTERMEDIATE);
                }
                return unit;
            default:
                SwitchLambda levelSelectedBottom4 = (SwitchLambda) this.host.state;
                if (levelSelectedBottom4 != null) {
                    levelSelectedBottom4.invoke(this.item.getCourseKeyId(), SubLevelType.ADVANCED);
                }
                return unit;
        }
    }
}
