package app.database.migration;

import R1.v_2;

import W1.c_2;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;

import app.instrument.InstrumentHelper;

import app.quiz.DistractorPicker;

import app.util9.SharedUtils;

import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room open delegate for schema version 6. It creates, drops and validates five tables and stores
 * the identity hash in room_master_table.
 */
public final class AppDatabaseOpenCallback extends RoomOpenDelegate {

    public final AppDatabase_Impl database;

    public AppDatabaseOpenCallback(AppDatabase_Impl database) {
        // The first hash is also written into room_master_table by createAllTables. Both places
        // must change together whenever the schema changes.
        super(
                6, "4a9b1a5912917ee80b82d687a90146e8", "77c5d33a75f693e11d031e6e0e2af0d8");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // Column names, types and NOT NULL flags must match onValidateSchema exactly. Otherwise
        // validation fails with an Expected/Found message.
        InstrumentHelper.executeSql(connection, "CREATE TABLE IF NOT EXISTS `lesson_history` (`historyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lessonId` TEXT NOT NULL, `unitId` INTEGER, `unitTag` TEXT, `correctScore` INTEGER NOT NULL, `totalScore` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `questionsAnsweredJson` TEXT, `theoryAnsweredJson` TEXT, `active` INTEGER NOT NULL, `clientRecordId` TEXT NOT NULL, `lessonKeyId` TEXT, `language` TEXT, `isDeleted` INTEGER NOT NULL, `dirty` INTEGER NOT NULL)");
        // Unique index: a second row with the same clientRecordId is rejected unless the insert
        // names a conflict strategy.
        InstrumentHelper.executeSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_lesson_history_clientRecordId` ON `lesson_history` (`clientRecordId`)");
        InstrumentHelper.executeSql(connection, "CREATE TABLE IF NOT EXISTS `lanmelix_conversations` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `summaryVersion` INTEGER NOT NULL, `lastMessagePreview` TEXT, `lastMessageAt` INTEGER, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        InstrumentHelper.executeSql(connection, "CREATE TABLE IF NOT EXISTS `gamification_pending_activity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientRecordId` TEXT NOT NULL, `activityType` TEXT NOT NULL, `courseKeyId` TEXT, `lessonKeyId` TEXT, `correct` INTEGER, `total` INTEGER, `listeningPct` INTEGER, `speakingPct` INTEGER, `perfect` INTEGER, `occurredAt` INTEGER NOT NULL, `tz` TEXT NOT NULL, `dirty` INTEGER NOT NULL, `attemptCount` INTEGER NOT NULL, `isGuest` INTEGER NOT NULL)");
        InstrumentHelper.executeSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_gamification_pending_activity_clientRecordId` ON `gamification_pending_activity` (`clientRecordId`)");
        // The key is the TEXT client_record_id and has no AUTOINCREMENT, so callers must supply
        // it.
        InstrumentHelper.executeSql(connection, "CREATE TABLE IF NOT EXISTS `vocab_notebook_outbox` (`client_record_id` TEXT NOT NULL, `owner_key` TEXT NOT NULL, `type` TEXT NOT NULL, `session_id` TEXT, `path` TEXT NOT NULL, `query_json` TEXT, `payload_json` TEXT NOT NULL, `session_day` TEXT, `queued_at` INTEGER NOT NULL, `attempt_count` INTEGER NOT NULL, `last_error` TEXT, PRIMARY KEY(`client_record_id`))");
        InstrumentHelper.executeSql(connection, "CREATE INDEX IF NOT EXISTS `index_vocab_notebook_outbox_owner_key` ON `vocab_notebook_outbox` (`owner_key`)");
        // Composite key, so there is one cached body per owner, cache key and language. The same
        // cache_key in two languages makes two rows.
        InstrumentHelper.executeSql(connection, "CREATE TABLE IF NOT EXISTS `vocab_notebook_cache` (`owner_key` TEXT NOT NULL, `cache_key` TEXT NOT NULL, `language` TEXT NOT NULL, `body_json` TEXT NOT NULL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`owner_key`, `cache_key`, `language`))");
        InstrumentHelper.executeSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite a single row. Running creation again
        // replaces the stored hash instead of adding a row.
        InstrumentHelper.executeSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a9b1a5912917ee80b82d687a90146e8')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        // Only the five entity tables are dropped, and room_master_table stays. Any table added to
        // createAllTables needs a matching drop here.
        InstrumentHelper.executeSql(connection, "DROP TABLE IF EXISTS `lesson_history`");
        InstrumentHelper.executeSql(connection, "DROP TABLE IF EXISTS `lanmelix_conversations`");
        InstrumentHelper.executeSql(connection, "DROP TABLE IF EXISTS `gamification_pending_activity`");
        InstrumentHelper.executeSql(connection, "DROP TABLE IF EXISTS `vocab_notebook_outbox`");
        InstrumentHelper.executeSql(connection, "DROP TABLE IF EXISTS `vocab_notebook_cache`");
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        // Runs on every open so the invalidation tracker covers this connection before queries
        // observe these tables.
        this.database.internalInitInvalidationTracker(connection);
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
        DistractorPicker.finishMigration(connection);
    }

