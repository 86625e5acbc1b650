package app.speech

/**
 * One wrapper that several call sites share, each around its own [delegate]: the settings sheet
 * that owns a settings list, a chip group whose checked state is reported, the onboarding screen's
 * repository, and the repositories the view models and the VAST parser are built with. Each caller
 * casts [delegate] to the type it put in. Written from its callers.
 */
class SharedWrapper(@JvmField val delegate: Any?) {

    constructor() : this(null)

    /** The onboarding repository the onboarding screen keeps here; set after construction. */
    @JvmField
    var onboardingRepository: Any? = null

    /** The wrapped chip group, for the checked-change report. */
    val namedPayloadSnapshot: Any? get() = delegate

    /** The wrapped source, for callers that read it by this name. */
    val source: Any? get() = delegate
}
