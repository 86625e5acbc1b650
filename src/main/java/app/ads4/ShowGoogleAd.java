/*
 * A stateless ad action: any two instances are equal, hashCode returns one constant to match, and
 * toString gives fixed text.
 */
package app.ads4;

public final class ShowGoogleAd implements AdAction {
    @Override
    public final boolean equals(final Object o) {
        return this == o || o instanceof ShowGoogleAd;
    }

    @Override
    public final String toString() {
        return "ShowGoogle(adUnitId=YOUR_ADMOB_AD_UNIT_ID)";
    }

    @Override
    public final int hashCode() {
        return 1393223917;
    }
}
