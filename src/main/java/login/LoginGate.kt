/*
 * Wraps a post-login action behind an optional login prompt. requireLogin builds a
 * ThemeChooserEffect carrying the action and, when needed, a kind-0 ActionTask that reports
 * dismissal, both sharing one BooleanRef, then either shows the prompt through launcher or runs
 * the effect directly.
 */
package login

import app.collector.PaywallAnalytics
import androidx.fragment.app.Fragment
import vocab.notebook.dialog.ActionDispatcher
import app.image.ThemeChooserEffect
import kotlin.jvm.internal.Ref

/**
 * Gates an action behind login.
 *
 * When [asCallback] is set, the login prompt is shown first; otherwise the gated action runs at once.
 */
public object LoginGate {
    /**
     * One instance serves every call; LoginDialogLauncher holds no fields.
     */
    @JvmField
    public val launcher = LoginDialogLauncher()

    @JvmStatic
    public fun requireLogin(
        fragment: Fragment,
        source: String,
        asCallback: Boolean,
        onWillLogin: (() -> Unit)?,
        paywallAnalytics: PaywallAnalytics?,
        onLoginSuccess: (() -> Unit)?,
    ) {
        // Returns silently for a detached fragment, which also keeps requireContext below from
        // throwing.
        if (!fragment.isAdded) return

        val gateScope = Ref.BooleanRef()
        // No cancel callback is built when there is nothing to call and nothing to report.
        val cancelCallback =
            if (onWillLogin == null && paywallAnalytics == null) null
            else ActionTask(gateScope, paywallAnalytics, source, onWillLogin, 0)

        val launcherRunnable = ThemeChooserEffect(fragment, source, cancelCallback, gateScope, onLoginSuccess)

        if (asCallback) {
            // Login and cancel are wrapped in dispatchers of kinds 3 and 4 together with the
            // analytics and source.
            launcher.invoke(
                fragment.requireContext(),
                ActionDispatcher(paywallAnalytics, source, launcherRunnable, 3),
                ActionDispatcher(paywallAnalytics, source, onWillLogin, 4)
            )
        } else {
            launcherRunnable.invoke()
        }
    }

    @JvmStatic
    public fun requireLoginSimple(
        fragment: Fragment,
        source: String,
        onWillLogin: (() -> Unit)? = null,
        onLoginSuccess: (() -> Unit)?
    ) {
        // Always skips the prompt and reports no analytics.
        requireLogin(fragment, source, false, onWillLogin, null, onLoginSuccess)
    }
}
