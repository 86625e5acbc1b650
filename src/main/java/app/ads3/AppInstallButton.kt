/*
 * Holds the title, optional icon URL and button text of an app-install button, with equality and
 * hash computed over all three fields.
 */
package app.ads3

import java.net.URL

/**
 * Native ad app-install button data.
 */
class AppInstallButton(
    @JvmField val title: String,
    @JvmField val iconUrl: URL?,
    @JvmField val buttonText: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInstallButton) return false
        if (iconUrl != other.iconUrl) return false
        if (title != other.title) return false
        if (buttonText != other.buttonText) return false
        return true
    }

    override fun hashCode(): Int {
        // A null icon counts as 0, and each later field is folded in by multiplying by 31 and
        // adding its hash.
        var result = iconUrl?.hashCode() ?: 0
        result = result * 31 + title.hashCode()
        result = result * 31 + buttonText.hashCode()
        return result
    }

    override fun toString(): String =
        "AppInstallButton(iconUrl=$iconUrl, title=$title, buttonText=$buttonText)"
}
