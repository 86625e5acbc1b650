package app.coroutine2

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belmevex.heyjapan.R
import ecosystem.gift.GiftTier

/**
 * The colours and backgrounds of the ecosystem gift sheet for one plan: the sheet background, the header drawable,
 * the share button, the benefit check tint, the partner-app rows, the footer, the bottom block and the save card.
 */
data class EcosystemGiftSheetStyle(
    @ColorRes val bgColor: Int,
    @DrawableRes val btnDrawableRes: Int,
    @StringRes val btnText: Int,
    @DrawableRes val btnRes: Int,
    @ColorRes val btnTextColor: Int,
    @ColorRes val checkColor: Int,
    @DrawableRes val secondaryBtnRes: Int,
    @DrawableRes val primaryBtnRes: Int,
    @DrawableRes val appButtonRes: Int,
    @DrawableRes val footerRes: Int,
    @DrawableRes val tableRowRes: Int,
    @DrawableRes val tableDrawableRes: Int,
    @ColorRes val textColor: Int,
) {
    companion object {
        /** The style of the plan the gift came with. */
        fun forTier(tier: GiftTier): EcosystemGiftSheetStyle = when (tier) {
            GiftTier.PREMIUM -> EcosystemGiftSheetStyle(
                bgColor = R.color.ecogift_sheet_bg_premium,
                btnDrawableRes = R.drawable.ecogift_sheet_header_premium,
                btnText = R.string.ecogift_sheet_button_premium,
                btnRes = R.drawable.ecogift_sheet_button_premium,
                btnTextColor = R.color.ecogift_sheet_button_text_premium,
                checkColor = R.color.ecogift_sheet_check_premium,
                secondaryBtnRes = R.drawable.ecogift_sheet_app_premium,
                primaryBtnRes = R.drawable.ecogift_sheet_code_premium,
                appButtonRes = R.drawable.ecogift_sheet_app_button_premium,
                footerRes = R.drawable.ecogift_sheet_footer_premium,
                tableRowRes = R.drawable.ecogift_sheet_bottom_premium,
                tableDrawableRes = R.drawable.ecogift_sheet_save_premium,
                textColor = R.color.ecogift_sheet_text_premium,
            )
            GiftTier.PLATINUM -> EcosystemGiftSheetStyle(
                bgColor = R.color.ecogift_sheet_bg_platinum,
                btnDrawableRes = R.drawable.ecogift_sheet_header_platinum,
                btnText = R.string.ecogift_sheet_button_platinum,
                btnRes = R.drawable.ecogift_sheet_button_platinum,
                btnTextColor = R.color.ecogift_sheet_button_text_platinum,
                checkColor = R.color.ecogift_sheet_check_platinum,
                secondaryBtnRes = R.drawable.ecogift_sheet_app_platinum,
                primaryBtnRes = R.drawable.ecogift_sheet_code_platinum,
                appButtonRes = R.drawable.ecogift_sheet_app_button_platinum,
                footerRes = R.drawable.ecogift_sheet_footer_platinum,
                tableRowRes = R.drawable.ecogift_sheet_bottom_platinum,
                tableDrawableRes = R.drawable.ecogift_sheet_save_platinum,
                textColor = R.color.ecogift_sheet_text_platinum,
            )
        }
    }
}
