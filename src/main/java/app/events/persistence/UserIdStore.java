/*
 * Loads a user id from the default shared preferences at most once, under the write lock. loaded
 * is volatile, so the unlocked check sees the flag set inside the lock.
 */
package app.events.persistence;

import android.preference.PreferenceManager;

import app.tagged.AppContextHolder;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class UserIdStore {
  private static final String USER_ID_KEY = "com.facebook.appevents.AnalyticsUserIDStore.userID";

  public static final ReentrantReadWriteLock lock;

  public static volatile boolean loaded;

  public static String userId;

  static {
    lock = new ReentrantReadWriteLock();
  }

  public static void loadUserId() {
    if (loaded) {
      return;
    }
    lock.writeLock().lock();
    try {
      // Checked again under the lock because another thread may have finished loading meanwhile. A
      // missing preference leaves userId null but still marks it loaded.
      if (!loaded) {
        userId = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
            .getString(USER_ID_KEY, null);
        loaded = true;
      }
    } finally {
      lock.writeLock().unlock();
    }
  }
}
