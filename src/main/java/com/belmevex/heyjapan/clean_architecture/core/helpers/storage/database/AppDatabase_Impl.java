/*
 * Room database implementation over five tables. It builds the invalidation tracker and open
 * delegate, reports no auto-migrations, maps each DAO class to an empty converter list, clears the
 * tables, and hands out five DAOs. Each DAO getter builds its instance lazily with double-checked
 * locking on this database and keeps it in a volatile field, so later calls skip the lock. The
 * same five table names appear in createInvalidationTracker and clearAllTables.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;

import chat.ChatDataSource;
import app.chat.data.DelegatingHolder;
import app.database.migration.AppDatabaseOpenCallback;
import app.gamification.SubscriptionHelper;
import app.lesson4.MultiRoleHolder;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile makes a fully built DAO visible to threads that read these fields without taking
     * the lock.
     */
    public volatile DelegatingHolder _chatDao;
    public volatile MultiRoleHolder _multiRoleRoomDao;
    public volatile SubscriptionHelper _savedExerciseDao;
    public volatile TaggedDelegate _belmeRiaCacheDao;
    public volatile SavedStateStore _belmeRiaDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps passed are empty, so only the five listed table names are observed for
        // changes.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "lesson_history", "lanmelix_conversations", "gamification_pending_activity", "vocab_notebook_outbox", "vocab_notebook_cache");
    }

    /**
     * Starts the invalidation tracker on an opened connection; the open delegate
     * (AppDatabaseOpenCallback, outside this class) cannot reach the protected RoomDatabase method.
     */
    public final void initInvalidationTracker(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final RoomOpenDelegateMarker createOpenDelegate() {
        // Each call returns a new AppDatabaseOpenCallback bound to this database.
        return new AppDatabaseOpenCallback(this);
    }

    @Override
    public final List getAutoMigrations(Map map) {
        // A fresh empty list on each call means no automatic migrations are registered.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each DAO class maps to an empty list, declaring that none of them needs a type
        // converter.
        HashMap hashMap = new HashMap();
        Class<MultiRoleHolder> cls = MultiRoleHolder.class;
        List arrayList = Collections.EMPTY_LIST;
        hashMap.put(cls, arrayList);
        hashMap.put(DelegatingHolder.class, arrayList);
        hashMap.put(SubscriptionHelper.class, arrayList);
        hashMap.put(SavedStateStore.class, arrayList);
        hashMap.put(TaggedDelegate.class, arrayList);
        return hashMap;
    }

    @Override
    public final void clearAllTables() {
        // Clears the same five tables the tracker watches. A table added to one list but not the
        // other would be tracked but never cleared, or the reverse.
        super.performClear(false, "lesson_history", "lanmelix_conversations", "gamification_pending_activity", "vocab_notebook_outbox", "vocab_notebook_cache");
    }

    @Override
    public final SubscriptionHelper getGamificationDao() {
        // Fast path: once the DAO exists, it is returned without locking.
        if (this._savedExerciseDao != null) {
            return this._savedExerciseDao;
        }
        synchronized (this) {
            // Rechecked under the lock so that two threads racing past the first check still build
            // only one SubscriptionHelper.
            if (this._savedExerciseDao == null) {
                this._savedExerciseDao = new SubscriptionHelper(this);
            }
            return this._savedExerciseDao;
        }
    }

    @Override
    public final MultiRoleHolder getLanmelixDao() {
        if (this._multiRoleRoomDao != null) {
            return this._multiRoleRoomDao;
        }
        synchronized (this) {
            if (this._multiRoleRoomDao == null) {
                // The inner check keeps a second MultiRoleHolder from replacing one that another
                // thread just stored.
                this._multiRoleRoomDao = new MultiRoleHolder(this);
            }
            return this._multiRoleRoomDao;
        }
    }

    @Override
    public final TaggedDelegate getBelmeRiaCacheDao() {
        if (this._belmeRiaCacheDao != null) {
            return this._belmeRiaCacheDao;
        }
        synchronized (this) {
            if (this._belmeRiaCacheDao == null) {
                this._belmeRiaCacheDao = new TaggedDelegate(this);
            }
            return this._belmeRiaCacheDao;
        }
    }

    @Override
    public final DelegatingHolder getLessonHistoryDao() {
        if (this._chatDao != null) {
            return this._chatDao;
        }

        synchronized (this) {
            if (this._chatDao == null) {
                // Unlike the other getters, this one fills DelegatingHolder's fields directly and
                // stores it in the volatile field only after both are set, so no reader sees it
                // half built.
                DelegatingHolder holder = new DelegatingHolder();
                holder.database = this;
                holder.dataSource = new ChatDataSource(0);
                this._chatDao = holder;
            }
            return this._chatDao;
        }
    }

    @Override
    public final SavedStateStore getBelmeRiaDao() {
        if (this._belmeRiaDao != null) {
            return this._belmeRiaDao;
        }
        synchronized (this) {
            if (this._belmeRiaDao == null) {
                // Built once per database under the lock, like the other four DAOs.
                this._belmeRiaDao = new SavedStateStore(this);
            }
            return this._belmeRiaDao;
        }
    }
}
