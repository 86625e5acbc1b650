package consent

/**
 * GDPR consent.
 *
 * @param consentValue Any of the allowed [ConsentType] values
 * @constructor Creates instance of [GdprConsent] with provided GDPR consent value
 *
 * @see [ConsentType]
 */
public class GdprConsent(consentValue: ConsentType) : ConsentValue() {
    override val value: Any
        get() = rawValue as String

    init {
        val optionValue = consentValue.value
        // Only "0" and "1" are accepted; any other value is reported, and key and rawValue stay
        // unset.
        if (optionValue != "0" && optionValue != "1") {
            reportInvalid(
                "Invalid GDPR consent values. Use provided values or Custom class. Value: $consentValue"
            )
        } else {
            key = "gdpr"
            rawValue = optionValue
        }
    }
}
