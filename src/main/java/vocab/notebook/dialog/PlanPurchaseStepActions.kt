package vocab.notebook.dialog

import androidx.fragment.app.FragmentActivity
import app.billing.StoreProduct
import app.offer.OfferBottomSheet
import app.plans.PlanDetailFragment
import app.plans.PlanListFragment
import app.purchase.PurchaseFlowCallback
import app.signin.SignInSheetLauncher
import app.upgrade.UpgradeSheet
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeCallback

/**
 * Moved from [ActionDispatcher] (vocab.notebook.dialog) kinds 7 and 9-11: the offer, upgrade, plan list and plan detail purchase steps. Nothing in the tree creates it (creators pass kinds 2, 3, 4 and 6);
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class PlanPurchaseStepActions(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) :
    Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            7 -> {
                val fragment = arg1 as OfferBottomSheet
                val activity = arg2 as FragmentActivity
                val product = arg3 as StoreProduct
                val fragmentManager = fragment.parentFragmentManager
                // The purchase waits for sign-in; the callback carries the fragment, product and
                // activity to continue it.
                SignInSheetLauncher.showSignInSheet(fragmentManager, "iap_purchase", null, PurchaseFlowCallback(fragment, product, activity, 23))
            }
            9 -> {
                val fragment = arg1 as UpgradeSheet
                val activity = arg2 as FragmentActivity
                val product = arg3 as StoreProduct
                val fragmentManager = fragment.parentFragmentManager
                SignInSheetLauncher.showSignInSheet(fragmentManager, "iap_purchase", null, MultiModeCallback(fragment, product, activity, 15))
            }
            10 -> {
                val fragment = arg1 as PlanListFragment
                val activity = arg2 as FragmentActivity
                val product = arg3 as StoreProduct
                val fragmentManager = fragment.parentFragmentManager
                SignInSheetLauncher.showSignInSheet(fragmentManager, "iap_purchase", null, MultiModeCallback(fragment, product, activity, 16))
            }
            11 -> {
                val fragment = arg1 as PlanDetailFragment
                val activity = arg2 as FragmentActivity
                val product = arg3 as StoreProduct
                val fragmentManager = fragment.parentFragmentManager
                SignInSheetLauncher.showSignInSheet(fragmentManager, "iap_purchase", null, MultiModeCallback(fragment, product, activity, 17))
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
        return Unit
    }
}
