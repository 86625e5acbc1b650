/*
 * Maps an integer kind to a one-argument function, so one class can stand in for many small
 * lambdas. Each call casts its argument to the type that kind expects and returns a derived value.
 * The kinds cover formatting purchases and bytes, URL encoding, logging, voucher checks and
 * conversion, and queries on the gamification_pending_activity table. An argument of the wrong
 * type throws ClassCastException.
 */
package app.dialog.actions

import android.app.Activity
import android.util.Log
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.alphabet.lesson.MatchPairItem
import app.billing.model.VoucherListItemModel
import app.blackfriday.EventStep
import app.gamification2.PendingActivityEntity
import app.log2.MessageLog
import audio.DebugLogger
import billing.IapProduct
import billing.IapPurchaseInfo
import billing.VoucherAdminItem
import com.belmevex.heyjapan.activity.MainActivity
import java.net.URLEncoder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * type is fixed at construction and picks the branch on every invoke; a number with no branch,
 * such as 4 or 12, goes to the final map-entry test.
 */
class FunctionDispatcher(private val type: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (type) {
            0 -> {
                (arg as EventStep).id
            }
            // True only when the activity is a MainActivity instance or a subclass of it.
            1 -> (arg as Activity) is MainActivity
            2 -> {
                val purchase = arg as IapPurchaseInfo
                val productId = purchase.productId
                val state = purchase.purchaseState
                val ack = purchase.isAcknowledged
                // Only the token goes through DebugLogger.truncate; product id, state and
                // acknowledgement flag are printed as they are.
                val token = DebugLogger.truncate(purchase.purchaseToken)
                "$productId[$state] ack=$ack token=$token"
            }
            // Returns the element itself when it is a CoroutineDispatcher, otherwise null.
            3 -> (arg as CoroutineContext.Element) as? CoroutineDispatcher
            // (4 -> (arg as KeyedRecord).key() moved to app.dialog.actions.KeyedRecordFunction: nothing builds kind 4; records.KeyedRecord is in no file.)
            5 -> (arg as MatchPairItem).text
            // Picks uniformly from the range; an empty range such as 5..4 throws
            // NoSuchElementException.
            6 -> (arg as IntRange).random()
            7 -> {
                val (key, value) = arg as Map.Entry<*, *>
                // Builds one form-encoded pair: key "a b" with value 1 gives "a+b=1". A null value
                // becomes the text null, and a non-String key throws.
                URLEncoder.encode(key as String, "UTF-8") + "=" + URLEncoder.encode(value.toString(), "UTF-8")
            }
            // (8 and 9 -> (arg as TreeNode) is MarkerNode moved to app.dialog.actions.MarkerNodeFunction: nothing builds kinds 8/9; tree.TreeNode and
            // markers.MarkerNode are in no file.)
            10 -> {
                val message = arg as String
                // The message goes to MessageLog only when it is enabled, but it is always written
                // to Logcat as a warning.
                if (MessageLog.enabled) {
                    MessageLog.log("W", "BelmeRiaError", message)
                }
                Log.w("LogUtil - " + "BelmeRiaError", message)
                Unit
            }
            // Unsigned byte as two lowercase hex digits
            11 -> ((arg as Byte).toInt() and 0xff).toString(16).padStart(2, '0')

            // (12 -> (arg as KeyedRecord).key() moved to app.dialog.actions.KeyedRecordFunction: nothing builds kind 12, see kind 4.)
            13 -> {
                // Returns every dirty row as a new list of PendingActivityEntity, with the oldest
                // occurredAt first and id breaking ties; no dirty rows gives an empty list.
                val st = (arg as SQLiteConnection).prepare("SELECT * FROM gamification_pending_activity WHERE dirty = 1 ORDER BY occurredAt ASC, id ASC")
                try {
                    // Each lookup throws if the column is absent, before any row is read.
                    val colId = getColumnIndexOrThrow(st, "id")
                    val colClientRecordId = getColumnIndexOrThrow(st, "clientRecordId")
                    val colActivityType = getColumnIndexOrThrow(st, "activityType")
                    val colCourseKeyId = getColumnIndexOrThrow(st, "courseKeyId")
                    val colLessonKeyId = getColumnIndexOrThrow(st, "lessonKeyId")
                    val colCorrect = getColumnIndexOrThrow(st, "correct")
                    val colTotal = getColumnIndexOrThrow(st, "total")
                    val colListeningPct = getColumnIndexOrThrow(st, "listeningPct")
                    val colSpeakingPct = getColumnIndexOrThrow(st, "speakingPct")
                    val colPerfect = getColumnIndexOrThrow(st, "perfect")
                    val colOccurredAt = getColumnIndexOrThrow(st, "occurredAt")
                    val colTz = getColumnIndexOrThrow(st, "tz")
                    val colDirty = getColumnIndexOrThrow(st, "dirty")
                    val colAttemptCount = getColumnIndexOrThrow(st, "attemptCount")
                    val colIsGuest = getColumnIndexOrThrow(st, "isGuest")
                    val _result = ArrayList<PendingActivityEntity>()
                    while (st.step()) {
                        // Columns that allow NULL are checked with isNull. id, clientRecordId, activityType,
                        // occurredAt, tz, dirty, attemptCount and isGuest are read without that check.
                        val _item: PendingActivityEntity = PendingActivityEntity(
                            id = st.getLong(colId),
                            clientRecordId = st.getText(colClientRecordId),
                            activityType = st.getText(colActivityType),
                            courseKeyId = if (st.isNull(colCourseKeyId)) null else st.getText(colCourseKeyId),
                            lessonKeyId = if (st.isNull(colLessonKeyId)) null else st.getText(colLessonKeyId),
                            correct = if (st.isNull(colCorrect)) null else st.getLong(colCorrect).toInt(),
                            total = if (st.isNull(colTotal)) null else st.getLong(colTotal).toInt(),
                            listeningPct = if (st.isNull(colListeningPct)) null else st.getLong(colListeningPct).toInt(),
                            speakingPct = if (st.isNull(colSpeakingPct)) null else st.getLong(colSpeakingPct).toInt(),
                            perfect = if (st.isNull(colPerfect)) null else st.getLong(colPerfect).toInt() != 0,
                            occurredAt = st.getLong(colOccurredAt),
                            tz = st.getText(colTz),
                            dirty = st.getLong(colDirty).toInt() != 0,
                            attemptCount = st.getLong(colAttemptCount).toInt(),
                            isGuest = st.getLong(colIsGuest).toInt() != 0
                        )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    // Closing in finally releases the statement even when a lookup or a row read
                    // throws.
                    st.close()
                }
            }
            14 -> {
                val st = (arg as SQLiteConnection).prepare("UPDATE gamification_pending_activity SET isGuest = 0 WHERE isGuest = 1")
                try {
                    // A single step runs the update, which switches every guest-flagged row to
                    // non-guest.
                    st.step()
                } finally {
                    st.close()
                }
                Unit
            }
            15 -> {
                // Removes every row, dirty or not.
                val st = (arg as SQLiteConnection).prepare("DELETE FROM gamification_pending_activity")
                try {
                    st.step()
                } finally {
                    st.close()
                }
                Unit
            }
            16 -> {
                // COUNT(*) yields one row, so the result is normally the number of dirty rows; the
                // null branches only cover a missing row or a NULL value.
                val st = (arg as SQLiteConnection).prepare("SELECT COUNT(*) FROM gamification_pending_activity WHERE dirty = 1")
                try {
                    if (st.step()) {
                        if (st.isNull(0)) {
                            null
                        } else {
                            st.getLong(0).toInt()
                        }
                    } else {
                        null
                    }
                } finally {
                    st.close()
                }
            }


            17 -> {
                // Like kind 2 but without acknowledgement and token: productId "p1" with state 1
                // gives "p1[1]".
                val purchase = arg as IapPurchaseInfo
                val productId = purchase.productId
                val state = purchase.purchaseState
                "$productId[$state]"
            }
            // True only when code and packageKey are both present and not blank, so a code made
            // only of spaces fails.
            18 -> {
                val model = arg as VoucherListItemModel
                val code = model.code
                val packageKey = model.packageKey
                (code != null && !code.isBlank() && packageKey != null && !packageKey.isBlank())
            }
            // If kind 18 returns true for the same model, the two !! below cannot throw; a missing
            // id becomes 0.
            19 -> {
                val model = arg as VoucherListItemModel
                val id = model.id ?: 0L
                // The code is upper-cased, so "bf10" becomes "BF10".
                val code = model.code!!.uppercase()
                val packageKey = model.packageKey!!
                val discount = model.discount
                // Only the value 1 counts as global; any other value gives false.
                val global = model.global == 1
                val startDate = model.startDate
                val endDate = model.endDate
                VoucherAdminItem(id, code, packageKey, discount, global, startDate, endDate)
            }
            20 -> {
                val voucher = arg as VoucherAdminItem
                // Pairs the code with the packageKey, code first.
                voucher.code to voucher.packageKey
            }
            21 -> (arg as VoucherAdminItem).code
            22 -> (arg as VoucherAdminItem).packageKey
            23 -> {
                (arg as IapProduct).productId
            }
            // The formatter treats a negative Byte as unsigned, so -1 gives "ff" and 10 gives
            // "0a". This is the same text as kind 11, and kind 25 formats the same way.
            24 -> String.format("%02x", arg as Byte)
            25 -> String.format("%02x", arg as Byte)
            else -> (arg as Map.Entry<*, *>).value == null
        }
    }
}
