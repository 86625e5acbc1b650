package app.util4

import app.lessons.ContentScreen
import androidx.fragment.app.FragmentManager
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.ProbeSupplier

/**
 * showRemainingDefaultPaywall of the R8-merged app.util4.CommonUtils, moved here because nothing in the tree
 * calls it (its app.lessons.ContentScreen, the default unit paywall fragment, is in no file;
 * paywallShowing is CommonUtils' shared flag). The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
object RemainingDefaultPaywallLauncher {

        @JvmStatic
        fun showRemainingDefaultPaywall(
            fragmentManager: FragmentManager,
            source: String
        ) {
            if (fragmentManager.isStateSaved || paywallShowing) {
                return
            }
            paywallShowing = true
            val dialog = ContentScreen().apply {
                arguments = androidx.core.os.bundleOf("arg_unit_paywall_source" to source)
                onDismissCallback = { ProbeSupplier(5).invoke() }
            }
            dialog.show(fragmentManager, "RemainingDefaultPaywallDialog")
        }
}
