package app.iap.bank

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Moved from ViewModelFactoryLambda kind 4: the default view-model factory of the test-mode
 * gamification sheet (app.debug.testmode.TestModeFragment). Nothing in the tree creates
 * ViewModelFactoryLambda with 4. The lines are as they stood there.
 */
class TestModeFragmentFactoryLambda(val owner: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return when (4) {
            4 -> (owner as app.debug.testmode.TestModeFragment).defaultViewModelProviderFactory
            else -> owner.defaultViewModelProviderFactory
        }
    }
}
