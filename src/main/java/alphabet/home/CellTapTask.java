/*
 * Handles a tap on one cell of the kana chart grid, choosing the left-row branch for selector 0
 * and the right-row branch for selector 1. Both branches look up the row group at idx in the
 * fragment's pageGroups, settle any pending highlight, and work out the flat position of the
 * tapped cell. A second tap on the cell that is already selected only resets the selection. Any
 * other tap resets, tints the tapped button, writes the new selection into the fragment's fields
 * and then calls selectNextItem.
 */
package alphabet.home;

import android.view.View;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CellTapTask implements Function0 {
    public final int idx;
    public final Object host;
    /**
     * Chooses the branch in invoke: 0 handles a tap in leftRow, 1 a tap in rightRow, and any other
     * value returns Unit without touching the fragment.
     */
    public final int selector;
    public final int index;

    public CellTapTask(int idx, int index, int selector, Object host) {
        this.selector = selector;
        this.host = host;
        this.idx = idx;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                KanaChartFragment fragment = (KanaChartFragment) host;
                // getOrNull yields null for an idx outside pageGroups, so a tap on a group that
                // does not exist does nothing.
                GridRowHolder row = (GridRowHolder) kotlin.collections.CollectionsKt.getOrNull((List) fragment.pageGroups, idx);
                if (row != null) {
                    int pos = row.rowCount;
                    // This runs before the toggle check, so the earlier pending position is
                    // settled even when this tap only deselects.
                    fragment.handler.removeCallbacksAndMessages(null);
                    fragment.updateHighlight(fragment.pendingPosition);
                    fragment.pendingPosition = -1;
                    // Flat position of the tapped cell: index 2, rowCount 5 and columnIndex 3 give
                    // 13, and rangeEnd becomes 18.
                    int p = (index * pos) + row.columnIndex;
                    // The selection type, group and position must all match the current selection
                    // for the tap to count as a repeat, so a second tap on the same cell toggles
                    // it off.
                    if (fragment.selectionType == 2 && fragment.pageGroupIndex == idx && fragment.currentPosition == p) {
                        fragment.resetSelection();
                    } else {
                        fragment.resetSelection();
                        View v = row.leftRow.getChildAt(index);
                        // If the child at index is missing or is not an ImageButton, no tint is
                        // applied, but the selection state below is still recorded.
                        ImageButton leftChild = v instanceof ImageButton ? (ImageButton) v : null;
                        if (leftChild != null) {
                            leftChild.setColorFilter(fragment.getHighlightColor());
                        }
                        // All selection fields are written before selectNextItem runs.
                        fragment.pageGroupIndex = idx;
                        fragment.selectionType = 2;
                        fragment.selectedIndex = index;
                        fragment.step = pos;
                        fragment.currentPosition = p;
                        fragment.rangeEnd = p + pos;
                        fragment.selectNextItem();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                KanaChartFragment fragment = (KanaChartFragment) host;
                GridRowHolder row = (GridRowHolder) kotlin.collections.CollectionsKt.getOrNull((List) fragment.pageGroups, idx);
                if (row != null) {
                    // This branch reverses the roles of case 0: columnIndex is the base offset and
                    // rowCount becomes the step.
                    int pos = row.columnIndex;
                    fragment.handler.removeCallbacksAndMessages(null);
                    fragment.updateHighlight(fragment.pendingPosition);
                    fragment.pendingPosition = -1;
                    // Here the position is a plain offset: index 2 and columnIndex 3 give 5;
                    // rangeEnd is columnIndex plus span.
                    int p = index + pos;
                    if (fragment.selectionType == 1 && fragment.pageGroupIndex == idx && fragment.currentPosition == p) {
                        fragment.resetSelection();
                    } else {
                        fragment.resetSelection();
                        View v = row.rightRow.getChildAt(index);
                        ImageButton rightChild = v instanceof ImageButton ? (ImageButton) v : null;
                        if (rightChild != null) {
                            rightChild.setColorFilter(fragment.getHighlightColor());
                        }
                        fragment.pageGroupIndex = idx;
                        fragment.selectionType = 1;
                        fragment.selectedIndex = index;
                        fragment.step = row.rowCount;
                        fragment.currentPosition = p;
                        // rangeEnd depends only on the group, not on index: columnIndex 3 and span
                        // 4 give 7 for every cell in the right row.
                        fragment.rangeEnd = pos + row.span;
                        fragment.selectNextItem();
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
