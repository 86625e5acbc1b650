package app.dispatch11

import android.view.View
import com.unity3d.ads.adplayer.AndroidWebViewContainer

/**
 * Moved from [CallbackDispatcher] (app.dispatch11): Unity Ads' web-view container insets (f), library code that R8 merged into
 * CallbackDispatcher with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class WebViewContainerInsets(val target: Any?, val type: Int) {

    fun f(view: View, insets: V.C0_2): V.C0_2 {
        return AndroidWebViewContainer.b(target as AndroidWebViewContainer, view, insets)
    }
}
