/*
 * Singleton player event whose equality depends only on type: any instance equals any other, the
 * hash is one constant, and the text is a fixed name.
 */
package app.ads3;

public final class AssetEvictedEvent extends PlayerEvent {
    public static final AssetEvictedEvent INSTANCE = new AssetEvictedEvent();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AssetEvictedEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2063644930;
    }

    @Override
    public final String toString() {
        return "OnAssetEvicted";
    }
}
