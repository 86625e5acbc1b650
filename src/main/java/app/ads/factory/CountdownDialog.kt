/*
 * Shows a sale popup with an offer image and an hours, minutes and seconds countdown to a fixed
 * end time. The constructor loads the image with Glide, wires the two buttons to the two
 * BackofferHandler actions, and draws the first countdown value at once. updateCountdown then
 * reposts itself on a main-looper Handler until the remaining time reaches zero or the activity
 * goes away. inflateBinding builds the CountdownBinding, and the binding getter casts the base
 * dialog's binding back to that type.
 */
package app.ads.factory

import com.belmevex.heyjapan.R
import app.iap.BackofferHandler
import app.dialog4.BaseDialog
import app.dialog4.AnimationType
import app.collector.ActionDispatcher
import app.ui.binding.CountdownBinding
import app.sale2.SaleNotifyContent
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import java.util.Locale

class CountdownDialog(
    val activity: FragmentActivity,
    image: SaleNotifyContent,
    val endTimeMillis: Long,
    val primaryAction: BackofferHandler,
    val secondaryAction: BackofferHandler
) : BaseDialog(activity, AnimationType.Zoom) {

    /**
     * Narrows the base binding to CountdownBinding; a binding of any other type makes this cast
     * throw ClassCastException.
     */
    override val binding: CountdownBinding
        get() = super.binding as CountdownBinding

    /**
     * Created on the first tick that still has time left and reused after that; it stays null if
     * the countdown starts at zero.
     */
    var handler: Handler? = null

    init {
        onDismiss = { ActionDispatcher(this, 2).invoke() }
        // Tải ảnh
        if (!activity.isDestroyed && !activity.isFinishing) {
            // The image is requested only while the activity is alive; otherwise no load starts,
            // though the click handlers and the countdown are still set up.
            val imageUrl = image.image
            // NONE skips Glide's disk cache for this image.
            val cache = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
            // The suffix test ignores case via Locale.ROOT. ".gif" URLs load as GIFs, all
            // others as bitmaps.
            if (imageUrl.lowercase(Locale.ROOT).endsWith(".gif")) {
                com.bumptech.glide.Glide.with(context)
                    .asGif()
                    .load(imageUrl)
                    .diskCacheStrategy(cache)
                    .into(binding.imageButton)
            } else {
                com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .diskCacheStrategy(cache)
                    .into(binding.imageButton)
            }
        }

        // The offer image runs the primary action, the close button the secondary one; either
        // closes the popup.
        binding.imageButton.setOnClickAction {
            primaryAction.invoke()
            dismiss()
        }
        binding.actionButton.setOnClickAction {
            secondaryAction.invoke()
            dismiss()
        }

        // Draws the first value right away; every later tick comes from the Handler post at the
        // end of updateCountdown.
        updateCountdown()
    }

    override fun inflateBinding(inflater: LayoutInflater): CountdownBinding {
        val view = inflater.inflate(R.layout.dialog_countdown, null, false)
        // missingId always holds the ID being checked, so when a lookup returns null the nested
        // ifs fall through to the throw, which names that exact view.
        var missingId = R.id.close_button
        val actionButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.close_button) as ImageButton?
        if (actionButton != null) {
            missingId = 2131362476
            val imageButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362476) as ImageButton?
            if (imageButton != null) {
                missingId = 2131363989
                // This LinearLayout must exist, but it is not stored in the binding.
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363989) as LinearLayout? != null) {
                    missingId = R.id.hours_text
                    val hoursText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.hours_text) as TextView?
                    if (hoursText != null) {
                        missingId = R.id.minutes_text
                        val minutesText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.minutes_text) as TextView?
                        if (minutesText != null) {
                            missingId = R.id.seconds_text
                            val secondsText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.seconds_text) as TextView?
                            if (secondsText != null) {
                                // The root is cast to ConstraintLayout, so a layout with another
                                // root type throws ClassCastException here.
                                return CountdownBinding(view as ConstraintLayout, actionButton, imageButton, hoursText, minutesText, secondsText)
                            }
                        }
                    }
                }
            }
        }
        // Example: if minutes_text is absent, missingId is R.id.minutes_text and the message ends
        // with that view's resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    fun updateCountdown() {
        // Returning here also ends the repost chain, since no further tick is scheduled.
        if (activity.isDestroyed || activity.isFinishing) return

        val currentTime = System.currentTimeMillis()
        val remainingMillis = endTimeMillis - currentTime
        // Rounds up to whole seconds: 5300 ms left shows 6, and any positive amount under 1000 ms
        // still shows 1.
        val remainingSeconds = if (remainingMillis <= 0L) 0 else ((remainingMillis + 999L) / 1000L).toInt()
        val safeRemainingSeconds = if (remainingSeconds < 0) 0 else remainingSeconds

        // Hours are not wrapped at 24, so 90000 s shows 25:00:00.
        val hours = String.format("%02d", safeRemainingSeconds / 3600)
        val minutes = String.format("%02d", (safeRemainingSeconds / 60) % 60)
        val seconds = String.format("%02d", safeRemainingSeconds % 60)

        binding.hoursText.text = hours
        binding.minutesText.text = minutes
        binding.secondsText.text = seconds

        // At zero no tick is posted, so the display stays at 00:00:00.
        if (safeRemainingSeconds > 0) {
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            // The delay puts the next tick on the next whole-second boundary. With 5300 ms left
            // the delay is 300, so the next call sees about 5000 ms and shows 5. An exact multiple
            // of 1000 keeps the full 1000 ms delay.
            var delay = 1000L
            if (remainingMillis > 0) {
                val remainder = remainingMillis % 1000L
                if (remainder != 0L) {
                    delay = remainder
                }
            }
            // The posted lambda captures this dialog, so the Handler keeps it referenced until the
            // post runs.
            handler?.postDelayed({ updateCountdown() }, delay)
        }
    }
}
