package consent

/**
 * CCPA choices as US privacy strings.
 */
public enum class CcpaSaleOption(val value: String) {
    OPT_IN_SALE("1YN-"),
    OPT_OUT_SALE("1YY-"),
}
