package activity.lifecycle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.r_2
import app.startup.ChannelWaiter

internal class FragmentDetachListener(
    private val fragmentManager: FragmentManager,
    private val callback: ChannelWaiter
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDetached(fm: FragmentManager, fragmentDetached: Fragment) {
        // Only an r_2 detach counts; unregistering before waiting makes this fire at most once.
        if (fragmentDetached is r_2) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(this)
            callback.await()
        }
    }
}
