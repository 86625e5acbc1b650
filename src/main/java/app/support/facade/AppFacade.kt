package app.support.facade

import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.media3.common.DataReader
import androidx.media3.common.util.Assertions
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.SniffFailure
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OverwritingInputMerger
import androidx.work.impl.model.WorkSpec
import app.blackfriday.PlanTier
import app.command.CardType
import app.config8.ContextHolder
import app.coroutine6.TouchpointEligibilityRepository
import app.lesson.sync3.TouchpointSettingsSource
import app.quasalia.ExpiryPushType
import app.quasalia.ExpiryScheduler
import app.quasalia.QuasaLiaNotificationInput
import app.quasalia.QuasaLiaPushContent
import app.platinum.NotificationTask
import app.remote.ServerClock
import app.state.OwnerKeyStore
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableList
import com.google.common.collect.Lists
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.ArrayDeque
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantReadWriteLock
import javax.inject.Inject
import javax.net.ssl.SSLSocket

// (Two library roles' supertypes stood in this list: Play Core's internal Provider, whose get() built the
// Play service manager, and AndroidX InputContentInfoCompat's private InputContentInfoCompatImpl, whose methods
// getInfo/getDescription/getDataUri/release/getOutputUri stay below as plain methods. See the notes there.)
// (Its PopupCallback and PopupSource supertypes moved with the icon-popup role to app.support.facade.IconPopupCallback.)
// (Its Flow<Any?> supertype moved with collect to app.support.facade.DatabaseQueryMapFlow.)
class AppFacade {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * With two arguments, the first and second slots both hold value.
     */
    constructor(value: Any?, other: Any?) {
        second = value
        third = other
        first = value
    }

    constructor(first: Any?, second: Any?, third: Any?) {
        this.first = first
        this.second = second
        this.third = third
    }

    /** Indexes the code point offsets of [text] and numbers its letters and digits in order. */
    constructor(text: String) {
        first = text
        val length = text.length
        var index = 0
        val codePointCount = text.codePointCount(0, length)
        // One slot per code point plus a final entry equal to the string length, so every prefix
        // from empty to whole has an end offset. Example: "a😀b" has length 4 and 3 code points,
        // giving offsets [0, 1, 3, 4].
        val offsets = IntArray(codePointCount + 1)
        var offset = 0
        for (i in 0 until codePointCount) {
            offsets[i] = offset
            offset = (first as String).offsetByCodePoints(offset, 1)
        }
        offsets[codePointCount] = (first as String).length
        second = offsets
        // Letters and digits are numbered from 1 in order of appearance; every other code point
        // keeps 0. Example: "a-b" gives [1, 0, 2].
        val letterRanks = IntArray(codePointCount)
        var rank = 0
        while (index < codePointCount) {
            if (Character.isLetterOrDigit((first as String).codePointAt((second as IntArray)[index]))) {
                rank++
                letterRanks[index] = rank
            }
            index++
        }
        third = letterRanks
    }

    // the voucher-redeem constructor (VoucherRedeemRepository, VoucherRepository, AccountRepository) moved to app.support.facade.VoucherPackageRedeemer (nothing creates or calls it).

    // the experiment constructor (ExperimentConfig, RemoteConfigSource, RandomSource, Analytics) moved to app.support.facade.ExperimentAssignmentSlots (nothing creates or calls it).

    /**
     * The kind selects the slot layout: 9 for codec tracking, 13 for a lock, map and counter, 27
     * for an empty list in both slots, and any other value for native library loading.
     */
    constructor(kind: Int) {
        when (kind) {
            9 -> {
                // (The loudness-codec controller's parameter updater stood in the second slot: see the note at
                // its methods below.)
                first = HashSet<MediaCodec>()
            }
            13 -> {
                first = ReentrantReadWriteLock(false)
                second = HashMap<Any?, Any?>()
                third = AtomicInteger()
                ArrayList<Any?>()
            }
            27 -> {
                first = Collections.EMPTY_LIST
                second = first
            }
            else -> {
                // (ReLinker's instance set-up (loaded-library set, SystemLibraryLoader, ApkLibraryInstaller) stood
                // here: library role of the GIF decoder's bundled ReLinker; those classes are package-private in
                // ReLinker and absent from the android-gif-drawable on the class path; no app caller.)
            }
        }
    }

    // the gift-sheet constructor (GiftSheetSource, GiftSheetRepository, SessionManager) moved to app.support.facade.GiftSheetPendingTaker (nothing creates or calls it).

