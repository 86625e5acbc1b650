package vocab.notebook.dialog

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.base.CompatActivity
import app.di.SingletonComponentImpl
import app.promo.PromoVideoFinishAction
import app.promo.PromoVideoSkipAction
import app.promo.UltPromoVideoDialog
import app.promo.data.UltPromoRepository
import app.promo.di.UltPromoEntryPoint
import app.config4.UltPromoConfig
import app.security.ChainCleaner
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.utils.instance.PreferenceHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Moved from [ActionDispatcher] (vocab.notebook.dialog) kind 8: the ultimate promo launch. Nothing in the tree creates it (creators pass kinds 2, 3, 4 and 6);
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class UltimatePromoLaunchAction(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) :
    Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            8 -> {
                val activity = arg1 as Activity
                val promoConfig = arg2 as UltPromoConfig
                val eventParams = arg3 as Map<String, Any?>?
                val host: FragmentActivity? = activity as? CompatActivity
                if (host == null) {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("extra_open_ult_hub", true)
                    activity.startActivity(intent)
                } else {
                    val applicationContext = activity.applicationContext
                    val component = ChainCleaner.fromApplication(applicationContext, UltPromoEntryPoint::class.java) as SingletonComponentImpl
                    component.analytics().logger.logEvent("ult_promo_dialog_" + promoConfig.placement + "_click", eventParams)
                    val repository = component.ultPromoRepositoryProvider.get() as UltPromoRepository
                    // Read as a nullable Boolean, so a missing or non-Boolean value counts as not
                    // visited and the video may still be offered.
                    val hasVisited = repository.dataSource.store.read("has_visited_ult_hub") as? Boolean
                    var videoPath: String? = null
                    if (hasVisited != true) {
                        val dataSource = (component.ultPromoRepositoryProvider.get() as UltPromoRepository).dataSource
                        val config = dataSource.loadConfig()
                        if (config != null) {
                            val settings = config.toSettings()
                            if (settings.enabled == true) {
                                val videoUrls = settings.videoUrls
                                if (videoUrls != null) {
                                    val language: String = PreferenceHelper.getInstance().languageDevice
                                    // The URL is chosen by device language. If that language has
                                    // no entry, videoPath stays null and the hub is opened
                                    // directly.
                                    val url = videoUrls[language]
                                    if (url != null) {
                                        val fileStore = dataSource.fileStore
                                        val relativePath = com.google.android.gms.internal.consent_sdk.a_2.k(fileStore.pathOf(File(fileStore.context.filesDir, "ult_promo")), "/ult_promo_", language, ".mp4")
                                        val file = File(dataSource.context.filesDir, relativePath)
                                        // An empty file counts as not cached and is downloaded
                                        // again.
                                        if (file.exists() && file.length() > 0L) {
                                            videoPath = file.absolutePath
                                        } else {
                                            // Not cached yet: play the remote URL and download the file in the background
                                            videoPath = url
                                            // Any earlier download is cancelled first, so only one
                                            // download job is kept per data source. The job runs
                                            // in its own IO scope and is not tied to the
                                            // activity's lifecycle.
                                            dataSource.downloadJob?.cancel()
                                            dataSource.downloadJob = CoroutineScope(Dispatchers.IO).launch {
                                                dataSource.downloadVideo(relativePath, url, file)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (videoPath != null) {
                        component.analytics().logger.logEvent("ult_promo_video_view", null)
                        val fragmentManager = host.supportFragmentManager
                        val onSkip = PromoVideoSkipAction(component, 29)
                        val onFinish = PromoVideoFinishAction(component, promoConfig, activity, 8)
                        if (!fragmentManager.N()) {
                            val dialog = UltPromoVideoDialog()
                            dialog.videoPath = videoPath
                            dialog.onSkip = onSkip
                            dialog.onFinish = onFinish
                            dialog.show(fragmentManager, "UltPromoVideoDialog")
                        }
                    } else {
                        val intent = Intent(activity, MainActivity::class.java)
                        intent.putExtra("extra_open_ult_hub", true)
                        activity.startActivity(intent)
                    }
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
        return Unit
    }
}
