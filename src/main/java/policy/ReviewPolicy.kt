package policy

/**
 * The finish counts at which ReviewSyncer may prompt. The values are not in the tree (the
 * original reads them from its eligibility config); until they are set no count prompts.
 */
object ReviewPolicy {
    @JvmField
    val triggers: MutableSet<Int> = HashSet()
}
