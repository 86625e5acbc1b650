package alphabet.challenge

import com.belmevex.heyjapan.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.util5.AppUtils.resolveThemeAttrData

/** Colours [start, end) of [sb] in the theme's accent colour and makes it bold (the sample name in the name hint). */
fun PlatinumAlphabetChallengeBottomSheet.applyHighlightSpan(sb: SpannableStringBuilder, start: Int, end: Int) {
    sb.setSpan(ForegroundColorSpan(resolveThemeAttrData(R.attr.accentColor, requireContext())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    sb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Opens the system page that fixes what the hint is about: the app's own settings page (where the
 * microphone permission is granted) for MIC, the sound settings for a failed RECORDING.
 */
fun PlatinumAlphabetChallengeBottomSheet.openImmersiveSection(section: TroubleshootingSection) {
    val activity = activity ?: return
    val intent = when (section) {
        TroubleshootingSection.MIC ->
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        TroubleshootingSection.RECORDING -> Intent(Settings.ACTION_SOUND_SETTINGS)
    }
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}
