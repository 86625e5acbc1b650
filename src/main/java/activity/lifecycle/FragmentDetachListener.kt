package activity.lifecycle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment
import app.startup.ChannelWaiter

internal class FragmentDetachListener(
    private val fragmentManager: FragmentManager,
    private val callback: ChannelWaiter
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDetached(fm: FragmentManager, fragmentDetached: Fragment) {
        // Only a dialog detach counts; unregistering before waiting makes this fire at most once.
        if (fragmentDetached is DialogFragment) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(this)
            callback.await()
        }
    }
}
