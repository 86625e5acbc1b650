/*
 * Shows a promotional popup with an image and two clickable areas. For premium or platinum offers
 * it also shows a days, hours, minutes and seconds countdown. Construction registers the dialog
 * with DialogGuard under a fixed key, logs a popup_scr_view analytics event, loads the image
 * within a screen-based height cap and wires both buttons. For those offers it then starts
 * updateRemaining, which decrements remainingSeconds once per second on a main-looper Handler
 * until it reaches zero.
 */
package app.ads.factory

import app.ui.binding.SalePopupBinding
import app.dialog4.BaseDialog
import app.dialog4.AnimationType
import app.dialog4.DialogGuard
import app.collector.ActionDispatcher
import app.helpers2.AppHelpers
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale
import kotlin.jvm.functions.Function0

class SalePopupDialog(
    context: Context,
    image: String,
    @JvmField val action: String,
    initialSeconds: Int,
    @JvmField val label: String,
    @JvmField val subtitle: String,
    @JvmField val listener: MultiLambda?,
    val onClosed: Function0<Unit>?
) : BaseDialog(context, AnimationType.Zoom) {

    override val binding: SalePopupBinding
        get() = super.binding as SalePopupBinding

    var handler: Handler? = null
    /**
     * Seconds still to show. updateRemaining decrements this before drawing; at 0 or below it
     * hides the countdown and stops.
     */
    var remainingSeconds: Int = 0

    init {
        val weakDialog = WeakReference(this)
        // Only a WeakReference to the dialog is passed into the registry, and a later dialog
        // stored under the same key replaces this entry.
        DialogGuard.blockers["SalePopupDialog"] = ActionDispatcher(weakDialog, 3)
        AnalyticsManager.getInstance().trackEvent(
            null,
            "popup_scr_view"
        )
        this.onDismiss = ActionDispatcher(this, 4)
        // Image setup runs only when AppHelpers.isActivityAlive passes; the buttons and the
        // countdown are configured either way.
        if (AppHelpers.isActivityAlive(this.context)) {
            val dm = this.context.resources.displayMetrics
            // Caps the image at 80% of screen height, so 2000 px gives 1600. adjustViewBounds lets
            // the view keep the image's aspect ratio within that cap.
            binding.imageButton.maxHeight = (dm.heightPixels * 0.8f).toInt()
            binding.imageButton.adjustViewBounds = true
            val imageUrl = image
            val cache = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE

            if (imageUrl.lowercase(Locale.ROOT).endsWith(".gif")) {
                com.bumptech.glide.Glide.with(this.context)
                    .asGif()
                    .load(imageUrl)
                    .diskCacheStrategy(cache)
                    .into(binding.imageButton)
            } else {
                com.bumptech.glide.Glide.with(this.context)
                    .asBitmap()
                    .load(imageUrl)
                    .diskCacheStrategy(cache)
                    .into(binding.imageButton)
            }
        }
        // The action button gets click kind 0 and the image gets kind 1.
        binding.actionButton.setOnClickAction(PopupClickAction(this, 0))

        binding.imageButton.setOnClickAction(PopupClickAction(this, 1))

        // Only these two action values start a countdown. For any other value updateRemaining is
        // never called here, so the countdown layout keeps its inflated visibility.
        if (this.action.equals("premium") || this.action.equals("platinum")) {
            var finalDuration = initialSeconds
            // A positive initialSeconds is used as given. Otherwise the end and server times from
            // the stored in-house ads config are used; if either is absent or zero, the result is
            // 0, and the first tick then hides the countdown.
            if (initialSeconds <= 0) {
                val adsInHouse = AppPreferences.getInstance().getAdsInHouse()
                val ads = adsInHouse?.ads
                val endTime = if (ads?.endAndroid != null) ads.endAndroid?.toLong() ?: 0L else 0L
                val serverTime =
                    if (ads?.timeServer != null) ads.timeServer?.toLong() ?: 0L else 0L
                finalDuration = if (endTime == 0L || serverTime == 0L) {
                    0
                } else {
                    val endDate = Date(endTime)
                    val startDate = Date(serverTime)
                    (endDate.time - startDate.time).toInt()
                }
            }
            remainingSeconds = finalDuration
            updateRemaining()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): SalePopupBinding {
        return SalePopupBinding.inflate(inflater)
    }

    fun updateRemaining() {
        if (this.remainingSeconds <= 0) {
            binding.countdownLayout.visibility = View.GONE
            return
        }
        // The decrement comes before drawing, so a start of 61 first shows 00:00:01:00. When the
        // counter reaches 0 it shows 00 seconds once, and the next call hides the layout.
        this.remainingSeconds--
        binding.countdownLayout.visibility = View.VISIBLE
        val seconds = this.remainingSeconds % 60
        val minutes = (this.remainingSeconds / 60) % 60
        // Hours wrap at 24 because days are shown separately: 90061 becomes 90060 and shows 01
        // days, 01 hours, 01 minutes, 00 seconds.
        val hours = (this.remainingSeconds / 3600) % 24
        val days = this.remainingSeconds / 86400

        // Values under 10 get a leading zero; days of 100 or more print in full.
        binding.daysText.text = if (days < 10) "0$days" else "$days"
        binding.hoursText.text = if (hours < 10) "0$hours" else "$hours"
        binding.minutesText.text = if (minutes < 10) "0$minutes" else "$minutes"
        binding.secondsText.text = if (seconds < 10) "0$seconds" else "$seconds"
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        // Each tick reposts itself with a fixed 1000 ms delay, so the countdown counts ticks
        // rather than reading the clock.
        handler?.postDelayed({ updateRemaining() }, 1000L)
    }
}
