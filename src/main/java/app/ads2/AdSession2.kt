package app.ads2

/**
 * Merged holder of the Platinum touchpoint session: the code working on it casts each slot to
 * the type it put there. In the touchpoint launch, [delegateHandler] holds the test-mode config
 * writer's handler, [actionHandler] and [secondary] the touchpoint eligibility repository.
 */
class AdSession2(
    @JvmField var delegateHandler: Any?,
    @JvmField var actionHandler: Any?,
    @JvmField var secondary: Any?,
)
