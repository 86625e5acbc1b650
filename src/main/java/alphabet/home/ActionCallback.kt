package alphabet.home

class ActionCallback(
    @JvmField val fragment: AlphabetHomeFragment2,
    @JvmField val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            fragment.legacyEventDispatcher.dispatch(15, Wp.d_2.b())
            Unit
        }

        1 -> {
            fragment.legacyEventDispatcher.dispatch(18, Wp.d_2.b())
            Unit
        }

        2 -> {
            fragment.navigateToHome()
            Unit
        }
        else -> fragment.requireParentFragment()
    }
}
