package app.reminder

/**
 * Supplies [owner] itself, e.g. as the owner of its view models.
 */
class OwnerProvider(
private val owner: BelmeRiaTestDataBottomSheet,
) : () -> Any? {
    /**
     * Returns the same fragment instance on every call.
     */
    override fun invoke(): Any? = owner
}
