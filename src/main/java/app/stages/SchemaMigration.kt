/*
 * Applies one Room schema change, chosen by migrationId rather than by the version pair passed to
 * the Migration base. Id 0 creates a conversations cache table. Id 1 adds sync columns to
 * lesson_history and backfills a unique record id. Id 2 creates a pending gamification activity
 * table. Id 3 creates the vocabulary notebook outbox, cache and record tables. Any other id drops
 * the record table and empties the other two. Every CREATE uses IF NOT EXISTS, so running it again
 * does not fail on tables that already exist.
 */
package app.stages

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SchemaMigration(
    startVersion: Int,
    endVersion: Int,
    val migrationId: Int
) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // migrationId selects which schema change this instance applies.
        when (migrationId) {
            0 -> db.execSQL("CREATE TABLE IF NOT EXISTS `lanmelix_conversations` (\n    `id` TEXT NOT NULL,\n    `title` TEXT NOT NULL,\n    `status` TEXT NOT NULL,\n    `summaryVersion` INTEGER NOT NULL,\n    `lastMessagePreview` TEXT,\n    `lastMessageAt` INTEGER,\n    `updatedAt` INTEGER NOT NULL,\n    `createdAt` INTEGER NOT NULL,\n    `cachedAt` INTEGER NOT NULL,\n    PRIMARY KEY(`id`)\n)")
            1 -> {
                // A NOT NULL column added to existing rows needs a default; '' marks rows that
                // still need an id.
                db.execSQL("ALTER TABLE `lesson_history` ADD COLUMN `clientRecordId` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `lesson_history` ADD COLUMN `lessonKeyId` TEXT")
                db.execSQL("ALTER TABLE `lesson_history` ADD COLUMN `language` TEXT")
                db.execSQL("ALTER TABLE `lesson_history` ADD COLUMN `isDeleted` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE `lesson_history` ADD COLUMN `dirty` INTEGER NOT NULL DEFAULT 0")
                // Gives each row without an id a random string in the 8-4-4-4-12 hex layout of a
                // version-4 UUID. The third group is '4' plus 3 hex digits. The fourth group
                // starts with 8, 9, a or b, because abs(random()) % 4 + 1 picks position 1 to 4 in
                // '89ab'.
                db.execSQL(
                    """
                UPDATE `lesson_history`
                SET `clientRecordId` =
                    lower(hex(randomblob(4))) || '-' ||
                    lower(hex(randomblob(2))) || '-4' ||
                    substr(lower(hex(randomblob(2))), 2) || '-' ||
                    substr('89ab', abs(random()) % 4 + 1, 1) ||
                    substr(lower(hex(randomblob(2))), 2) || '-' ||
                    lower(hex(randomblob(6)))
                WHERE `clientRecordId` = '' OR `clientRecordId` IS NULL
                """.trimIndent()
                )
                // Flags rows that are both completed and active as unsynced; all other rows keep
                // dirty = 0.
                db.execSQL("UPDATE `lesson_history` SET `dirty` = 1 WHERE `completed` = 1 AND `active` = 1")
                // Created only after the backfill, because before it every existing row shares ''
                // and a unique index would fail.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_lesson_history_clientRecordId` ON `lesson_history` (`clientRecordId`)")
            }
            2 -> {
                db.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `gamification_pending_activity` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `clientRecordId` TEXT NOT NULL,
                    `activityType` TEXT NOT NULL,
                    `courseKeyId` TEXT,
                    `lessonKeyId` TEXT,
                    `correct` INTEGER,
                    `total` INTEGER,
                    `listeningPct` INTEGER,
                    `speakingPct` INTEGER,
                    `perfect` INTEGER,
                    `occurredAt` INTEGER NOT NULL,
                    `tz` TEXT NOT NULL,
                    `dirty` INTEGER NOT NULL,
                    `attemptCount` INTEGER NOT NULL,
                    `isGuest` INTEGER NOT NULL
                )
                """.trimIndent()
                )
                // The unique index makes a second row with an existing clientRecordId fail to
                // insert.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_gamification_pending_activity_clientRecordId` ON `gamification_pending_activity` (`clientRecordId`)")
            }
            3 -> {
                db.execSQL("CREATE TABLE IF NOT EXISTS `vocab_notebook_outbox` (`client_record_id` TEXT NOT NULL, `owner_key` TEXT NOT NULL, `type` TEXT NOT NULL, `session_id` TEXT, `path` TEXT NOT NULL, `query_json` TEXT, `payload_json` TEXT NOT NULL, `session_day` TEXT, `queued_at` INTEGER NOT NULL, `attempt_count` INTEGER NOT NULL, `last_error` TEXT, PRIMARY KEY(`client_record_id`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_vocab_notebook_outbox_owner_key` ON `vocab_notebook_outbox` (`owner_key`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `vocab_notebook_cache` (`owner_key` TEXT NOT NULL, `cache_key` TEXT NOT NULL, `language` TEXT NOT NULL, `body_json` TEXT NOT NULL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`owner_key`, `cache_key`, `language`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `vocab_notebook_fake_record` (`owner_key` TEXT NOT NULL, `namespace` TEXT NOT NULL, `record_key` TEXT NOT NULL, `json` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`owner_key`, `namespace`, `record_key`))")
            }
            else -> {
                // Removes the record table, then empties the outbox and cache while keeping their
                // schema.
                db.execSQL("DROP TABLE IF EXISTS `vocab_notebook_fake_record`")
                db.execSQL("DELETE FROM `vocab_notebook_outbox`")
                db.execSQL("DELETE FROM `vocab_notebook_cache`")
            }
        }
    }
}
