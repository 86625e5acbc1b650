/*
 * Immutable progress model giving ready out of total media items plus a withImages switch; all
 * three fields take part in equality.
 */
package belmeria;

import app.ads3.ToStringHelper;

import app.helpers.StringHelpers;

import app.dispatch.HashUtils;

public final class MediaWaitUi {
    public final int ready;
    public final int total;
    public final boolean withImages;

    public MediaWaitUi(int i, int i2, boolean z) {
        this.ready = i;
        this.total = i2;
        this.withImages = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaWaitUi)) {
            return false;
        }
        MediaWaitUi mediaWaitUi = (MediaWaitUi) obj;
        return this.ready == mediaWaitUi.ready && this.total == mediaWaitUi.total && this.withImages == mediaWaitUi.withImages;
    }

    @Override
    public final int hashCode() {
        // The hash starts from 31 * ready (ready 2 gives 62), folds total in via
        // HashUtils.hashIntCombine with multiplier 31, and then adds Boolean.hashCode of
        // withImages, which is 1231 for true and 1237 for false.
        return Boolean.hashCode(this.withImages) + HashUtils.hashIntCombine(this.total, Integer.hashCode(this.ready) * 31, 31);
    }

    @Override
    public final String toString() {
        return StringHelpers.appendBooleanAndClose(ToStringHelper.appendTwoInts("BelmeRiaMediaWaitUi(ready=", this.ready, ", total=", ", withImages=", this.total), this.withImages, ")");
    }
}
