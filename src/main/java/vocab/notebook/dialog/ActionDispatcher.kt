package vocab.notebook.dialog

import vocab.notebook.ui.BelmeRiaFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import app.base.CompatActivity
import app.billing.StoreProduct
import app.collector.PaywallAnalytics
import app.di.SingletonComponentImpl
import app.dialog.SheetPreDrawListener
import app.net.CertificatePinning
import app.net.ServerAddress
import app.net.TlsHandshake
import app.offer.OfferBottomSheet
import app.plans.PlanDetailFragment
import app.plans.PlanListFragment
import app.theme.remote.SheetKind
import app.premium.ui.PremiumThemeDialog
import app.promo.PromoVideoFinishAction
import app.promo.PromoVideoSkipAction
import app.promo.UltPromoVideoDialog
import app.promo.data.UltPromoRepository
import app.promo.di.UltPromoEntryPoint
import app.config4.UltPromoConfig
import app.purchase.PurchaseFlowCallback
import app.security.ChainCleaner
import app.selection.PopupOption
import app.selection.SelectionOption
import app.selection.SelectionTarget
import app.selection.ui.SelectionController
import app.signin.SignInSheetLauncher
import app.upgrade.UpgradeSheet
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.CronetNetworkClient
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.RetrofitNetworkClient
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaUndoSnackbar
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeCallback
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.inmobi.media.Eg_2
import com.inmobi.media.Fl_2
import com.inmobi.media.M0_2
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.chromium.net.CronetEngine
import org.xmlpull.v1.XmlPullParser
import belmeria.RestoreWordEvent
import belmeria.UndoAllAction
import belmeria.UndoSnackbarState
import belmeria.UndoWordAction

/**
 * Runs one of several unrelated actions chosen by kind. arg1 to arg3 are cast to the types that
 * branch expects, so a mismatched argument throws ClassCastException when invoked. Branches that
 * return give their own result; all others return Unit.
 */
