package app.ads3

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.billing.PurchaseCancelled
import app.billing.PurchaseDeferred
import app.billing.PurchaseError
import app.billing.PurchaseErrorCode
import app.billing.PurchaseException
import app.billing.PurchaseFailure
import app.billing.PurchaseResult
import app.billing.PurchaseSuccess
import app.helpers2.AppHelpers
import app.log.AppLog
import feedback.DurationPatterns
import app.paywall.PostPurchaseScreen
import app.redeem.AlreadyOwnedResult
import app.redeem.DeferredResult
import app.redeem.PurchaseSummary
import app.redeem.RedeemCompleted
import app.voucher2.RedeemState
import app.redeem.RedeemViewModel
import app.redeem.ShowSuccessSheet
import app.testmode.TouchpointTestMode
import app.voice.VoiceFileCache
import app.voice.VoiceRepository
import com.belmevex.heyjapan.clean_architecture.feature.monthly_offer.presentation.ZenveTorNotificationReceiver
import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * Runs the body chosen by stage. receiver, first and second are cast per stage, so a wrong
 * argument type throws ClassCastException. Any stage other than 0 and 3..8 extracts a zip (the
 * app builds stage 9).
 */
class SuspendTask(
    private val stage: Int,
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
) {
    /**
     * Most stages return Unit. Stage 8 returns a File or null, and the zip stage the destination
     * directory.
     */
    suspend fun run(): Any? = when (stage) {
        0 -> {
            ExitDialogState.attachView(second as ExitDialogState, receiver as FrameLayout, first as View)
            Unit
        }

        // Stages 1 and 2 were library roles that R8 merged into this class, left to their library: the
        // Chartboost SDK's impression display (web-view template load and host attach) and its asset
        // metadata file store (temp-file write and rename). No app code builds this class for them, and
        // the SDK's internal impression and cache classes are not public API.

        3 -> {
            @Suppress("UNCHECKED_CAST")
            (receiver as MutablePreferences)[first as Preferences.Key<Long>] = second as Long
            Unit
        }

        4 -> {
            val notificationContext = first as Context
            val pendingResult = second as BroadcastReceiver.PendingResult
            try {
                val tracker = (receiver as ZenveTorNotificationReceiver).fire

                val decision =
                    tracker.notificationMessage(
                        System.currentTimeMillis(),
                        TimeZone.getDefault(),
                        NotificationManagerCompat.from(notificationContext).areNotificationsEnabled() &&
                            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                                ContextCompat.checkSelfPermission(
                                    notificationContext,
                                    Manifest.permission.POST_NOTIFICATIONS,
                                ) == PackageManager.PERMISSION_GRANTED)
                    )

                // A null decision means no offer is shown for this time and zone.
                if (decision != null) {
                    ZenveTorNotificationReceiver.showOfferNotification(
                        receiver,
                        notificationContext,
                        decision,
                    )
                }
            } catch (e: Exception) {
                AppLog.write(4, "ZenveTorNotify: bắn lỗi - ${e.message}", "ZenveTorNotify")
            } finally {
                // Runs in finally, so the broadcast is finished even when deciding or showing the
                // offer throws.
                pendingResult.finish()
            }
            Unit
        }

        5 -> {
            val presenter = receiver as RedeemViewModel
            val redeemState = first as RedeemState
            val redeemResult = second as PurchaseResult
            val gpStatusBeforeDialog = presenter.wasPremium
            // Users who were already premium get NONE. A success then shows no sheet and emits no
            // RedeemCompleted.
            val shouldUnlockFeature = !gpStatusBeforeDialog
            val nextGate = if (gpStatusBeforeDialog) PostPurchaseScreen.NONE else PostPurchaseScreen.PAYWALL_SUCCESS_SHEET

            fun handleSuccess(result: PurchaseSuccess) {
                if (nextGate != PostPurchaseScreen.NONE) {
                    presenter.isProcessing = false
                    presenter.dialogState.k(
                        ShowSuccessSheet(
                            PurchaseSummary(
                                result.purchase.plan,
                                result.purchase.isLifetime,
                                result.purchase.subscriptionPeriod?.let {
                                    // Months come from group 1 of minutesPattern. A null period, a
                                    // non-matching one or a non-numeric group falls back to the
                                    // product's periodMonths.
                                    DurationPatterns.minutesPattern.matchEntire(it)
                                        ?.groupValues
                                        ?.get(1)
                                        ?.toIntOrNull()
                                } ?: redeemState.request.product.periodMonths,
                                result.purchase.expiryTimeUtcSeconds.takeUnless { result.purchase.isLifetime },
                                result.restored,
                            )
                        )
                    )
                    presenter.emitEvent(RedeemCompleted)
                }
            }

            when (redeemResult) {
                is PurchaseSuccess -> handleSuccess(redeemResult)
                PurchaseCancelled -> presenter.handleDialogResult(shouldUnlockFeature, null)
                is PurchaseDeferred -> presenter.handleDialogResult(
                    shouldUnlockFeature,
                    DeferredResult(redeemResult.isPending)
                )

                is PurchaseError -> {
                    // ALREADY_OWNED is passed back as a dialog result with the product, not routed
                    // to error handling.
                    if (redeemResult.code == PurchaseErrorCode.ALREADY_OWNED) {
                        presenter.handleDialogResult(
                            shouldUnlockFeature,
                            AlreadyOwnedResult(redeemState.request.product)
                        )
                    } else {
                        presenter.handleRedeemError(redeemState, redeemResult, shouldUnlockFeature)
                    }
                }

                is PurchaseFailure,
                is PurchaseException,
                -> presenter.handleRedeemError(redeemState, redeemResult, shouldUnlockFeature)
            }
            Unit
        }

        6 -> {
            val step = (receiver as TouchpointTestMode).isEnabled
            // Progress changes only while test mode is enabled. Otherwise the call does nothing.
            if (step.invoke()) {
                val cache = receiver.progressStore
                val script = first as String
                @Suppress("UNCHECKED_CAST")
                val alphaThresholds = second as List<Float>?
                val preference = cache.preferences
                val mutableMap = AppHelpers.toProgressMap(cache.readProgress()).toMutableMap()
                // A null threshold list clears that script's entry. The whole map is then
                // rewritten.
                if (alphaThresholds == null) {
                    mutableMap.remove(script)
                } else {
                    mutableMap[script] = alphaThresholds
                }
                // An empty map removes the key instead of storing "{}".
                if (mutableMap.isEmpty()) {
                    preference.removeValue("test_mode_platinum_touchpoint_alpha_progress")
                } else {
                    val json =
                        Gson().toJson(mutableMap)
                    preference.putValue(json, "test_mode_platinum_touchpoint_alpha_progress")
                }
            }
            Unit
        }

        7 -> {
            val repository = receiver as VoiceRepository
            VoiceRepository.loadVoice(repository, first as String, second as String)
        }

        8 -> {
            val cache = receiver as VoiceFileCache
            val baseDir = VoiceFileCache.rootDir(cache)
            // Every character outside letters, digits, '_' and '-' becomes '_', so "a/b.c" turns
            // into "a_b_c" and cannot add path segments. Distinct names such as "a.b" and "a_b"
            // map to the same file.
            val ownerDirName = (first as String).replace("[^A-Za-z0-9_-]".toRegex(), "_")
            val ownerDir = File(baseDir, ownerDirName)
            val fileName = (second as String).replace("[^A-Za-z0-9_-]".toRegex(), "_")
            val audioFile = File(ownerDir, "$fileName.wav")
            // A missing file or a directory at that path yields null.
            if (audioFile.isFile) audioFile else null
        }

        else -> {
            val zipFile = first as File
            val destDir = receiver as File
            @Suppress("UNCHECKED_CAST")
            val progressCallback = second as Function2<Int, Int, Unit>?

            if (!destDir.exists()) destDir.mkdirs()

            // Pass 1: count entries for progress reporting
            val totalEntries = ZipInputStream(FileInputStream(zipFile)).use { countStream ->
                var count = 0
                // The archive is read twice. This first pass only counts entries, so the callback
                // can be given a total before any data is extracted.
                var entry = countStream.getNextEntry()
                while (entry != null) { count++; entry = countStream.getNextEntry() }
                count
            }

            // Pass 2: extract
            val destPrefix = destDir.canonicalPath + File.separator
            var currentEntry = 0
            ZipInputStream(FileInputStream(zipFile)).use { zipStream ->
                var entry: ZipEntry? = zipStream.getNextEntry()
                while (entry != null) {
                    val outFile = File(destDir, entry.name)
                    // Entries that would resolve outside destDir are not written
                    if (outFile.canonicalPath.startsWith(destPrefix)) {
                        if (entry.isDirectory) {
                            outFile.mkdirs()
                        } else {
                            outFile.parentFile?.mkdirs()
                            FileOutputStream(outFile).use { fos ->
                                val buffer = ByteArray(1024)
                                var len: Int
                                // read returns -1 at the end of each entry, so this loop copies
                                // one entry only.
                                while (zipStream.read(buffer).also { len = it } > 0) {
                                    fos.write(buffer, 0, len)
                                }
                            }
                        }
                    }
                    zipStream.closeEntry()
                    // Skipped entries still advance the count, so the callback always ends at
                    // (total, total). It receives 1-based positions.
                    currentEntry++
                    progressCallback?.invoke(currentEntry, totalEntries)
                    entry = zipStream.getNextEntry()
                }
            }
            destDir
        }
    }
}
