package consent

/**
 * A consent kept in its stored form: sets no key or rawValue itself; value is whatever string
 * rawValue holds.
 */
public class LegacyConsent : ConsentValue() {
    override val value: Any
        get() = rawValue as String
}
