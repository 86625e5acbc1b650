/*
 * Key made of an app id and an optional user id, with equality and hashing over both fields.
 * Serialization goes through SerializedAppEventsKey: writeReplace writes that proxy, and the
 * proxy's readResolve rebuilds this class.
 */
package app.events.persistence;

import java.io.Serializable;

public final class AppEventsKey implements Serializable {
    private static final long serialVersionUID = 1;
    public final String appId;
    public final String userId;

    /**
     * Arguments are (userId, appId). When str is null or empty, userId is stored as null.
     */
    public AppEventsKey(String str, String str2) {
        this.appId = str2;
        // Turning an empty userId into null makes keys built from "" and from null equal, with the
        // same hash.
        this.userId = (str == null || str.isEmpty()) ? null : str;
    }

    private final Object writeReplace() {
        return new SerializedAppEventsKey(this.userId, this.appId);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AppEventsKey)) {
            return false;
        }
        AppEventsKey appEventsKey = (AppEventsKey) obj;
        // userId is compared null-safely, but appId is dereferenced here and in hashCode, so it
        // must be non-null.
        return (appEventsKey.userId == null ? this.userId == null : appEventsKey.userId.equals(this.userId))
                && appEventsKey.appId.equals(this.appId);
    }

    @Override
    public final int hashCode() {
        String str = this.userId;
        return (str == null ? 0 : str.hashCode()) ^ this.appId.hashCode();
    }
}
