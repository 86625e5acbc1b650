package home.adapter;

import app.adapter.MultiTypeAdapter2;
import app.course.model.CourseUnitItem;
import app.reminder.BelmeRiaCallbackDispatcher;

import android.view.View;

/**
 * Forwards the clicked item to the owning adapter's listener.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final MultiTypeAdapter2 owner;
    public final CourseUnitItem item;

    public ItemClickListener(MultiTypeAdapter2 multiTypeAdapter2, CourseUnitItem courseUnitItem, int i) {
        this.mode = i;
        this.owner = multiTypeAdapter2;
        this.item = courseUnitItem;
    }

    public final void onClick(View view) {
        // Every mode, including unknown values, does the same thing. The listener must be a
        // BelmeRiaCallbackDispatcher or the cast throws on click, and a null listener throws
        // when invoked.
        switch (this.mode) {
            case 0:
                ((BelmeRiaCallbackDispatcher) this.owner.listener).invoke(this.item);
                return;
            default:
                ((BelmeRiaCallbackDispatcher) this.owner.listener).invoke(this.item);
        }
    }
}
