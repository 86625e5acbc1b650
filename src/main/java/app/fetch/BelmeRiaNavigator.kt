/*
 * Shows notebook destinations in one fragment container. navigateTo skips a destination whose tag
 * matches the top back-stack name or the shown fragment's tag; otherwise showDestination replaces
 * the container and pushes that tag. navigateBack pops the stack, or invokes callbacks when the
 * stack is empty.
 */
package app.fetch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.belmevex.heyjapan.R
import vocab.notebook.ui.BelmeRiaActionInvoker

class BelmeRiaNavigator(
    private val fragmentManager: FragmentManager,
    private val callbacks: BelmeRiaActionInvoker
) {
    private val containerId = R.id.fm_vocab_notebook

    /**
     * Builds the fragment through a dispatcher call; a result that is not a Fragment throws
     * ClassCastException at the cast.
     */
    private val createFragment: (Destination) -> Fragment = {
        app.reminder.BelmeRiaCallbackDispatcher(1, null, BelmeRiaNavigator::class.java, "createFragment", "createFragment(Lapp/fetch/Destination;)Landroidx/fragment/app/Fragment;", 0, 21).invoke(it) as Fragment
    }

    fun navigateTo(destination: Destination) {
        val topTag =
            if (fragmentManager.backStackEntryCount > 0)
                fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1).name
            else null
        // The top entry's name stops repeat pushes, and the container's fragment tag covers a
        // screen shown without a back-stack entry.
        if (topTag != destination.tag()) {
            val current = fragmentManager.findFragmentById(containerId)
            if (current?.tag != destination.tag()) showDestination(destination, addToBackStack = true)
        }
    }

    fun navigateBack() {
        if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStack()
        else callbacks()
    }

    internal fun showDestination(destination: Destination, addToBackStack: Boolean): Boolean {
        // A commit after state is saved would throw, so nothing is shown and false tells the
        // caller.
        if (fragmentManager.isStateSaved) return false

        fragmentManager.commit {
            setReorderingAllowed(true)
            replace(containerId, createFragment(destination), destination.tag())
            if (addToBackStack) addToBackStack(destination.tag())
        }

        return true
    }
}
