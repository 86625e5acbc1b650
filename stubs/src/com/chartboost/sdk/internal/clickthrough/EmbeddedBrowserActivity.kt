// Stand-in for the Chartboost SDK's click-through browser screen
// (com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity); the Chartboost SDK is not served
// by Maven Central. Only what the app's R8 copies of its lambdas read: d (the full-screen container)
// and e (the web view). It shows the page named by the KEY_INTENT_URL extra.
package com.chartboost.sdk.internal.clickthrough

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

class EmbeddedBrowserActivity : Activity() {
    val d: Lazy<FrameLayout> = lazy {
        FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
    val e: Lazy<WebView> = lazy { WebView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(d.value.apply { addView(e.value) })
        intent.getStringExtra("KEY_INTENT_URL")?.let { e.value.loadUrl(it) }
    }
}
