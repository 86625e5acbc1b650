package app.ui.banner

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.belmevex.heyjapan.R

/** The look of a [com.belmevex.heyjapan.clean_architecture.core.ui.banner.TopStatusBannerView] message. */
enum class BannerStyle(
    @AttrRes val backgroundColorAttr: Int,
    @DrawableRes val iconRes: Int,
    @AttrRes val textColorAttr: Int,
) {
    /** A completed action: success background, check icon, white text. */
    SUCCESS(R.attr.backgroundColorSuccess, R.drawable.ic_check_circle, R.attr.textColorWhite),

    /** A failed action (sign-in error, device limit): error background, cancel icon, white text. */
    ERROR(R.attr.appColorError, R.drawable.ic_cancel_3, R.attr.textColorWhite),
}
