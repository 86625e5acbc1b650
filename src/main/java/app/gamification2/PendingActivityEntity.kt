/*
 * Room table row for an activity saved on the device, holding its scores, occurrence time and time
 * zone together with sync bookkeeping (dirty flag, attempt count, guest flag).
 */
package app.gamification2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index lets at most one row hold a given client_record_id, so a duplicate insert hits
 * the SQLite unique constraint.
 */
@Entity(
    tableName = "pending_activity",
    indices = [Index(value = ["client_record_id"], unique = true)]
)
/**
 * An id of 0 lets Room assign the key on insert; new rows start dirty with zero attempts.
 */
data class PendingActivityEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0L,
    @ColumnInfo(name = "client_record_id") val clientRecordId: String,
    @ColumnInfo(name = "activity_type") val activityType: String,
    @ColumnInfo(name = "course_key_id") val courseKeyId: String?,
    @ColumnInfo(name = "lesson_key_id") val lessonKeyId: String?,
    @ColumnInfo(name = "correct") val correct: Int?,
    @ColumnInfo(name = "total") val total: Int?,
    @ColumnInfo(name = "listening_pct") val listeningPct: Int?,
    @ColumnInfo(name = "speaking_pct") val speakingPct: Int?,
    @ColumnInfo(name = "perfect") val perfect: Boolean?,
    @ColumnInfo(name = "occurred_at") val occurredAt: Long,
    @ColumnInfo(name = "tz") val tz: String,
    @ColumnInfo(name = "dirty", defaultValue = "1") val dirty: Boolean = true,
    @ColumnInfo(name = "attempt_count", defaultValue = "0") val attemptCount: Int = 0,
    @ColumnInfo(name = "is_guest", defaultValue = "0") val isGuest: Boolean = false
)
