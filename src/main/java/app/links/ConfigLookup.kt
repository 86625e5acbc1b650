/*
 * Picks a per-platform string from a config message's nested map. The first key of platformKeys
 * present in the message chooses a branch, and that branch gives the current platform's entry, or
 * else its "default" entry.
 */
package app.links

import config.ConfigMessage
import device.PlatformSource
import platform.PlatformProvider

object ConfigLookup {
    val platformKeys = listOf(
        "android",
        "app",
        "all"
    ) //from most specific to least specific
    fun resolveValue(
        message: ConfigMessage,
        platformProvider: PlatformProvider
    ): String? {
        val tree = message.valuesByPlatform as Map<String, *>
        val platform = (platformProvider as PlatformSource).platformKey()
        // Returns null when none of the three keys is present in the tree.
        return platformKeys
            .firstOrNull {
                tree.containsKey(it)
            }
            ?.let {
                val branch = tree[it]!! as Map<String, String?>
                // For example, the branch {"default": "x"} yields "x" for any platform, while a
                // branch with neither key yields null.
                branch[if (branch.containsKey(platform)) platform else "default"]
            }
    }
}
