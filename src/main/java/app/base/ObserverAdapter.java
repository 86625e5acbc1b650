/*
 * Callback that feeds LessonFragment's adapter from observed values. Type 0 expects a List and
 * submits it to a ListAdapter. Any other type expects a Map of favourite words for the
 * TheoryWordAdapter.
 */
package app.base;

import androidx.recyclerview.widget.ListAdapter;
import callbacks.ValueCallback2;
import kotlin.Unit;
import app.theory.adapters.TheoryWordAdapter;
import java.util.List;
import java.util.Map;

public final class ObserverAdapter implements ValueCallback2 {
    public final LessonFragment owner;
    public final int type;

    public ObserverAdapter(LessonFragment lessonFragment, int i) {
        this.type = i;
        this.owner = lessonFragment;
    }

    @Override // app.functions.ValueCallback2
    public Object invoke(Object obj) {
        // Each branch casts obj itself, so the observed value must match the type given at
        // construction; a null adapter drops the value.
        switch (this.type) {
            case 0: {
                List list = (List) obj;
                ListAdapter adapter = this.owner.adapter;
                if (adapter != null) {
                    adapter.submitList(list);
                }
                return Unit.INSTANCE;
            }
            default: {
                Map map = (Map) obj;
                TheoryWordAdapter adapter = this.owner.adapter;
                if (adapter != null) {
                    adapter.setFavoriteWords(map);
                    // A full redraw follows because a replaced favourites map gives no way to tell
                    // which rows changed.
                    adapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