    constructor(workerClass: Class<*>) {
        val id = UUID.randomUUID()
        first = id
        val idString = (first as UUID).toString()
        val name = workerClass.name
        // Each new builder gets a random id, a spec for the worker class, and a tag set seeded
        // with the class name. Inputs are merged by overwriting.
        second = WorkSpec(id = idString, workerClassName = name)
        third = mutableSetOf(workerClass.name)
        (second as WorkSpec).inputMergerClassName = OverwritingInputMerger::class.java.name
    }

    constructor(pendingLines: ArrayDeque<String>, reader: BufferedReader) {
        second = pendingLines
        first = reader
    }

    constructor()

    /**
     * Expiry-push role (QuasaLiaNotificationReceiver.expiryNotifier): [first] is the user's tier
     * source, [second] the touchpoint settings and [third] the server clock.
     */
    @Inject
    constructor(eligibility: TouchpointEligibilityRepository, settingsSource: TouchpointSettingsSource, clock: ServerClock) {
        first = eligibility
        second = settingsSource
        third = clock
    }

    /**
     * Posts the [type] expiry push when it is due for the signed-in user ([iUid], or the current
     * owner key when null): the pushes before expiry go to Premium users while the before-expiry
     * touchpoint is enabled, the push after expiry while the after-expiry one is. A test fire with
     * [bypassTiming] skips these checks. Returns whether a push was posted.
     */
    suspend fun maybeSendPromoNotification(
        type: ExpiryPushType,
        applicationContext: Context,
        iUid: String?,
        bypassTiming: Boolean,
    ): Boolean {
        if (!bypassTiming) {
            val ownerKey = iUid ?: OwnerKeyStore.currentOwnerKey ?: return false
            val clock = third as ServerClock
            val disabled = (second as TouchpointSettingsSource).fetchSettings().disabled
            val input = QuasaLiaNotificationInput(
                null,
                ownerKey,
                (first as TouchpointEligibilityRepository).resolveTier(),
                !disabled.contains(CardType.P4_POPUP_BEFORE.key),
                !disabled.contains(CardType.P4_POPUP_AFTER.key),
                clock.currentServerTimeMillis(),
                clock.deviceTimeZone(),
            )
            if (input.tier == PlanTier.PLATINUM || !ExpiryScheduler.shouldNotify(type, input)) return false
        }
        return NotificationTask(applicationContext, 0).invoke(QuasaLiaPushContent(type, null)) as Boolean
    }

    /**
     * The third slot holds a line that has been peeked but not taken. While it is set, this
     * returns true without reading. Queued lines are used before the reader and are returned as
     * they are. Lines from the reader are trimmed and blank ones skipped. It returns false, with
     * the slot left null, at end of stream.
     */
    @Throws(IOException::class)
    fun advanceToNextLine(): Boolean {
        val pendingLines = second as ArrayDeque<String>
        if (third as String? == null) {
            if (!pendingLines.isEmpty()) {
                val line: String = pendingLines.poll()
                third = line
                return true
            }
            var line: String
            do {
                val read = (first as BufferedReader).readLine()
                third = read
                if (read == null) {
                    return false
                }
                line = read.trim()
                third = line
            } while (line.isEmpty())
        }
        return true
    }

