package app.ui.adapter;

import app.adapter.ItemAdapter;
import kotlin.jvm.functions.Function2;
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
                // The adapter's onItemClick (course id, sub-level) is read on each invoke. If it is
                // null, nothing happens.
                Function2 levelSelectedBottom = this.host.getOnItemClick();
                if (levelSelectedBottom != null) {
                    levelSelectedBottom.invoke(this.item.getCourseKeyId(), SubLevelType.BEGINNER);
                }
                return unit;
            case 1:
                Function2 levelSelectedBottom2 = this.host.getOnItemClick();
                if (levelSelectedBottom2 != null) {
                    levelSelectedBottom2.invoke(this.item.getCourseKeyId(), SubLevelType.BASIC);
                }
                return unit;
            case 2:
                Function2 levelSelectedBottom3 = this.host.getOnItemClick();
                if (levelSelectedBottom3 != null) {
                    levelSelectedBottom3.invoke(this.item.getCourseKeyId(), SubLevelType.INTERMEDIATE);
                }
                return unit;
            default:
                Function2 levelSelectedBottom4 = this.host.getOnItemClick();
                if (levelSelectedBottom4 != null) {
                    levelSelectedBottom4.invoke(this.item.getCourseKeyId(), SubLevelType.ADVANCED);
                }
                return unit;
        }
    }
}
