/*
 * Immutable value holder for a title resource id, a body resource id and a column count, exposed
 * as a LevelRepository; equals, hashCode and toString all read exactly these three fields.
 */
package alphabet.home2;

import app.ads3.ToStringHelper;
import app.dispatch.HashUtils;

public final class Header implements LevelRepository {
    public final int activeColumns;

    public final int bodyResId;
    public final int titleResId;

    public Header(int i, int i2, int i3) {
        this.titleResId = i;
        this.bodyResId = i2;
        this.activeColumns = i3;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Header)) {
            return false;
        }
        Header header = (Header) obj;
        return this.titleResId == header.titleResId && this.bodyResId == header.bodyResId && this.activeColumns == header.activeColumns;
    }

    @Override
    public int hashCode() {
        // Starts from titleResId times 31, lets HashUtils.combineHash fold in bodyResId, then adds
        // activeColumns; it reads only the fields equals compares, so equal headers always hash
        // alike.
        return Integer.hashCode(this.activeColumns) + HashUtils.combineHash(this.bodyResId, Integer.hashCode(this.titleResId) * 31, 31);
    }

    @Override
    public String toString() {
        // The builder receives the labels plus titleResId and bodyResId; appendTail then adds
        // activeColumns and the closing parenthesis.
        StringBuilder subject = ToStringHelper.builderOf("Header(titleResId=", this.titleResId, ", bodyResId=", ", activeColumns=", this.bodyResId);
        return HashUtils.appendTail(this.activeColumns, ")", subject);
    }
}
