/*
 * Room open delegate for a schema version 6 database with five entity tables. Room calls
 * createAllTables for a fresh file, dropAllTables for a destructive reset, and onOpen to start
 * invalidation tracking on the owning AppDatabase_Impl. onValidateSchema compares each live table
 * with an expected TableInfo after migrations. Validation stops at the first table that differs
 * and reports both layouts.
 */
package app.database.migration;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabaseOpenCallback extends RoomOpenDelegate {

    /**
     * Owner whose invalidation tracker is started on each open.
     */
    public final AppDatabase_Impl database;

    public AppDatabaseOpenCallback(AppDatabase_Impl database) {
        // Version 6 plus two identity strings. The first must equal the hash written into
        // room_master_table below, or Room treats the schema as changed.
        super(
                6, "4a9b1a5912917ee80b82d687a90146e8", "77c5d33a75f693e11d031e6e0e2af0d8");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // historyId is assigned by SQLite through AUTOINCREMENT. Nullable columns here must stay
        // nullable in the matching TableInfo.Column entries, or validation fails.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `lesson_history` (`historyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lessonId` TEXT NOT NULL, `unitId` INTEGER, `unitTag` TEXT, `correctScore` INTEGER NOT NULL, `totalScore` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `questionsAnsweredJson` TEXT, `theoryAnsweredJson` TEXT, `active` INTEGER NOT NULL, `clientRecordId` TEXT NOT NULL, `lessonKeyId` TEXT, `language` TEXT, `isDeleted` INTEGER NOT NULL, `dirty` INTEGER NOT NULL)");
        // A unique index, so inserting a second row with the same clientRecordId violates the
        // constraint.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_lesson_history_clientRecordId` ON `lesson_history` (`clientRecordId`)");
        // Keyed by a caller-supplied TEXT id, with no autoincrement.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `lanmelix_conversations` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `summaryVersion` INTEGER NOT NULL, `lastMessagePreview` TEXT, `lastMessageAt` INTEGER, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `gamification_pending_activity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientRecordId` TEXT NOT NULL, `activityType` TEXT NOT NULL, `courseKeyId` TEXT, `lessonKeyId` TEXT, `correct` INTEGER, `total` INTEGER, `listeningPct` INTEGER, `speakingPct` INTEGER, `perfect` INTEGER, `occurredAt` INTEGER NOT NULL, `tz` TEXT NOT NULL, `dirty` INTEGER NOT NULL, `attemptCount` INTEGER NOT NULL, `isGuest` INTEGER NOT NULL)");
        // As with lesson_history, clientRecordId must be unique per row.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_gamification_pending_activity_clientRecordId` ON `gamification_pending_activity` (`clientRecordId`)");
        // The outbox is keyed by client_record_id. The retry state lives in attempt_count and
        // last_error.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vocab_notebook_outbox` (`client_record_id` TEXT NOT NULL, `owner_key` TEXT NOT NULL, `type` TEXT NOT NULL, `session_id` TEXT, `path` TEXT NOT NULL, `query_json` TEXT, `payload_json` TEXT NOT NULL, `session_day` TEXT, `queued_at` INTEGER NOT NULL, `attempt_count` INTEGER NOT NULL, `last_error` TEXT, PRIMARY KEY(`client_record_id`))");
        // A non-unique index, so one owner_key may have many queued rows.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_vocab_notebook_outbox_owner_key` ON `vocab_notebook_outbox` (`owner_key`)");
        // A composite key, so each owner_key, cache_key and language triple holds at most one
        // cached body.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vocab_notebook_cache` (`owner_key` TEXT NOT NULL, `cache_key` TEXT NOT NULL, `language` TEXT NOT NULL, `body_json` TEXT NOT NULL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`owner_key`, `cache_key`, `language`))");
        // Room's bookkeeping table. It has one row at the fixed id 42.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the single row, so re-running creation leaves one hash and
        // not duplicates.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a9b1a5912917ee80b82d687a90146e8')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        // Drops only the five entity tables. room_master_table is kept and is rewritten by
        // createAllTables.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `lesson_history`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `lanmelix_conversations`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `gamification_pending_activity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vocab_notebook_outbox`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vocab_notebook_cache`");
    }

    /**
     * No extra setup is done after table creation.
     */
    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        // Must run on open so that observers of these tables are notified of later writes.
        this.database.initInvalidationTracker(connection);
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
    }

    /**
     * Room removes FTS sync triggers after a migration. None of the tables here are declared as
     * FTS.
     */
    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    /**
     * For each table this builds the expected columns, foreign keys and indices, then compares
     * them with what TableInfo.read finds on the connection. Column arguments are name, SQL type,
     * not-null, primary-key position (0 means not in the key) and default value. For example,
     * historyId is INTEGER, NOT NULL, primary-key position 1, with no default.
     */
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // The capacity equals the column count of lesson_history, 17.
        HashMap hashMap = new HashMap(17);
        hashMap.put("historyId", new TableInfo.Column("historyId", "INTEGER", true, 1, null, 1));
        hashMap.put("lessonId", new TableInfo.Column("lessonId", "TEXT", true, 0, null, 1));
        hashMap.put("unitId", new TableInfo.Column("unitId", "INTEGER", false, 0, null, 1));
        hashMap.put("unitTag", new TableInfo.Column("unitTag", "TEXT", false, 0, null, 1));
        hashMap.put("correctScore", new TableInfo.Column("correctScore", "INTEGER", true, 0, null, 1));
        hashMap.put("totalScore", new TableInfo.Column("totalScore", "INTEGER", true, 0, null, 1));
        hashMap.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
        hashMap.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        hashMap.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, 1));
        hashMap.put("questionsAnsweredJson", new TableInfo.Column("questionsAnsweredJson", "TEXT", false, 0, null, 1));
        hashMap.put("theoryAnsweredJson", new TableInfo.Column("theoryAnsweredJson", "TEXT", false, 0, null, 1));
        hashMap.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        hashMap.put("clientRecordId", new TableInfo.Column("clientRecordId", "TEXT", true, 0, null, 1));
        hashMap.put("lessonKeyId", new TableInfo.Column("lessonKeyId", "TEXT", false, 0, null, 1));
        hashMap.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        hashMap.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1));
        hashMap.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, 1));
        // The first set holds foreign keys (none) and the second holds indices (one).
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(1);
        // true marks the index unique. Column order and ASC sort order must match the CREATE INDEX
        // statement above.
        hashSet2.add(new TableInfo.Index("index_lesson_history_clientRecordId", true, Arrays.asList("clientRecordId"), Arrays.asList("ASC")));
        TableInfo tableInfo = new TableInfo("lesson_history", hashMap, hashSet, hashSet2);
        // Reads the actual schema. equals compares columns, keys and indices, so an extra, missing
        // or retyped column fails.
        TableInfo tableInfoRead = TableInfo.read(connection, "lesson_history");
        if (!tableInfo.equals(tableInfoRead)) {
            // Returns right away, so the tables after this one are not checked on this pass.
            return new RoomOpenDelegate.ValidationResult(false, "lesson_history(com.belmevex.heyjapan.clean_architecture.feature.lesson.data.models.LessonHistoryEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
        }
        // Only id is in the primary key, at position 1. The conversations table has no indices.
        HashMap hashMap2 = new HashMap(9);
        hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap2.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        hashMap2.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        hashMap2.put("summaryVersion", new TableInfo.Column("summaryVersion", "INTEGER", true, 0, null, 1));
        hashMap2.put("lastMessagePreview", new TableInfo.Column("lastMessagePreview", "TEXT", false, 0, null, 1));
        hashMap2.put("lastMessageAt", new TableInfo.Column("lastMessageAt", "INTEGER", false, 0, null, 1));
        hashMap2.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        hashMap2.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        hashMap2.put("cachedAt", new TableInfo.Column("cachedAt", "INTEGER", true, 0, null, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(0);
        TableInfo tableInfo2 = new TableInfo("lanmelix_conversations", hashMap2, hashSet3, hashSet4);
        TableInfo tableInfoRead2 = TableInfo.read(connection, "lanmelix_conversations");
        // A mismatch here means lesson_history already passed.
        if (!tableInfo2.equals(tableInfoRead2)) {
            return new RoomOpenDelegate.ValidationResult(false, "lanmelix_conversations(com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.data.models.ConversationEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoRead2);
        }
        // id is the INTEGER primary key. The nullable score columns match the columns declared
        // without NOT NULL.
        HashMap hashMap3 = new HashMap(15);
        hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap3.put("clientRecordId", new TableInfo.Column("clientRecordId", "TEXT", true, 0, null, 1));
        hashMap3.put("activityType", new TableInfo.Column("activityType", "TEXT", true, 0, null, 1));
        hashMap3.put("courseKeyId", new TableInfo.Column("courseKeyId", "TEXT", false, 0, null, 1));
        hashMap3.put("lessonKeyId", new TableInfo.Column("lessonKeyId", "TEXT", false, 0, null, 1));
        hashMap3.put("correct", new TableInfo.Column("correct", "INTEGER", false, 0, null, 1));
        hashMap3.put("total", new TableInfo.Column("total", "INTEGER", false, 0, null, 1));
        hashMap3.put("listeningPct", new TableInfo.Column("listeningPct", "INTEGER", false, 0, null, 1));
        hashMap3.put("speakingPct", new TableInfo.Column("speakingPct", "INTEGER", false, 0, null, 1));
        hashMap3.put("perfect", new TableInfo.Column("perfect", "INTEGER", false, 0, null, 1));
        hashMap3.put("occurredAt", new TableInfo.Column("occurredAt", "INTEGER", true, 0, null, 1));
        hashMap3.put("tz", new TableInfo.Column("tz", "TEXT", true, 0, null, 1));
        hashMap3.put("dirty", new TableInfo.Column("dirty", "INTEGER", true, 0, null, 1));
        hashMap3.put("attemptCount", new TableInfo.Column("attemptCount", "INTEGER", true, 0, null, 1));
        hashMap3.put("isGuest", new TableInfo.Column("isGuest", "INTEGER", true, 0, null, 1));
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(1);
        // Mirrors the unique clientRecordId index created in createAllTables.
        hashSet6.add(new TableInfo.Index("index_gamification_pending_activity_clientRecordId", true, Arrays.asList("clientRecordId"), Arrays.asList("ASC")));
        TableInfo tableInfo3 = new TableInfo("gamification_pending_activity", hashMap3, hashSet5, hashSet6);
        TableInfo tableInfoRead3 = TableInfo.read(connection, "gamification_pending_activity");
        if (!tableInfo3.equals(tableInfoRead3)) {
            return new RoomOpenDelegate.ValidationResult(false, "gamification_pending_activity(com.belmevex.heyjapan.clean_architecture.feature.gamification.data.models.PendingActivityEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfoRead3);
        }
        HashMap hashMap4 = new HashMap(11);
        hashMap4.put("client_record_id", new TableInfo.Column("client_record_id", "TEXT", true, 1, null, 1));
        hashMap4.put("owner_key", new TableInfo.Column("owner_key", "TEXT", true, 0, null, 1));
        hashMap4.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        hashMap4.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, 1));
        hashMap4.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        hashMap4.put("query_json", new TableInfo.Column("query_json", "TEXT", false, 0, null, 1));
        hashMap4.put("payload_json", new TableInfo.Column("payload_json", "TEXT", true, 0, null, 1));
        hashMap4.put("session_day", new TableInfo.Column("session_day", "TEXT", false, 0, null, 1));
        hashMap4.put("queued_at", new TableInfo.Column("queued_at", "INTEGER", true, 0, null, 1));
        hashMap4.put("attempt_count", new TableInfo.Column("attempt_count", "INTEGER", true, 0, null, 1));
        hashMap4.put("last_error", new TableInfo.Column("last_error", "TEXT", false, 0, null, 1));
        HashSet hashSet7 = new HashSet(0);
        HashSet hashSet8 = new HashSet(1);
        // false matches the plain CREATE INDEX on owner_key.
        hashSet8.add(new TableInfo.Index("index_vocab_notebook_outbox_owner_key", false, Arrays.asList("owner_key"), Arrays.asList("ASC")));
        TableInfo tableInfo4 = new TableInfo("vocab_notebook_outbox", hashMap4, hashSet7, hashSet8);
        TableInfo tableInfoRead4 = TableInfo.read(connection, "vocab_notebook_outbox");
        if (!tableInfo4.equals(tableInfoRead4)) {
            return new RoomOpenDelegate.ValidationResult(false, "vocab_notebook_outbox(com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.models.BelmeRiaOutboxEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfoRead4);
        }
        HashMap hashMap5 = new HashMap(5);
        // Key positions 1, 2 and 3 give the order of PRIMARY KEY(owner_key, cache_key, language).
        // Swapping cache_key and language here would fail validation against that DDL.
        hashMap5.put("owner_key", new TableInfo.Column("owner_key", "TEXT", true, 1, null, 1));
        hashMap5.put("cache_key", new TableInfo.Column("cache_key", "TEXT", true, 2, null, 1));
        hashMap5.put("language", new TableInfo.Column("language", "TEXT", true, 3, null, 1));
        hashMap5.put("body_json", new TableInfo.Column("body_json", "TEXT", true, 0, null, 1));
        hashMap5.put("cached_at", new TableInfo.Column("cached_at", "INTEGER", true, 0, null, 1));
        // No foreign keys and no indices. The composite primary key needs no separate index entry.
        HashSet hashSet9 = new HashSet(0);
        HashSet hashSet10 = new HashSet(0);
        TableInfo tableInfo5 = new TableInfo("vocab_notebook_cache", hashMap5, hashSet9, hashSet10);
        TableInfo tableInfoRead5 = TableInfo.read(connection, "vocab_notebook_cache");
        if (!tableInfo5.equals(tableInfoRead5)) {
            return new RoomOpenDelegate.ValidationResult(false, "vocab_notebook_cache(com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.models.BelmeRiaCacheEntity).\n Expected:\n" + tableInfo5 + "\n Found:\n" + tableInfoRead5);
        }
        // Reached only when all five tables matched their expected layouts.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
