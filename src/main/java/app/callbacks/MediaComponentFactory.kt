package app.callbacks





import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat


import android.view.View




import okhttp3.ResponseBody

/**
 * Shared implementation of several media and component callbacks; [kind] selects the behaviour.
 */
class MediaComponentFactory : retrofit2.Converter<ResponseBody, Any>, OnApplyWindowInsetsListener {

    /**
     * kind selects the role: 11 the response-body converter, 25 the insets listener.
     */
    val kind: Int

    constructor(kind: Int) { this.kind = kind }

    // Library roles that R8 merged into this class are left to their libraries; no app code reaches
    // them (only kinds 11 and 25 are built): media3's ExtractorsFactory (createExtractors) and
    // DrmSessionReference (release), a Firebase ComponentFactory (m), a Firebase Remote Config
    // continuation (then) and media3's ListenerSet events of the audio sink (invoke).

    override fun convert(value: ResponseBody): Any {
        val body = value
        return body.string()
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // 519: status bars, navigation bars, caption bar and system overlays (systemBars() in the
        // app's AndroidX version).
        val statusBarInsets = windowInsets.getInsets(519)
        // Top and bottom padding come from the insets, left and right are kept, and the insets are
        // returned unconsumed.
        view.setPadding(view.paddingLeft, statusBarInsets.top, view.paddingRight, statusBarInsets.bottom)
        return windowInsets
    }

}
