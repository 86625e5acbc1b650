@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

// (The imports of the moved kinds went with them.)
// (Kind 7's imports went with it.)

/**
 * Several suspend blocks sharing one class; [caseIndex] selects which block runs.
 */
class PromoNotificationCoroutine(
    val caseIndex: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val enabled: Boolean,
    val auxiliary: Any?,
) : suspend (Any?) -> Any? {

    // (Kinds 0, 1, 2, 3, 4 and 6, which nothing in the tree creates, moved with their constructors to
    // PromoAccessResolveBlock, PromoLessonPrefetchBlock, PromoRedirectBlock, PromoExpiryFireBlock,
    // PromoFavoriteToggleBlock and PromoBlackFridayFireBlock; their cases fall to the default.)

    // (The Room transaction role's constructor for kind 5 stood here: dropped with that role.)

    // (Kind 7's constructor moved with it.)

    override suspend fun invoke(parameter: Any?): Any? {
        return when (caseIndex) {
            // (Kind 5, Room's performInTransaction for the driver connection, stood here: library code R8
            // merged in, no app caller.)
            // kind 7 moved to app.flow.PromoTestModeStatusBlock (nothing creates it).
            else -> Unit
        }
    }
}
