package event

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belmevex.heyjapan.activity.OldMainActivity
import org.greenrobot.eventbus.EventBus

/** Registers the main screen on the event bus while it is created. */
class MainLifecycleObserver(private val activity: OldMainActivity) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        if (!EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().register(activity)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(activity)
    }
}
