/*
 * Layout value made of a span count, a row count and a card size. All three take part in equals,
 * hashCode and toString.
 */
package syrevel;

import app.dispatch.HashUtils;
import app.ads3.ToStringHelper;

public final class MemoryGrid {
    public final model.CardSize cardSize;
    public final int rowCount;
    public final int spanCount;

    /**
     * Order is span, rows, then card size; the parameter named jlptViewModel is stored as
     * cardSize.
     */
    public MemoryGrid(int i, int i2, model.CardSize jlptViewModel) {
        this.spanCount = i;
        this.rowCount = i2;
        this.cardSize = jlptViewModel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemoryGrid)) {
            return false;
        }
        MemoryGrid memoryGrid = (MemoryGrid) obj;
        // cardSize is compared with ==, so two grids match only when they hold the same CardSize
        // instance. A null cardSize makes hashCode throw.
        return this.spanCount == memoryGrid.spanCount && this.rowCount == memoryGrid.rowCount && this.cardSize == memoryGrid.cardSize;
    }

    @Override
    public final int hashCode() {
        return this.cardSize.hashCode() + HashUtils.mixInt(this.rowCount, Integer.hashCode(this.spanCount) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder o = ToStringHelper.builderOf("BelmeRiaMemoryGrid(spanCount=", this.spanCount, ", rowCount=", ", cardSize=", this.rowCount);
        o.append(this.cardSize);
        o.append(")");
        return o.toString();
    }
}
