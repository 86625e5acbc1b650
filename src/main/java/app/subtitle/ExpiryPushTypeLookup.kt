package app.subtitle

import app.quasalia.ExpiryPushType

/**
 * Moved from [AppCallbackAdapter] (app.subtitle): findByCode (ExpiryPushType by code); nothing calls it. An earlier
 * round (p7, round 2) had dropped it. The lines stand as they stood in the first commit.
 */
class ExpiryPushTypeLookup {
    companion object {
        @JvmStatic
        fun findByCode(code: String): ExpiryPushType? {
            // Returns the first match and null when none matches.
            for (item in ExpiryPushType.entries) {
                if (item.code == code) {
                    return item
                }
            }
            return null
        }
    }
}
