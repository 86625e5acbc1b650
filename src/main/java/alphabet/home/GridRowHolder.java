package alphabet.home;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.TrophyAdapter;

/**
 * Per-row views and sizes. The layout and adapter arguments are accepted but not stored.
 */
public final class GridRowHolder {
    public final RecyclerView recyclerView;

    public final LinearLayout leftRowLayout;

    public final LinearLayout righRowLayout;

    /**
     * Serves as the selection span for left-row taps and as the stride in their position.
     */
    public final int rowCount;

    public final int columnCount;

    public final int currentData;

    public GridRowHolder(LinearLayout layout, RecyclerView recyclerView,
                         TrophyAdapter adapter, LinearLayout leftRowLayout,
                         LinearLayout righRowLayout, int rowCount, int columnCount,
                         int currentData) {
        this.recyclerView = recyclerView;
        this.leftRowLayout = leftRowLayout;
        this.righRowLayout = righRowLayout;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.currentData = currentData;
    }

}
