package app.gamification.share

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belmevex.heyjapan.R

/**
 * Where the streak card can be sent: the default messages app, four social apps, the gallery
 * (SAVE) or the system chooser (MORE). The share sheet lists them in this order.
 */
enum class ShareTarget(@StringRes val labelRes: Int, @DrawableRes val iconRes: Int) {
    MESSENGER(R.string.share_target_messenger, R.drawable.ic_share_messenger),
    FACEBOOK(R.string.share_target_facebook, R.drawable.ic_share_facebook),
    SMS(R.string.share_target_messages, R.drawable.ic_share_messages),
    INSTAGRAM(R.string.share_target_instagram, R.drawable.ic_share_instagram),
    X(R.string.share_target_x, R.drawable.ic_share_x),
    SAVE(R.string.share_target_save, R.drawable.ic_share_save),
    MORE(R.string.share_target_more, R.drawable.ic_share_more),
}
