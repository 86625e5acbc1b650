/*
 * Shows a gift campaign page in a full-screen WebView and reports its lifecycle to analytics.
 * onCreate binds the views and pushes the close icon below the status bar. If the url extra is
 * blank, it logs an error event and finishes early; otherwise it logs an open event on first
 * creation and stamps the start time. The WebView client keeps links on the gift host in place and
 * hands other links to an external ACTION_VIEW intent after logging the target app. onDestroy
 * sends one closing event with the elapsed time, then detaches the bridge and destroys the
 * WebView.
 */
package com.belmevex.heyjapan.clean_architecture.feature.ecosystem_gift.presentation

import com.belmevex.heyjapan.R
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.coroutine2.EcosystemGiftWebViewAction
import app.coroutine2.WebViewBridge
import app.support2.SystemInfoHelper
import app.ui.binding.HomeLearningDownloadBinding
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import dagger.hilt.android.AndroidEntryPoint
import ecosystem.gift.AnalyticsParams
import javax.inject.Inject
import javax.inject.Named
import app.logging.LogHolder

@AndroidEntryPoint(BaseActivity::class)
class EcosystemGiftWebViewActivity : Hilt_EcosystemGiftWebViewActivity() {

    @Inject
    @Named("remote_config") lateinit var appServiceHolder: AppServiceHolder

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * Each extra is read once on first access and becomes an empty string when absent.
     */
    val campaignName by lazy { intent.getStringExtra(AnalyticsParams.EXTRA_CAMPAIGN_NAME).orEmpty() }
    private val position by lazy { intent.getStringExtra(AnalyticsParams.EXTRA_POSITION).orEmpty() }
    private val url by lazy { intent.getStringExtra("url").orEmpty() }

    private lateinit var binding: HomeLearningDownloadBinding
    private var startTimeMillis = 0L
    /**
     * Chooses ecogift_done over ecogift_dismiss in onDestroy; it is public so code outside this
     * class can set it.
     */
    var completed = false
    /**
     * Guards the closing event so it is sent at most once per instance.
     */
    private var eventSent = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_ecosystem_gift_web_view, null, false)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val closeIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.close_icon_05de)
            ?: throw missingView(R.id.close_icon_05de)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.hl_home_bottom_download_progress_bar)
            ?: throw missingView(R.id.hl_home_bottom_download_progress_bar)
        val webView = ViewBindings.findChildViewById<WebView>(root, R.id.hl_home_bottom_download_title_16d2)
            ?: throw missingView(R.id.hl_home_bottom_download_title_16d2)
        val layout = root as ConstraintLayout
        // In this binding, hlHomeBottomDownloadImg is the close icon and hlHomeBottomDownloadTitle
        // is the WebView, which is why they are cast that way below.
        binding = HomeLearningDownloadBinding(layout, closeIcon, progressBar, webView, 0)
        setContentView(layout)

        ((binding.hlHomeBottomDownloadImg as ImageView).layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = systemInfoHelper.getStatusBarHeight()
            (binding.hlHomeBottomDownloadImg as ImageView).layoutParams = it
        }
        // The binding is already set here, so onDestroy can still tear down the WebView;
        // startTimeMillis is still 0, so no done or dismiss event follows the error event.
        if (url.isBlank()) {
            analytics.client.trackEvent(
                "ecogift_error",
                mapOf("error_type" to "empty_url"),
            )
            finish()
            return
        }

        // A recreated instance restarts the timer without repeating the open event.
        if (savedInstanceState == null) {
            analytics.client.trackEvent(
                "ecogift_open",
                AnalyticsParams.buildAnalyticsParams(position, campaignName),
            )
        }
        startTimeMillis = System.currentTimeMillis()

        (binding.hlHomeBottomDownloadImg as ImageView).setOnClickListener { finish() }

        (binding.hlHomeBottomDownloadTitle as WebView).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // With file and content access off, the page cannot load local file or content
            // provider URIs.
            settings.allowFileAccess = false
            settings.allowContentAccess = false
            // Page scripts reach the bridge as window.Android; onDestroy removes it before
            // destroying the WebView.
            addJavascriptInterface(
                WebViewBridge(EcosystemGiftWebViewAction(this@EcosystemGiftWebViewActivity, 3)),
                "Android",
            )
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, loadedUrl: String?) {
                    (binding.hlHomeBottomDownloadProgressBar as ProgressBar).visibility = View.GONE
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    // Returning false lets the WebView load the request itself; this happens for a
                    // null request and for http or https links whose host ends with promo.example.
                    val uri = request?.url ?: return false
                    // Web links on the gift host stay inside the WebView.
                    if (uri.scheme in listOf("http", "https") && uri.host?.endsWith("promo.example", false) == true) {
                        return false
                    }
                    val trimmedCampaign = campaignName.trim()
                    val link = uri.toString().trim()
                    // Target app: the "id" query parameter, else the link's scheme unless it is excluded.
                    var targetApp = "unknown"
                    if (link.isNotEmpty()) {
                        val appId = link.substringAfter('?', "")
                            .split('&')
                            .firstOrNull { it.startsWith("id=", false) }
                            ?.removePrefix("id=")
                            ?.takeIf { !it.isBlank() }
                        if (appId != null) {
                            targetApp = appId.take(100)
                        } else {
                            val scheme = link.substringBefore("://", "")
                            if (!scheme.isBlank() && !AnalyticsParams.supportedSchemes.contains(scheme)) {
                                targetApp = scheme.take(100)
                            }
                        }
                    }
                    analytics.client.trackEvent(
                        "ecogift_app_click",
                        mapOf(
                            "campaign" to (if (trimmedCampaign.isBlank()) "unknown" else trimmedCampaign).take(100),
                            "target_app" to targetApp,
                        ),
                    )
                    // Both paths return true, so the WebView never loads an external link itself;
                    // a failed start, such as no app handling the link, is only logged.
                    return try {
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        true
                    } catch (e: Exception) {
                        LogHolder.tag("EcosystemGift")
                        LogHolder.logError(e, "Không mở được link ngoài: %s", uri)
                        true
                    }
                }
            }
            // The qualified name is needed because inside apply a bare url would resolve to the
            // WebView's own url property.
            loadUrl(this@EcosystemGiftWebViewActivity.url)
        }
    }

    override fun onDestroy() {
        // Fires only when the activity is really finishing, not on a configuration change, and
        // only if the page was opened; a negative duration, for example after a clock change, is
        // clamped to 0.
        if (isFinishing && !eventSent && startTimeMillis != 0L) {
            eventSent = true
            analytics.client.trackEvent(
                if (completed) "ecogift_done" else "ecogift_dismiss",
                AnalyticsParams.buildAnalyticsParams(position, campaignName) +
                    ("duration_ms" to (System.currentTimeMillis() - startTimeMillis).coerceAtLeast(0L)),
            )
        }
        (binding.hlHomeBottomDownloadTitle as WebView).removeJavascriptInterface("Android")
        (binding.hlHomeBottomDownloadTitle as WebView).destroy()
        super.onDestroy()
    }
}
