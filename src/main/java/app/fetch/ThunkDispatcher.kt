package app.fetch

import alphabet.AlphabetUnlockFragment
import alphabet.NestedFragment
import android.media.AudioManager
import android.view.View
import audio.AudioController
import audio.AudioPlayer
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashRecallView
import factory.ValueFactory
import gift.EcosystemGiftDialog
import grammar.GrammarItem
import lesson.LessonExampleFragment
import app.base.LessonFragment
import lesson.LessonGrammarFragment
import lesson.LessonProgressFragment
import listener.WordListener
import logging.ErrorLogger
import navigation.PendingAction
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.buffer
import practice.GrammarPracticeFragment
import practice.GrammarReviewFragment
import settings.NumberSettingEditor
import settings.SettingsEditor
import settings.TextSettingEditor
import sync.SyncCondition
import theory.TheoryExampleFragment
import theory.TheoryGrammarFragment
import tracking.DialogTracker
import util.getParcelableCompat
import widget.ButtonWidget
import widget.ButtonWidgetEntryPoint
import widget.LayoutWidget
import widget.LayoutWidgetEntryPoint
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Callable

/** Runs one of several small lambdas, chosen by [kind], against [target]. */
class ThunkDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {
    /**
     * The target is cast to the type that kind expects, so a target that doesn't match its kind
     * throws ClassCastException. A kind outside 0..28 falls to the last branch.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> { (target as ComparatorFactory).callback(); Unit }
            1 -> { (target as BelmeRiaQuizRunnerView).cardOffset = 133f; Unit }
            2 -> {
                target as BelmeRiaSlashRecallView
                target.setVisibility(View.GONE)
                target.reset()
                Unit
            }
            3 -> Ep.g_2.q(
                (target as ButtonWidget)
                    .binding.button
                    .getContext()
                    .getApplicationContext(),
                ButtonWidgetEntryPoint::class.java,
            ).dependency()
            4 -> Ep.g_2.q(
                (target as LayoutWidget)
                    .binding.container
                    .getContext()
                    .getApplicationContext(),
                LayoutWidgetEntryPoint::class.java,
            ).dependency()
            5 -> {
                target as TextSettingEditor
                // The change callback fires only when the edited value differs from the one the
                // editor opened with, so an untouched editor reports nothing.
                if (target.currentValue != target.initialValue) target.onValueChanged.invoke(target.currentValue)
                Unit
            }
            6 -> {
                target as SettingsEditor
                target.updateSettings
                    .invoke(target.settings)
                Unit
            }
            7 -> {
                target as NumberSettingEditor
                // Same rule as kind 5: no callback unless the value changed.
                if (target.currentValue != target.initialValue) target.onValueChanged.invoke(target.currentValue)
                Unit
            }
            8 -> {
                target as NumberSettingEditor
                if (target.currentValue != target.initialValue) target.onValueChanged.invoke(target.currentValue)
                Unit
            }
            9 -> {
                target as WordListener
                // The target only has to pass the cast. Each call returns a fresh random UUID
                // string.
                UUID.randomUUID().toString()
            }
            // Classpath roots: plain directories first collected, then the zip files behind jar manifests.
            10 -> {
                target as Lp.g_2
                val classLoader = target.c
                val fileSystem = target.d
                // Only "file:" URLs become roots. Other protocols are dropped here, and jar-backed
                // roots are picked up through their manifests below.
                val fileRoots = Collections.list(classLoader.getResources("")).mapNotNull { url ->
                    if (url.protocol != "file") {
                        null
                    } else {
                        Pair(fileSystem, File(url.toURI()).toOkioPath())
                    }
                }
                val jarRoots = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                    val urlString = url.toString()
                    // substring(4, ...) strips the "jar:" prefix and cuts at the last "!", so
                    // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" becomes "file:/a/b.jar".
                    if (!urlString.startsWith("jar:file:")) return@mapNotNull null
                    val suffixStart = urlString.lastIndexOf("!")
                    if (suffixStart == -1) return@mapNotNull null
                    val zipPath = File(URI.create(urlString.substring(4, suffixStart))).toOkioPath()
                    Pair(openZip(zipPath, fileSystem), Lp.g_2.f)
                }
                // In the returned list the jar roots come before the directory roots.
                jarRoots + fileRoots
            }
            11 -> (target as NestedFragment).requireParentFragment()
            12 -> {
                target as AlphabetUnlockFragment
                target.analytics().logEvent("alphabet_home_unlock_dialog_click", mapOf(Pair("position", "home")))
                // The unlock screen opens only from these two activity types. Any other activity,
                // or none, gets the log event and nothing else.
                when (val activity = target.activity) {
                    is MainActivity -> activity.openUnlockScreen()
                    is OldMainActivity -> activity.openUnlockScreen()
                }
                Unit
            }
            13 -> {
                target as EcosystemGiftDialog
                // The flag is cleared before removal, so repeated closes remove the tracker entry
                // at most once. onClose runs on every call.
                if (target.isTracked) {
                    target.isTracked = false
                    DialogTracker.remove("EcosystemGiftPopupDialog")
                }
                target.onClose.invoke()
                Unit
            }
            14 -> (target as NewTheoryActivity).finish()
            // "audio" is the system service name for AudioManager. as? gives null instead of
            // throwing.
            15 -> (target as AudioPlayer).context.getSystemService("audio") as? AudioManager
            16 -> {
                target as AudioController
                // The player's reference is cleared before release, so it is null even if release
                // throws. Release errors are logged, not rethrown.
                val mp = target.player.mediaPlayer.also { target.player.mediaPlayer = null }
                mp?.apply {
                    try {
                        release()
                    } catch (e: Throwable) {
                        ErrorLogger.log(e)
                    }
                }
                target.isPlaying = false
                target.progress = 0f
            }
            17 -> {
                target as PendingAction
                (target.activity as MainActivity).handleAction(target.argument as String)
                (target.activity as MainActivity).refreshState()
                Unit
            }
            18 -> (target as GrammarPracticeFragment).arguments?.getParcelableCompat("arg_grammar", GrammarItem::class.java)
            19 -> (target as GrammarReviewFragment).arguments?.getParcelableCompat("arg_grammar", GrammarItem::class.java)
            // True when the state is disabled, or when it is forced even while enabled.
            20 -> !(target as SyncCondition).state.isEnabled() || target.state.isForced()
            21 -> (target as Callable<*>).call()
            22 -> (target as ValueFactory).create()
            23 -> (target as LessonGrammarFragment).arguments?.getParcelableCompat("arg_grammar", GrammarItem::class.java)
            24 -> (target as LessonExampleFragment).arguments?.getParcelableCompat("arg_grammar", GrammarItem::class.java)
            // With no arguments bundle this is false, not null.
            25 -> (target as LessonProgressFragment).arguments?.getBoolean("arg_progress", false) ?: false
            26 -> (target as LessonFragment).arguments?.getBoolean("arg_progress", false) ?: false
            27 -> (target as TheoryGrammarFragment).arguments?.getParcelableCompat("arg_grammar", GrammarItem::class.java)
            28 -> (target as TheoryExampleFragment).arguments?.getParcelableCompat("arg_grammar", GrammarItem::class.java)
            else -> (target as A2.m).c(":memory:")
        }

    /** Opens the zip at [zipPath] and indexes the entries that pass the resource filter. */
    private fun openZip(zipPath: Path, fileSystem: FileSystem): Kp.M_2 {
        val fileHandle = fileSystem.openReadOnly(zipPath)
        val zipFileSystem = try {
            // An end of central directory record is at least 22 bytes, so a shorter file can't be
            // a zip.
            var scanOffset = fileHandle.size() - 22
            if (scanOffset < 0L) {
                throw IOException("not a zip: size=" + fileHandle.size())
            }
            // The trailing comment length is 16 bits, so the record starts at most 65535 bytes
            // before its minimum position. The scan stops there or at offset 0.
            val stopOffset = maxOf(scanOffset - 65536L, 0L)
            lateinit var record: Gh.h_2
            var commentByteCount = 0
            // Scan backwards for the end of central directory signature.
            while (true) {
                val source = fileHandle.source(scanOffset).buffer()
                try {
                    if (source.readIntLe() == 101010256) {
                        // Shorts are read signed. Masking with 0xffff makes them unsigned, so -1
                        // becomes 65535.
                        val diskNumber = source.readShortLe().toInt() and 0xffff
                        val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                        val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                        // Only single-disk archives are accepted.
                        if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        source.skip(4L)
                        // Masking keeps the 32-bit offset unsigned. Without it, offsets of 2 GiB
                        // and above would turn negative.
                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                        commentByteCount = source.readShortLe().toInt() and 0xffff
                        record = Gh.h_2(entryCount, centralDirectoryOffset, commentByteCount)
                        // The comment is read only to consume it.
                        source.readUtf8(commentByteCount.toLong())
                        break
                    }
                } finally {
                    source.close()
                }
                scanOffset--
                if (scanOffset < stopOffset) {
                    throw IOException("not a zip: end of central directory signature not found")
                }
            }

            // A zip64 locator right before the record points at the zip64 end of central directory.
            val zip64LocatorOffset = scanOffset - 20
            // The zip64 locator is 20 bytes and sits immediately before the record found above.
            if (zip64LocatorOffset > 0L) {
                fileHandle.source(zip64LocatorOffset).buffer().use { locator ->
                    if (locator.readIntLe() == 117853008) {
                        val diskWithCentralDir = locator.readIntLe()
                        val zip64EocdOffset = locator.readLongLe()
                        // The locator's disk total must be exactly 1, which matches the
                        // single-disk rule above.
                        if (locator.readIntLe() != 1 || diskWithCentralDir != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        fileHandle.source(zip64EocdOffset).buffer().use { zip64Eocd ->
                            val signature = zip64Eocd.readIntLe()
                            if (signature != 101075792) {
                                throw IOException(
                                    "bad zip: expected " + Lp.b_2.d(101075792) + " but was " + Lp.b_2.d(signature)
                                )
                            }
                            zip64Eocd.skip(12L)
                            val diskNumber = zip64Eocd.readIntLe()
                            val diskWithCentralDirStart = zip64Eocd.readIntLe()
                            val entryCount = zip64Eocd.readLongLe()
                            if (entryCount != zip64Eocd.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            zip64Eocd.skip(8L)
                            val centralDirectoryOffset = zip64Eocd.readLongLe()
                            // The zip64 counts and offset replace the 16/32-bit ones, while the
                            // comment length from the first record is kept.
                            record = Gh.h_2(entryCount, centralDirectoryOffset, commentByteCount)
                        }
                    }
                }
            }

            val entries = ArrayList<Lp.i_2>()
            fileHandle.source(record.b).buffer().use { source ->
                for (index in 0L until record.a) {
                    val entry = Lp.b_2.e(source)
                    // Every entry must start before the central directory. One bad entry fails the
                    // whole open.
                    if (entry.h >= record.b) {
                        throw IOException("bad zip: local file header offset >= central directory offset")
                    }
                    if (wh.b_2.h(entry.a)) {
                        entries.add(entry)
                    }
                }
            }
            Kp.M_2(zipPath, fileSystem, Lp.b_2.b(entries))
        } catch (e: Throwable) {
            // On failure the handle is closed and any close error is attached to the original
            // exception, so the first cause is the one thrown.
            try {
                fileHandle.close()
            } catch (closeError: Throwable) {
                e.addSuppressed(closeError)
            }
            throw e
        }
        try {
            // The index is already built in memory, so the handle is no longer needed.
            fileHandle.close()
        } catch (e: Throwable) {
            // A failed close after a successful read is ignored.
        }
        return zipFileSystem
    }
}
