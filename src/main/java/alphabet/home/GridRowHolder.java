package alphabet.home;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.TrophyAdapter;

/**
 * Per-row views and sizes. The layout and adapter arguments are accepted but not stored.
 */
public final class GridRowHolder {
    public final RecyclerView recycler;

    public final LinearLayout leftRow;

    public final LinearLayout rightRow;

    /**
     * Serves as the selection span for left-row taps and as the stride in their position.
     */
    public final int rowCount;

    /** Flat position of the group's first cell. */
    public final int columnIndex;

    /** Number of cells in the group; it covers columnIndex until columnIndex + span. */
    public final int span;

    public GridRowHolder(LinearLayout layout, RecyclerView recycler,
                         TrophyAdapter adapter, LinearLayout leftRow,
                         LinearLayout rightRow, int rowCount, int columnIndex,
                         int span) {
        this.recycler = recycler;
        this.leftRow = leftRow;
        this.rightRow = rightRow;
        this.rowCount = rowCount;
        this.columnIndex = columnIndex;
        this.span = span;
    }

}
