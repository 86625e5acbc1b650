/*
 * List callback that pushes new data into the adapter held by a TheoryFragment. How the list is
 * applied depends on the type chosen at construction.
 */
package app.base;

import androidx.recyclerview.widget.ListAdapter;
import app.adapter.ItemAdapter;
import callbacks.ValueCallback2;
import kotlin.Unit;
import java.util.List;

public final class ListObserver implements ValueCallback2 {
    public final int type;
    public final TheoryFragment owner;

    public ListObserver(TheoryFragment theoryFragment, int i) {
        this.type = i;
        this.owner = theoryFragment;
    }

    @Override // app.functions.ValueCallback2
    public Object invoke(Object obj) {
        // The cast runs before the switch, so a non-List value throws whatever the type.
        List list = (List) obj;
        switch (this.type) {
            // Mode 0 hands the list to submitList, which diffs against the old list; other modes
            // replace ItemAdapter.state and redraw every row. A null adapter drops the update in
            // either case.
            case 0:
                ListAdapter listAdapter = this.owner.adapter;
                if (listAdapter != null) {
                    listAdapter.submitList(list);
                    break;
                }
                break;
            default:
                ItemAdapter itemAdapter = this.owner.adapter;
                if (itemAdapter != null) {
                    itemAdapter.state = list;
                    itemAdapter.notifyDataSetChanged();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