    /**
     * Tables are checked in a fixed order. The first mismatch returns at once, naming the entity
     * class, and leaves the later tables unchecked.
     */
    @Override
    public final v_2 onValidateSchema(SQLiteConnection connection) {
        // The capacity of 17 equals the column count of lesson_history. It only sizes the map.
        HashMap hashMap = new HashMap(17);
        // Every entry must mirror the matching column in the CREATE TABLE statement in
        // createAllTables.
        hashMap.put("historyId", new c_2(1, "historyId", "INTEGER", null, true, 1));
        hashMap.put("lessonId", new c_2(0, "lessonId", "TEXT", null, true, 1));
        hashMap.put("unitId", new c_2(0, "unitId", "INTEGER", null, false, 1));
        hashMap.put("unitTag", new c_2(0, "unitTag", "TEXT", null, false, 1));
        hashMap.put("correctScore", new c_2(0, "correctScore", "INTEGER", null, true, 1));
        hashMap.put("totalScore", new c_2(0, "totalScore", "INTEGER", null, true, 1));
        hashMap.put("startTime", new c_2(0, "startTime", "INTEGER", null, true, 1));
        hashMap.put("updateTime", new c_2(0, "updateTime", "INTEGER", null, true, 1));
        hashMap.put("completed", new c_2(0, "completed", "INTEGER", null, true, 1));
        hashMap.put("questionsAnsweredJson", new c_2(0, "questionsAnsweredJson", "TEXT", null, false, 1));
        hashMap.put("theoryAnsweredJson", new c_2(0, "theoryAnsweredJson", "TEXT", null, false, 1));
        hashMap.put("active", new c_2(0, "active", "INTEGER", null, true, 1));
        hashMap.put("clientRecordId", new c_2(0, "clientRecordId", "TEXT", null, true, 1));
        hashMap.put("lessonKeyId", new c_2(0, "lessonKeyId", "TEXT", null, false, 1));
        hashMap.put("language", new c_2(0, "language", "TEXT", null, false, 1));
        hashMap.put("isDeleted", new c_2(0, "isDeleted", "INTEGER", null, true, 1));
        hashMap.put("dirty", new c_2(0, "dirty", "INTEGER", null, true, 1));
        // The table has no foreign keys. The index set must list the unique clientRecordId index,
        // or the comparison fails.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(1);
        hashSet2.add(new TableInfo.Index("index_lesson_history_clientRecordId", true, Arrays.asList("clientRecordId"), Arrays.asList("ASC")));
        TableInfo tableInfo = new TableInfo("lesson_history", hashMap, hashSet, hashSet2);
        // Reads the live schema from the connection. A missing, extra or retyped column, or a
        // changed index, makes equals false.
        TableInfo tableInfoRead = SharedUtils.readTableInfo(connection, "lesson_history");
        if (!tableInfo.equals(tableInfoRead)) {
            return new v_2(0, "lesson_history(com.belmevex.heyjapan.clean_architecture.feature.lesson.data.models.LessonHistoryEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead, false);
        }
        HashMap hashMap2 = new HashMap(9);
        hashMap2.put("id", new c_2(1, "id", "TEXT", null, true, 1));
        hashMap2.put("title", new c_2(0, "title", "TEXT", null, true, 1));
        hashMap2.put("status", new c_2(0, "status", "TEXT", null, true, 1));
        hashMap2.put("summaryVersion", new c_2(0, "summaryVersion", "INTEGER", null, true, 1));
        hashMap2.put("lastMessagePreview", new c_2(0, "lastMessagePreview", "TEXT", null, false, 1));
        hashMap2.put("lastMessageAt", new c_2(0, "lastMessageAt", "INTEGER", null, false, 1));
        hashMap2.put("updatedAt", new c_2(0, "updatedAt", "INTEGER", null, true, 1));
        hashMap2.put("createdAt", new c_2(0, "createdAt", "INTEGER", null, true, 1));
        hashMap2.put("cachedAt", new c_2(0, "cachedAt", "INTEGER", null, true, 1));
        HashSet hashSet3 = new HashSet(0);
        // No secondary index here. The TEXT id column alone is the primary key.
        HashSet hashSet4 = new HashSet(0);
        TableInfo tableInfo2 = new TableInfo("lanmelix_conversations", hashMap2, hashSet3, hashSet4);
        TableInfo tableInfoRead2 = SharedUtils.readTableInfo(connection, "lanmelix_conversations");
        if (!tableInfo2.equals(tableInfoRead2)) {
            return new v_2(0, "lanmelix_conversations(com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.data.models.ConversationEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoRead2, false);
        }
        HashMap hashMap3 = new HashMap(15);
        hashMap3.put("id", new c_2(1, "id", "INTEGER", null, true, 1));
        hashMap3.put("clientRecordId", new c_2(0, "clientRecordId", "TEXT", null, true, 1));
        hashMap3.put("activityType", new c_2(0, "activityType", "TEXT", null, true, 1));
        hashMap3.put("courseKeyId", new c_2(0, "courseKeyId", "TEXT", null, false, 1));
        hashMap3.put("lessonKeyId", new c_2(0, "lessonKeyId", "TEXT", null, false, 1));
        hashMap3.put("correct", new c_2(0, "correct", "INTEGER", null, false, 1));
        hashMap3.put("total", new c_2(0, "total", "INTEGER", null, false, 1));
        hashMap3.put("listeningPct", new c_2(0, "listeningPct", "INTEGER", null, false, 1));
        hashMap3.put("speakingPct", new c_2(0, "speakingPct", "INTEGER", null, false, 1));
        hashMap3.put("perfect", new c_2(0, "perfect", "INTEGER", null, false, 1));
        hashMap3.put("occurredAt", new c_2(0, "occurredAt", "INTEGER", null, true, 1));
        hashMap3.put("tz", new c_2(0, "tz", "TEXT", null, true, 1));
        hashMap3.put("dirty", new c_2(0, "dirty", "INTEGER", null, true, 1));
        hashMap3.put("attemptCount", new c_2(0, "attemptCount", "INTEGER", null, true, 1));
        hashMap3.put("isGuest", new c_2(0, "isGuest", "INTEGER", null, true, 1));
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(1);
        hashSet6.add(new TableInfo.Index("index_gamification_pending_activity_clientRecordId", true, Arrays.asList("clientRecordId"), Arrays.asList("ASC")));
        TableInfo tableInfo3 = new TableInfo("gamification_pending_activity", hashMap3, hashSet5, hashSet6);
        TableInfo tableInfoRead3 = SharedUtils.readTableInfo(connection, "gamification_pending_activity");
        if (!tableInfo3.equals(tableInfoRead3)) {
            return new v_2(0, "gamification_pending_activity(com.belmevex.heyjapan.clean_architecture.feature.gamification.data.models.PendingActivityEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfoRead3, false);
        }
        HashMap hashMap4 = new HashMap(11);
        hashMap4.put("client_record_id", new c_2(1, "client_record_id", "TEXT", null, true, 1));
        hashMap4.put("owner_key", new c_2(0, "owner_key", "TEXT", null, true, 1));
        hashMap4.put("type", new c_2(0, "type", "TEXT", null, true, 1));
        hashMap4.put("session_id", new c_2(0, "session_id", "TEXT", null, false, 1));
        hashMap4.put("path", new c_2(0, "path", "TEXT", null, true, 1));
        hashMap4.put("query_json", new c_2(0, "query_json", "TEXT", null, false, 1));
        hashMap4.put("payload_json", new c_2(0, "payload_json", "TEXT", null, true, 1));
        hashMap4.put("session_day", new c_2(0, "session_day", "TEXT", null, false, 1));
        hashMap4.put("queued_at", new c_2(0, "queued_at", "INTEGER", null, true, 1));
        hashMap4.put("attempt_count", new c_2(0, "attempt_count", "INTEGER", null, true, 1));
        hashMap4.put("last_error", new c_2(0, "last_error", "TEXT", null, false, 1));
        HashSet hashSet7 = new HashSet(0);
        HashSet hashSet8 = new HashSet(1);
        // This index is not unique, unlike the clientRecordId indices, so many outbox rows may
        // share one owner_key.
        hashSet8.add(new TableInfo.Index("index_vocab_notebook_outbox_owner_key", false, Arrays.asList("owner_key"), Arrays.asList("ASC")));
        TableInfo tableInfo4 = new TableInfo("vocab_notebook_outbox", hashMap4, hashSet7, hashSet8);
        TableInfo tableInfoRead4 = SharedUtils.readTableInfo(connection, "vocab_notebook_outbox");
        if (!tableInfo4.equals(tableInfoRead4)) {
            return new v_2(0, "vocab_notebook_outbox(com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.models.BelmeRiaOutboxEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfoRead4, false);
        }
        // The three key columns follow the composite primary key order: owner_key, cache_key,
        // language.
        HashMap hashMap5 = new HashMap(5);
        hashMap5.put("owner_key", new c_2(1, "owner_key", "TEXT", null, true, 1));
        hashMap5.put("cache_key", new c_2(2, "cache_key", "TEXT", null, true, 1));
        hashMap5.put("language", new c_2(3, "language", "TEXT", null, true, 1));
        hashMap5.put("body_json", new c_2(0, "body_json", "TEXT", null, true, 1));
        hashMap5.put("cached_at", new c_2(0, "cached_at", "INTEGER", null, true, 1));
        HashSet hashSet9 = new HashSet(0);
        HashSet hashSet10 = new HashSet(0);
        TableInfo tableInfo5 = new TableInfo("vocab_notebook_cache", hashMap5, hashSet9, hashSet10);
        TableInfo tableInfoRead5 = SharedUtils.readTableInfo(connection, "vocab_notebook_cache");
        if (!tableInfo5.equals(tableInfoRead5)) {
            return new v_2(0, "vocab_notebook_cache(com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.models.BelmeRiaCacheEntity).\n Expected:\n" + tableInfo5 + "\n Found:\n" + tableInfoRead5, false);
        }
        // Reached only when all five tables match.
        return new v_2(0, null, true);
    }
}
