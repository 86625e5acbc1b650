package alphabet.home

class ActionCallback(
    @JvmField val fragment: AlphabetHomeFragment2,
    @JvmField val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            fragment.legacyEventDispatcher.dispatch(15, org.greenrobot.eventbus.EventBus.getDefault())
            Unit
        }

        1 -> {
            fragment.legacyEventDispatcher.dispatch(18, org.greenrobot.eventbus.EventBus.getDefault())
            Unit
        }

        2 -> {
            fragment.navigateToHome()
            Unit
        }
        else -> fragment.requireParentFragment()
    }
}
