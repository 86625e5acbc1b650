package consent

/**
 * CCPA consent for US audiences.
 *
 * @param option CCPA consent state
 * @constructor Creates instance of [UsPrivacyConsent] with provided [CcpaSaleOption] state
 */
public class UsPrivacyConsent(option: CcpaSaleOption) : ConsentValue() {
    override val value: Any
        get() = rawValue as String

    init {
        val optionValue = option.value
        // Only the two preset strings are accepted; any other value is reported, and key and
        // rawValue are left unset.
        if (optionValue != "1YY-" && optionValue != "1YN-") {
            reportInvalid(
                "Invalid CCPA consent values. Use provided values or Custom class. Value: $option"
            )
        } else {
            key = "us_privacy"
            rawValue = optionValue
        }
    }
}
