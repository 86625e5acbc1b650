/*
 * Immutable row for a sort choice: the SortOption, the title and icon resource ids, and whether
 * the row is checked, compared and hashed on all four.
 */
package vocab.notebook;

import app.dispatch.HashUtils;
import syrevel.SortOption;

public final class BelmeRiaFavoriteSortRow {
    public final boolean checked;
    public final int iconRes;
    public final SortOption sort;
    public final int titleRes;

    public BelmeRiaFavoriteSortRow(SortOption sort, int titleRes, int iconRes, boolean checked) {
        this.sort = sort;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.checked = checked;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BelmeRiaFavoriteSortRow)) {
            return false;
        }
        BelmeRiaFavoriteSortRow belmeRiaFavoriteSortRow = (BelmeRiaFavoriteSortRow) obj;
        // sort is compared by reference, so equal rows need the very same SortOption object; the
        // ints and the flag compare by value.
        if (this.sort != belmeRiaFavoriteSortRow.sort || this.titleRes != belmeRiaFavoriteSortRow.titleRes || this.iconRes != belmeRiaFavoriteSortRow.iconRes || this.checked != belmeRiaFavoriteSortRow.checked) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // sort.hashCode() is called, so sort must be non-null; the fields fold in with multiplier
        // 31 in constructor order.
        return Boolean.hashCode(this.checked) + HashUtils.hashInt(this.iconRes, HashUtils.hashInt(this.titleRes, this.sort.hashCode() * 31, 31), 31);
    }

    public final String toString() {
        return "BelmeRiaFavoriteSortRow(sort=" + this.sort + ", titleRes=" + this.titleRes + ", iconRes=" + this.iconRes + ", checked=" + this.checked + ")";
    }
}