    @Throws(IOException::class)
    fun prepareExtractor(
        dataReader: DataReader,
        uri: Uri,
        responseHeaders: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: ExtractorOutput,
    ) {
        val input = DefaultExtractorInput(dataReader, position, length)
        third = input
        // The extractor is chosen on the first call and reused afterwards. Only the input is
        // replaced for the new position and length.
        if (second as Extractor? != null) {
            return
        }
        val extractors = (first as ExtractorsFactory).createExtractors(uri, responseHeaders)
        val sniffFailures = ImmutableList.builderWithExpectedSize<SniffFailure>(extractors.size)
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    if (extractor.sniff(input)) {
                        second = extractor
                        break
                    }
                    // Failure details are collected only from extractors that sniffed and
                    // declined. An EOFException adds none.
                    sniffFailures.addAll(extractor.sniffFailureDetails)
                } catch (e: EOFException) {
                    // Running out of data only means this extractor did not recognize the stream.
                } finally {
                    // Sniffing may only peek. Unless an extractor has been chosen, the read
                    // position must still be where it started. The peek is then rewound so the
                    // next extractor sniffs from the same start.
                    Assertions.checkState(second as Extractor? != null || input.position == position)
                    input.resetPeekPosition()
                }
            }
            if (second as Extractor? == null) {
                val message = "None of the available extractors (" +
                    Joiner.on(", ").join(
                        Lists.transform(ImmutableList.copyOf(extractors)) { extractor ->
                            extractor.underlyingImplementation.javaClass.simpleName
                        },
                    ) + ") could read the stream."
                throw UnrecognizedInputFormatException(message, uri, sniffFailures.build())
            }
        } else {
            // With a single candidate, nothing is sniffed; it is used as is.
            second = extractors[0]
        }
        (second as Extractor).init(output)
    }

    // takePendingGiftSheet() moved to app.support.facade.GiftSheetPendingTaker (nothing creates or calls it).

    // scheduleZenveTorNotification(now, zone) moved to app.support.facade.ZenveTorNotificationScheduler (nothing creates or calls it).

    // redeemVoucher(code, preferPlatinum) moved to app.support.facade.VoucherPackageRedeemer (nothing creates or calls it).

    @Throws(InvocationTargetException::class)
    fun callSocketMethod(socket: SSLSocket, vararg args: Any?): Any? {
        // Fails with AssertionError when the method is missing, not public, or has an incompatible
        // return type. An exception thrown by the method itself propagates wrapped in
        // InvocationTargetException.
        val method = findCompatibleMethod(socket.javaClass)
            ?: throw AssertionError("Method " + second as String? + " not supported for object " + socket)
        try {
            return method.invoke(socket, *args)
        } catch (e: IllegalAccessException) {
            val error = AssertionError("Unexpectedly could not call: $method")
            error.initCause(e)
            throw error
        }
    }

    fun callSocketMethodQuietly(socket: SSLSocket, vararg args: Any?) {
        try {
            // A missing method makes this a no-op, and IllegalAccessException is ignored. A
            // RuntimeException from the method is rethrown as is; a checked one is wrapped in
            // AssertionError.
            val method = findCompatibleMethod(socket.javaClass) ?: return
            try {
                method.invoke(socket, *args)
            } catch (e: IllegalAccessException) {
            }
        } catch (e: InvocationTargetException) {
            val targetException = e.targetException
            if (targetException is RuntimeException) {
                throw targetException
            }
            val error = AssertionError("Unexpected exception")
            error.initCause(targetException)
            throw error
        }
    }

    fun invokeSocketMethod(socket: SSLSocket, vararg args: Any?): Any? {
        try {
            return callSocketMethod(socket, *args)
        } catch (e: InvocationTargetException) {
            val targetException = e.targetException
            if (targetException is RuntimeException) {
                throw targetException
            }
            val error = AssertionError("Unexpected exception")
            error.initCause(targetException)
            throw error
        }
    }

    @Throws(IOException::class)
    fun nextLine(): String {
        if (!advanceToNextLine()) {
            throw NoSuchElementException()
        }
        val line = third as String
        // Clearing the peeked line makes the next call move on instead of returning the same line
        // again.
        third = null
        return line
    }

    // (AndroidX ServiceLifecycleDispatcher.postDispatchRunnable (run the last DispatchRunnable, post a new one at
    // the front of the handler queue) stood here: library role; its DispatchRunnable is private in
    // lifecycle-service; no app caller.)

    // (media3's loudness-codec controller (add/remove codecs, create the platform LoudnessCodecController per audio
    // session) stood here: the media3 1.8 artifacts on the class path do not hold it; no app caller.)

    fun setInitialDelay(delaySeconds: Long) {
        val timeUnit = TimeUnit.SECONDS
        (second as WorkSpec).initialDelay = timeUnit.toMillis(delaySeconds)
        // Rejects delays for which the current time plus the delay would overflow a Long. The
        // value is assigned before this check.
        if (Long.MAX_VALUE - System.currentTimeMillis() <= (second as WorkSpec).initialDelay) {
            throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
        }
    }

    fun prefixOfCodePoints(count: Int): String {
        val text = first as String
        val offsets = second as IntArray
        // The count is clamped to 0..codePointCount, and offsets always fall on code point
        // boundaries, so a surrogate pair is never split. Example: for "a😀b", count 2 gives "a😀"
        // and count 10 gives "a😀b".
        return text.substring(0, offsets[count.coerceIn(0, offsets.size - 1)])
    }

    // (Chartboost's fullscreen ad-container listener (onAdClicked/onAdClosed/displayed/onAdRewarded/onAdShown,
    // URL opening and orientation requests) stood here: Chartboost SDK internals, not on the class path; no app caller.)

    // collect (its Flow<Any?> role: Room's generated query flow mapped through a dbquery.QueryMapper over AppDatabase_Impl)
    // moved to app.support.facade.DatabaseQueryMapFlow (generated library code R8 merged in; nothing collects an AppFacade).


    fun getInfo(): Any? {
        return null
    }

    // isSyncing() moved to app.support.facade.IconPopupCallback (nothing creates or calls it).

    fun getDescription(): ClipDescription? {
        return second as ClipDescription?
    }

    // getToken() moved to app.support.facade.IconPopupCallback (nothing creates or calls it).

    fun getDataUri(): Uri? {
        return first as Uri?
    }

    fun release() {}

    fun getOutputUri(): Uri? {
        return third as Uri?
    }

    // dismiss() / onPopupResult(result) / onDisplayed() moved to app.support.facade.IconPopupCallback (nothing creates or calls it).

    // (WorkManager's WorkRequest.Builder.build() (request from the current id, spec and tags, then a fresh id and a
    // copied spec for the builder) stood here: library role; the R8-merged request class it constructs (androidx.work
    // p_2) has no public counterpart taking (UUID, WorkSpec, Set) in WorkManager 2.8.1; no app caller.)

    // refreshZenveTorPrice() / catalogOfferOrNull moved to app.support.facade.ZenveTorNotificationScheduler (nothing creates or calls it).

    // registerListener() moved to app.support.facade.EventListenerRegistration (nothing creates or calls it).

    // (Firebase's protobuf data encoder (ProtobufDataEncoderContext.encode) stood here: firebase-encoders is not on
    // the class path; no app caller.)

    // evaluateReminder(...) moved to app.support.facade.ExpiryReminderHandler (nothing creates or calls it).

    fun getPosition(): Long {
        val input = third as DefaultExtractorInput?
        if (input != null) {
            return input.position
        }
        // Returns -1 until prepareExtractor has supplied an input.
        return -1L
    }

    fun findCompatibleMethod(methodOwner: Class<*>): Method? {
        // The second slot holds the method name, the third the parameter types, and the first an
        // optional required return type. Null in the first slot accepts any return type.
        var method = findPublicMethod(methodOwner, second as String, third as Array<Class<*>>)
        if (method != null) {
            val returnType = first as Class<*>?
            if (returnType != null && !returnType.isAssignableFrom(method.returnType)) {
                method = null
            }
        }
        return method
    }

    fun getNativeLibraryFile(context: Context): File {
        val libraryFileName = System.mapLibraryName("pl_droidsonroids_gif")
        // mapLibraryName adds the platform prefix and suffix, e.g. "lib<name>.so" on Android.
        // getDir with mode 0 (MODE_PRIVATE) creates an app-private directory, which Android names
        // "app_lib".
        return File(context.getDir("lib", 0), libraryFileName)
    }

    // handleReminder(...) moved to app.support.facade.ExpiryReminderHandler (nothing creates or calls it).

    // (Play Core's provider get() (service manager from the binder provider and the module's context) stood here:
    // library role; Play Core is not on the class path; no app caller.)

    // showIconPopup(activity, milestone) moved to app.support.facade.IconPopupCallback (nothing creates or calls it).

    companion object {
        @JvmStatic
        fun formatInvariant(format: String, vararg args: Any?): String {
            return String.format(Locale.US, format, *args)
        }

        /** Looks the method up on the nearest public class in the hierarchy and returns it only if public. */
        @JvmStatic
        fun findPublicMethod(methodOwner: Class<*>?, methodName: String, parameterTypes: Array<Class<*>>): Method? {
            var method: Method? = null
            if (methodOwner != null) {
                val modifiers = try {
                    // For a non-public class, the lookup moves to the superclass, so the method is
                    // found through a public type. It ends with null when the hierarchy runs out.
                    if ((methodOwner.modifiers and Modifier.PUBLIC) == 0) {
                        return findPublicMethod(methodOwner.superclass, methodName, parameterTypes)
                    }
                    method = methodOwner.getMethod(methodName, *parameterTypes)
                    method.modifiers
                } catch (e: NoSuchMethodException) {
                    // At this point getMethod has failed, so method is still null.
                    return method
                }
                if ((modifiers and Modifier.PUBLIC) != 0) {
                    return method
                }
            }
            return null
        }
    }
}
