/*
 * Groups an item list with badge and divider flags; the list reference is stored as given, not
 * copied.
 */
package app.lesson.roadmap;

import java.util.ArrayList;

public final class LessonSectionState {
    public final ArrayList items;
    public final boolean showBadge;
    public final boolean showDivider;

    public LessonSectionState(ArrayList items, boolean showBadge, boolean showDivider) {
        this.items = items;
        this.showBadge = showBadge;
        this.showDivider = showDivider;
    }
}
