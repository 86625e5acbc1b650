package tutorial

import com.belmevex.heyjapan.activity.OldMainActivity
import showcase.Showcase

/** Clears the main screen's showcase flag when its bubble goes away. */
class ShowcaseListener(private val activity: OldMainActivity) : Showcase.Listener {
    override fun onDismissed() {
        activity.mainViewModel.setShowcaseVisible(false)
    }
}
