/*
 * Consent whose raw value is read back as a Boolean.
 */
package consent

public class BooleanFlagConsent : ConsentValue() {
    override val value: Any
        get() = rawValue as Boolean
}
