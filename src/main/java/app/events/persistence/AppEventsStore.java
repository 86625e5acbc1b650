/*
 * Wraps an EventStore built from the given Context, with null as its second argument.
 */
package app.events.persistence;

import android.content.Context;

public final class AppEventsStore {
  public final EventStore store;

  public AppEventsStore(Context context) {
    this.store = new EventStore(context, null);
  }
}
