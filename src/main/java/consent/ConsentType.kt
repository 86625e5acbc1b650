package consent

/**
 * GDPR choices; value is the string that is stored.
 */
public enum class ConsentType(val value: String) {
    NON_BEHAVIORAL("0"),
    BEHAVIORAL("1"),
}
