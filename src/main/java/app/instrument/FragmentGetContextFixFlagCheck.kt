package app.instrument

import android.content.Context
import app.di.AppComponent2
import app.entrypoint.FragmentEntryPoint
import app.flags.FlagSet2
import app.flags.FragmentFlags
import app.util6.Utils
import tls.CompatUtils

/**
 * The first-commit body of InstrumentHelper.isFragmentGetContextFixDisabled, moved here unchanged: Hilt's
 * FragmentGetContextFix flag check as R8 had inlined it, over app.entrypoint/app.flags names that are in no
 * file. InstrumentHelper now calls Hilt's own dagger.hilt.android.flags.FragmentGetContextFix instead; nothing
 * calls this copy.
 */
object FragmentGetContextFixFlagCheck {
        @JvmStatic
        fun isFragmentGetContextFixDisabled(context: Context?): Boolean {
            // Called from onAttach, where the fragment's context is set.
            val entryPoint =
                CompatUtils.resolveDependency(context!!, FragmentEntryPoint::class.java)
            entryPoint as AppComponent2
            val flag = FragmentFlags.disableFragmentGetContextFix
            val set = FlagSet2.instance
            // Binding the flag more than once throws; with no binding the fix counts as disabled.
            Utils.requireState(
                set.count <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once."
            )
            if (set.isEmpty()) {
                return true
            } else {
                return set.iterator().next() as Boolean
            }
        }
}
