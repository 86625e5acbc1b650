/*
 * Callback whose kind picks the action: 0 and 1 post lesson events 15 and 18 to the default
 * EventBus, 2 calls navigateToHome, and any other kind returns requireParentFragment().
 */
package alphabet.home

class ActionCallback(
    @JvmField val fragment: AlphabetHomeFragment2,
    @JvmField val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            common.CommonUtils.postLessonEvent(15, org.greenrobot.eventbus.EventBus.getDefault())
            Unit
        }

        1 -> {
            common.CommonUtils.postLessonEvent(18, org.greenrobot.eventbus.EventBus.getDefault())
            Unit
        }

        2 -> {
            fragment.navigateToHome()
            Unit
        }
        else -> fragment.requireParentFragment()
    }
}
