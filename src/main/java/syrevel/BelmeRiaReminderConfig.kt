package syrevel

/**
 * Cấu hình nhắc học.
 */
data class BelmeRiaReminderConfig(
    val enabled: Boolean,
    val hour: Int, val minute: Int,
    val copies: Map<String, BelmeRiaReminderCopy>,
) {
    /**
     * DEFAULT has an empty copies map, so every key lookup finds nothing.
     */
    companion object {
        /** Mặc định: bật, 20:00. */
        val DEFAULT = BelmeRiaReminderConfig(enabled = true, hour = 20, minute = 0, copies = emptyMap())
    }
}
