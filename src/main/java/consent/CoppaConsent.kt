package consent

/**
 * COPPA (Children's Online Privacy Protection Act) consent.
 *
 * @param enabled [Boolean] consent value
 * @constructor Creates instance of [CoppaConsent] with provided [Boolean] value
 */
public class CoppaConsent(enabled: Boolean) : ConsentValue() {
    override val value: Any
        get() = rawValue as Boolean

    /**
     * No check is needed because any Boolean is valid, so key and rawValue are always set.
     */
    init {
        key = "coppa"
        rawValue = enabled
    }
}
