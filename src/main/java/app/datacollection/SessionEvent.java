/*
 * Pairs a SessionData with an ApplicationInfo as a value object, and equals compares both fields.
 * hashCode and toString still include the fixed SESSION_START type as a leading element.
 */
package app.datacollection;

// The event type is always SESSION_START, so it is not stored
public final class SessionEvent {

    public final SessionData sessionData;

    public final ApplicationInfo applicationInfo;

    public SessionEvent(SessionData sessionData, ApplicationInfo applicationInfo) {
        this.sessionData = sessionData;
        this.applicationInfo = applicationInfo;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionEvent)) {
            return false;
        }
        SessionEvent sessionEvent = (SessionEvent) other;
        return this.sessionData.equals(sessionEvent.sessionData) && this.applicationInfo.equals(sessionEvent.applicationInfo);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computed as (typeHash * 31 + dataHash) * 31 + infoHash. The type term is the same for
        // every event, so it never tells two events apart. Both fields must be non-null, or equals
        // and hashCode throw a NullPointerException.
        return this.applicationInfo.hashCode() + ((this.sessionData.hashCode() + (EventType.SESSION_START.hashCode() * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SessionEvent(eventType=" + EventType.SESSION_START + ", sessionData=" + this.sessionData + ", applicationInfo=" + this.applicationInfo + ')';
    }
}
