package events

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus

/**
 * Keeps [fragment] (a fragment or an activity) subscribed to the default event bus from its
 * creation to its destruction, so its @Subscribe methods receive events for that whole time.
 */
class FragmentLifecycleObserver(private val fragment: Any) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(fragment)) bus.register(fragment)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(fragment)) bus.unregister(fragment)
    }
}
