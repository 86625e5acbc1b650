package featureaccess

/** Whether the user may use a gated feature. */
interface AccessChecker {
    fun isAllowed(): Boolean
}
