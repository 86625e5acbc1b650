/*
 * Shows a gift popup with an image loaded from a URL. Construction registers a guard tag, logs a
 * view event with the code and gift ids, and sets a dismiss handler. It then loads the image into
 * the close button with Glide, unless the hosting activity is destroyed or finishing. The click
 * actions on both views are set in every case.
 */
package app.coroutine2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsTracker
import app.callback2.CacheStrategy
import app.dialog4.AnimationType
import app.dialog4.BaseDialog
import app.dialog4.DialogGuard
import app.fetch.ThunkDispatcher
import app.ui.binding.RelativeButtonDetailBinding
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.activity.MainActivityAction
import ecosystem.gift.AnalyticsParams
import java.util.Locale

class EcoGiftPopupDialog(
    context: Context,
    imageUrl: String,
    val giftId: String,
    val codeId: String,
    val analytics: AnalyticsTracker,
    val ecoCodeRequest: () -> Unit,
    val host: MainActivityAction
) : BaseDialog(context, AnimationType.Zoom) {
    var isFirstShow: Boolean = true

    init {
        DialogGuard.addTag("EcosystemGiftPopupDialog")
        analytics.tracker.logEvent("ecogift_popup_view", AnalyticsParams.buildAnalyticsParams(codeId, giftId))
        onDismiss = ThunkDispatcher(this, 13)
        // Unwrap the dialog context to find the hosting activity, if any
        var currentContext: Context? = getContext()
        var activity: Activity? = null
        // Follows base contexts through ContextWrapper layers until it reaches an Activity. If a
        // context is not a wrapper, the loop ends and activity stays null.
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                activity = currentContext
                break
            }
            currentContext = currentContext.getBaseContext()
        }
        // When no activity is found, the image is still loaded. A destroyed or finishing activity
        // skips only the Glide load, since Glide refuses to start requests for a destroyed
        // activity.
        if (activity == null || (!activity.isDestroyed() && !activity.isFinishing())) {
            // This caps the image height. On a display 2000 pixels high, the view is at most 1600
            // pixels tall, and adjustViewBounds keeps its aspect ratio under that cap.
            val displayMetrics: DisplayMetrics = getContext().getResources().getDisplayMetrics()
            (binding as RelativeButtonDetailBinding).closeButton.setMaxHeight((displayMetrics.heightPixels * 0.8f).toInt())
            (binding as RelativeButtonDetailBinding).closeButton.setAdjustViewBounds(true)
            // The URL is lowercased with Locale.ROOT only for this test, so ".GIF" also matches. A
            // URL containing ".gif" anywhere, even in a query, takes the GIF path.
            val lowerCase = imageUrl.lowercase(Locale.ROOT)
            if (lowerCase.contains(".gif", false)) {
                Glide.with(getContext()).asGif().load(imageUrl).apply(CacheStrategy.DEFAULT).into((binding as RelativeButtonDetailBinding).closeButton)
            } else {
                Glide.with(getContext()).asBitmap().load(imageUrl).apply(CacheStrategy.DEFAULT).into((binding as RelativeButtonDetailBinding).closeButton)
            }
        }
        (binding as RelativeButtonDetailBinding).frameButton.setClickAction(EcoGiftPopupAction(this, 0))
        (binding as RelativeButtonDetailBinding).closeButton.setClickAction(EcoGiftPopupAction(this, 1))
    }

    /**
     * Supplies the binding that the init block casts to RelativeButtonDetailBinding, so both must
     * stay the same type.
     */
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return RelativeButtonDetailBinding.inflate(inflater)
    }
}
