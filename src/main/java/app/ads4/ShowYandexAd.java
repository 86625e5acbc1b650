/*
 * Stateless ad action whose instances all compare equal, so the constant hashCode keeps equal
 * objects in the same hash bucket.
 */
package app.ads4;

public final class ShowYandexAd implements AdAction {
    @Override
    public final boolean equals(final Object o) {
        return this == o || o instanceof ShowYandexAd;
    }

    @Override
    public final String toString() {
        return "ShowYandex(adUnitId=YOUR_YANDEX_AD_UNIT_ID)";
    }

    @Override
    public final int hashCode() {
        return 453844462;
    }
}