class ActionDispatcher(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) :
    Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val snackbar = arg1 as BelmeRiaUndoSnackbar
                val undoState = arg2 as UndoSnackbarState
                val fragment = arg3 as BelmeRiaFragment
                // The snackbar is hidden whether or not there is something to undo. A null action
                // does nothing more.
                snackbar.visibility = View.GONE
                val action = undoState.action
                if (action != null) {
                    val viewModel = fragment.viewModel
                    when (action) {
                        is UndoWordAction -> viewModel.onEvent(RestoreWordEvent(action.item))
                        // Any other action type is ignored.
                        UndoAllAction -> viewModel.undoAll()
                    }
                }
            }

            1 -> {
                SelectionController.onSelectionConfirmed(arg1 as SelectionController, arg2 as SelectionOption, arg3 as SelectionTarget)
            }
            2 -> {
                val dialog = arg1 as PremiumThemeDialog
                val formType = arg2 as SheetKind
                val onDismissListener = arg3 as (() -> Unit)?
                val screenName =
                    when (formType) {
                        SheetKind.TRIAL_EXPIRE -> {
                            "popup_theme_trial_expire"
                        }

                        SheetKind.TRIAL_GIFT_VIEW -> {
                            "popup_theme_trial_gift_view"
                        }

                        SheetKind.INTRO -> {
                            "popup_theme_intro"
                        }

                        SheetKind.UPGRADE -> {
                            "popup_theme_upgrade"
                        }
                    }
                // The event name depends on the form type. The optional listener runs only after
                // the event is logged.
                dialog.tracker.logger.logEvent(screenName, null)
                onDismissListener?.invoke()
            }
            3 -> {
                val analytics = arg1 as PaywallAnalytics?
                val triggerType = arg2 as String?
                val onContinueAction = arg3 as () -> Unit

                if (analytics != null) {
                    // With no analytics the event is skipped, but the continue action still runs.
                    analytics.trackEvent("vnb_login_gate_action_click", mapOf(Pair("source", triggerType)))
                }
                onContinueAction.invoke()
            }
            4 -> {
                val analytics = arg1 as PaywallAnalytics?
                val triggerType = arg2 as String?
                val onDismiss = arg3 as (() -> Unit)?
                if (analytics != null) {
                    analytics.trackEvent("vnb_login_gate_dismissed", mapOf(Pair("source", triggerType)))
                }
                onDismiss?.invoke()
            }
            5 -> {
                val popupWindow = arg1 as PopupWindow
                val onSelected = arg2 as (PopupOption?) -> Unit
                val option = arg3 as PopupOption?
                popupWindow.dismiss()
                onSelected.invoke(option)
            }
            6 -> {
                var treeObserver = arg1 as ViewTreeObserver
                val presentationView: View = arg2 as CoordinatorLayout
                val onPreDraw = arg3 as SheetPreDrawListener
                // Removing a listener from a ViewTreeObserver that is no longer alive throws, so
                // the view's current observer is used instead.
                if (!treeObserver.isAlive) {
                    treeObserver = presentationView.viewTreeObserver
                }
                treeObserver.removeOnPreDrawListener(onPreDraw)
            }
            7 -> {
                val fragment = arg1 as OfferBottomSheet
                val activity = arg2 as FragmentActivity
                val product = arg3 as StoreProduct
                val fragmentManager = fragment.parentFragmentManager
                // The purchase waits for sign-in; the callback carries the fragment, product and
                // activity to continue it.
                SignInSheetLauncher.showSignInSheet(fragmentManager, "iap_purchase", null, PurchaseFlowCallback(fragment, product, activity, 23))
            }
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
            9 -> {
                val fragment = arg1 as UpgradeSheet
                val activity = arg2 as FragmentActivity
                val product = arg3 as StoreProduct
                val fragmentManager = fragment.parentFragmentManager
                SignInSheetLauncher.showSignInSheet(fragmentManager, "iap_purchase", null, MultiModeCallback(fragment, product, activity, 15))
            }
            10 -> {
                val fragment = arg1 as PlanListFragment
                val activity = arg2 as FragmentActivity
                val product = arg3 as StoreProduct
                val fragmentManager = fragment.parentFragmentManager
                SignInSheetLauncher.showSignInSheet(fragmentManager, "iap_purchase", null, MultiModeCallback(fragment, product, activity, 16))
            }
            11 -> {
                val fragment = arg1 as PlanDetailFragment
                val activity = arg2 as FragmentActivity
                val product = arg3 as StoreProduct
                val fragmentManager = fragment.parentFragmentManager
                SignInSheetLauncher.showSignInSheet(fragmentManager, "iap_purchase", null, MultiModeCallback(fragment, product, activity, 17))
            }
            12 -> {
                return Fl_2.a(arg1 as XmlPullParser, arg2 as Fl_2, arg3 as ArrayList<String?>)
            }
            13 -> {
                return Fl_2.a(arg1 as XmlPullParser, arg2 as Fl_2, arg3 as kotlin.jvm.internal.A_2)
            }
            14 -> {
                return com.inmobi.media.e_2.a(arg1 as () -> Unit, arg2 as M0_2, arg3 as Eg_2)
            }
            15 -> {
                val context = arg1 as Context
                val baseUrl = arg2 as String
                val fallbackClient = arg3 as RetrofitNetworkClient
                try {
                    // Building the engine can fail if Cronet's native library cannot load. Either
                    // failure falls back to the Retrofit client passed in as arg3.
                    val cronetEngine = CronetEngine.Builder(context).build()
                    return CronetNetworkClient(context, baseUrl, cronetEngine)
                }
                catch (e: UnsatisfiedLinkError) {
                    val errorMessage = e.message
                    com.google.android.gms.internal.consent_sdk.a_2.p(6, "Cronet native lib missing, using Retrofit fallback: ", errorMessage, null)
                    return fallbackClient
                }
                catch (t: Throwable) {
                    val errorMessage = t.message
                    com.google.android.gms.internal.consent_sdk.a_2.p(6, "Failed to initialize Cronet, using Retrofit fallback: ", errorMessage, null)
                    return fallbackClient
                }

            }
            else -> {
                val pinning = arg1 as CertificatePinning
                val handshake = arg2 as TlsHandshake
                val address = arg3 as ServerAddress

                // This branch handles every kind not listed above. chainCleaner must be set or
                // this throws. The chain is cleaned for the address's host.
                val chainCleaner = pinning.chainCleaner!!
                val certificates = handshake.peerCertificates()
                return chainCleaner.clean(address.url.host, certificates)
            }
        }
        return Unit
    }
}
