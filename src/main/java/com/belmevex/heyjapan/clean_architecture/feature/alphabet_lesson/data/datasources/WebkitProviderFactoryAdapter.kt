package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import android.webkit.WebView
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import reflection.AppUtils
import webviewprovider.WebViewFactoryAdapter

/**
 * Moved from [AlphabetDataSource]: androidx.webkit's provider-factory adapter (getProfileStore, getStatics, getWebkitToCompatConverter, getSupportedFeatures, createWebView), library code that R8 merged into AlphabetDataSource with no
 * app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class WebkitProviderFactoryAdapter : WebViewFactoryAdapter {
    @JvmField
    val kind: Int

    /**
     * Its type depends on the constructor used, and each method casts it to the type it expects.
     */
    @JvmField
    var payload: Any? = null

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }


    /**
     * Each boundary object is wrapped in a proxy of the requested interface.
     */
    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        return AppUtils.newProxyInstance(
            ProfileStoreBoundaryInterface::class.java,
            (payload as WebViewProviderFactoryBoundaryInterface).profileStore
        ) as ProfileStoreBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return AppUtils.newProxyInstance(
            StaticsBoundaryInterface::class.java,
            (payload as WebViewProviderFactoryBoundaryInterface).getStatics()
        ) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return AppUtils.newProxyInstance(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (payload as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    override fun getSupportedFeatures(): Array<String> {
        return (payload as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }


    override fun createWebView(w: WebView): WebViewProviderBoundaryInterface {
        return AppUtils.newProxyInstance(
            WebViewProviderBoundaryInterface::class.java,
            (payload as WebViewProviderFactoryBoundaryInterface).createWebView(w)
        ) as WebViewProviderBoundaryInterface
    }
}
