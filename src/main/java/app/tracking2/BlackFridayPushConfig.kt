package app.tracking2

import app.blackfriday.PushType
import app.blackfriday4.NotificationSpec
import com.belmevex.heyjapan.R

/**
 * (Written for app.platinum.NotificationTask's Black Friday push.) The push's texts, its splash
 * intent's "type" extra (the push's key) and its id, which is its alarm's request code
 * (ordinal + 121120), so a type's new push replaces its old one.
 */
fun PushType.getBlackFridayPushConfig(): NotificationSpec {
    val (titleRes, bodyRes) = when (this) {
        PushType.OPEN -> R.string.bf_push_open_title to R.string.bf_push_open_body
        PushType.BLACK_FRIDAY -> R.string.bf_push_black_friday_title to R.string.bf_push_black_friday_body
        PushType.LAST_DAY -> R.string.bf_push_last_day_title to R.string.bf_push_last_day_body
        PushType.OFFER_ENDING -> R.string.bf_push_offer_ending_title to R.string.bf_push_offer_ending_body
    }
    return NotificationSpec(titleRes, emptyList(), bodyRes, null, emptyList(), key, ordinal + 121_120)
}
