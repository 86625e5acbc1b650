/*
 * Runs one of several UI actions chosen by kind, casting the untyped constructor fields to
 * per-kind types inside invoke. Kind 0 carries out a theme dialog's action: nothing, dismiss,
 * opening the theme chooser, or starting a trial for a pack. Kind 1 comes from the secondary
 * constructor and shows the sign-in sheet. Kind 2 logs the Black Friday popup start and opens the
 * event screen. Any other kind does nothing, and every path returns Unit.
 */
package app.image

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import app.blackfriday2.BlackFridayEventController
import app.ads.CoroutineTask
import app.callbacks3.ActionCallback
import app.collector.CallbackDispatcher
import eventcleanup.PopupHost
import app.theme.remote.ActivateTrial
import app.theme.remote.DismissAction
import app.theme.remote.NoAction
import app.theme.remote.OpenThemeChooserAction
import app.theme.remote.ThemeDialogContent
import app.holder.LazyActivityHolder
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity
import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.dispatch.AppUtils

class ThemeChooserEffect(
    private val owner: Any,
    private val context: Any,
    private val dialogRequest: Any?,
    private val onDismiss: Any?,
    private val callback: Any?,
    private val kind: Int
) : () -> Any {
    /**
     * Fixes kind 1 and stores onResult in the onDismiss slot and resultRef in the callback slot;
     * the kind 1 branch reads them back from those same slots.
     */
    constructor(
        fragment: Fragment,
        requestKey: String,
        request: ActionCallback?,
        resultRef: Ref.BooleanRef,
        onResult: (() -> Any)?
    ) : this(fragment, requestKey, request, onResult, resultRef, 1)

    override fun invoke(): Any {
        val result = Unit
        if (kind == 0) {
            val popups = owner as ThemeTrialPopups
            val ctx = context as Context
            val content = dialogRequest as ThemeDialogContent
            val dismiss = onDismiss as (() -> Any)?
            val activated = callback as (() -> Any)?
            when (val action = content.action) {
                NoAction -> return result
                DismissAction -> dismiss?.invoke()
                OpenThemeChooserAction -> ctx.startActivity(
                    Intent(
                        ctx,
                        ThemeChooserActivity::class.java
                    )
                )
                is ActivateTrial -> {
                    val themeRepository = popups.themeRepository
                    val packId = action.packId
                    val currentTimeMillis = System.currentTimeMillis()
                    val localDataSource = themeRepository.localDataSource
                    // Trial preferences are written only when the trial is available, but the
                    // activation event and the activated callback below run in either case.
                    if (themeRepository.isTrialAvailable(packId)) {
                        val preferences = localDataSource.prefs
                        val ownerKey = localDataSource.getUserScope()
                        // putValue takes the value first and the key second.
                        preferences.putValue(packId, "theme_trial_pack_id")
                        preferences.putValue(currentTimeMillis, "theme_trial_started_at")
                        preferences.putValue(ownerKey, "theme_trial_owner_key")
                        // The expiry popup flag is reset to false for each newly started trial.
                        preferences.putValue(false, "theme_trial_expire_popup_shown")
                        // Entries are "owner::pack" in a comma-separated list that gains each
                        // entry once. For example, owner u1 and pack p2 give u1::p2: an empty list
                        // becomes "u1::p2", "a::b" becomes "a::b,u1::p2", and a list already
                        // holding u1::p2 is left unchanged.
                        val usedEntry = "$ownerKey::$packId"
                        val usedBy = (preferences.getValue("theme_trial_used_by") as? String) ?: ""
                        if (usedBy.splitToSequence(',').none { it == usedEntry }) {
                            preferences.putValue(
                                if (usedBy.isNotEmpty()) "$usedBy,$usedEntry" else usedEntry,
                                "theme_trial_used_by"
                            )
                        }
                        // The trial pack also becomes the active theme pack.
                        preferences.putValue(packId, "active_theme_pack_id")
                    }
                    popups.analytics.tracker.trackEventWithParams("theme_trial_activated", null)
                    activated?.invoke()
                }
            }
            return result
        }
        if (kind == 1) {
            val fragment = owner as Fragment
            val requestKey = context as String
            val request = dialogRequest as ActionCallback?
            val resultRef = callback as Ref.BooleanRef
            val onResult = onDismiss as (() -> Any)?
            AppUtils.showSignInSheet(fragment.childFragmentManager, requestKey, request, CallbackDispatcher(17, resultRef, onResult))
            return result
        }
        if (kind == 2) {
            val controller = owner as BlackFridayEventController
            val scope = context as LifecycleCoroutineScope
            val host = dialogRequest as PopupHost
            val holder = onDismiss as LazyActivityHolder
            val source = callback as String
            controller.analytics.tracker.trackEventWithParams("bf_popup_start", null)
            // The popup's start opens the event screen from the popup's activity on its talk page
            // (the popup shows only while the event is not played, the state the talk opens in);
            // the popup itself closes through its own dismiss.
            val activity = holder.data as Context
            activity.startActivity(Intent(activity, EventBlackFridayActivity::class.java).putExtra("screen", "TALK"))
            return result
        }
        // (Kinds 3 and up stood here: InMobi's XML parsing, library code R8 merged in; no app caller
        // passes them.)
        return result
    }
}
