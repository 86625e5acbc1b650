/*
 * Wraps Uri.parse as a function object and keeps one shared instance in the companion.
 */
package app.browser

import android.net.Uri

class UriParseFunction3 : (String) -> Uri {
    companion object {
        val parseFunction = UriParseFunction3()
    }

    override fun invoke(url: String): Uri {
        return Uri.parse(url)
    }
}
