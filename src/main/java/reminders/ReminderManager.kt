/*
 * Keeps seven untyped slots that each constructor fills with a different set of objects: file
 * roots, data services, callbacks or views. The file helpers read directory and store as File
 * roots. resolveReminder reads six of the seven slots as specific service types, so it works only
 * on an instance whose slots hold those types, and a wrong or null slot fails at its cast. The
 * read-only properties expose slots under callback names, and the companion holds stateless file
 * and array helpers.
 */
package reminders

import android.util.Log
import app.activation.VocabHowtoTracker
import app.coroutine6.TouchpointEligibilityRepository
import app.delegate.DelegateHandler
import app.dispatch.AppManager
import app.purchase.PlanTierProvider
import app.lesson.sync3.VocabDataSource
import app.quasalia.AfterExpiry
import app.quasalia.BeforeExpiry
import app.quasalia.ExpiryNotification
import app.quasalia.ExpiryPushType
import app.quasalia.ExpiryRules
import app.remote.ServerClock
import app.session3.StudySessionUseCase
import app.session3.WordSaveUseCase
import app.state.OwnerKeyStore
import app.tagged.TaggedDelegate
import app.command.CardType
import app.blackfriday.PlanTier
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTrackView
import java.io.File
import java.util.Collections

class ReminderManager {
    @JvmField
    var source: Any? = null
    @JvmField
    var directory: Any? = null
    @JvmField
    var provider: Any? = null
    @JvmField
    var store: Any? = null
    @JvmField
    var resolver: Any? = null
    @JvmField
    var updater: Any? = null
    @JvmField
    var skeletons: Any? = null

    /**
     * Resolves path under the directory slot and deletes it, including any contents; a debug line
     * is logged only when the target existed, was removed, and DEBUG logging is enabled for the
     * FirebaseCrashlytics tag.
     */
    fun deleteLegacyFile(path: String) {
        val target = File(directory as File, path)
        if (target.exists() && deleteRecursively(target)) {
            val message = "Deleted previous Crashlytics file system: ${target.getPath()}"
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
        }
    }

    /**
     * Creates the parent directories under the store root. It ignores whether mkdirs succeeded and
     * never creates the file itself, so the caller gets only a path. A null parentDir makes the
     * File constructor throw NullPointerException.
     */
    fun getOrCreateFile(parentDir: String?, fileName: String): File {
        val root = store as File
        val parent = File(root, parentDir)
        parent.mkdirs()
        return File(parent, fileName)
    }

    companion object {
        @JvmStatic
        @Synchronized
        fun ensureDirectory(target: File) {
            // Synchronized on the companion so that concurrent callers do not race between the
            // existence check and mkdirs. A plain file at the path is deleted to make room, and a
            // failed mkdirs is only logged, never thrown.
            if (target.exists()) {
                if (target.isDirectory) return

                val message = "Unexpected non-directory file: $target; deleting file and creating new directory."
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
                target.delete()
            }
            if (!target.mkdirs()) {
                Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: $target", null)
            }
        }

        @JvmStatic
        fun deleteRecursively(target: File): Boolean {
            // Children go first because File.delete fails on a non-empty directory; listFiles
            // gives null for a plain file. Only the top-level delete result is returned.
            target.listFiles()?.forEach { deleteRecursively(it) }
            return target.delete()
        }

        @JvmStatic
        fun asListOrEmpty(collection: Array<out Any?>?): List<Any?> =
            collection?.asList() ?: Collections.emptyList()
    }

    /**
     * Returns null early unless the stored state yields an owner key, a local word record exists
     * for it, and that record has an anchor. With a trigger it answers that push's popup; without
     * one it picks an offer from the tier and the day windows.
     */
    suspend fun resolveReminder(now: Long, trigger: ExpiryPushType?): ExpiryNotification? {
        val entitlement = OwnerKeyStore.ownerKeyOf((directory as DelegateHandler).loadState())
        if (!ExpiryRules.isUserOwnerKey(entitlement)) return null
        val planLocal = (source as VocabDataSource).loadWord(entitlement) ?: return null
        val subweek = planLocal.anchor ?: return null
        val tier = (provider as PlanTierProvider).subscriptionTier
        val zone = (skeletons as ServerClock).deviceTimeZone()

        if (trigger != null) {
            // The trigger's popup: push ordinals 0 and 1 lead to the before-expiry popup, 2 to the
            // after-expiry one (the types BeforeExpiry/AfterExpiry show).
            val popupType = if (trigger.ordinal == 2) CardType.P4_POPUP_AFTER else CardType.P4_POPUP_BEFORE
            // Eligibility for the trigger's popup type is checked before any date work.
            if (!(store as TouchpointEligibilityRepository).isEligibleForOffer(popupType)) return null
            val subweek = planLocal.anchor ?: return null
            val planExpiry = subweek.expiryAtMillis
            // Day numbers count local days from the epoch: with an offset of 32_400_000 and now at
            // 1000.7 days, now + offset is about 1001.075 days, so today is 1001. floorDiv keeps
            // times before the epoch on the correct day.
            val today = Math.floorDiv(now + zone.getOffset(now), 86_400_000L).toInt()
            val planTodayUtc = Math.floorDiv(planExpiry + zone.getOffset(planExpiry), 86_400_000L).toInt()
            // Push types whose recorded opening day is today.
            val fired = planLocal.openedFromPushDay.filterValues { it == today }.keys
            // Push type ordinals 0 and 1 are handled as before-expiry, ordinal 2 as after-expiry.
            when (trigger.ordinal) {
                0, 1 -> {
                    if (planLocal.beforeShownDay == today) return null
                }
                2 -> {
                    if (planLocal.afterShownDay == today) return null
                }
                else -> throw NoWhenBranchMatchedException()
            }
            when (trigger.ordinal) {
                0, 1 -> {
                    if (fired.contains(ExpiryPushType.PUSH_7D) || fired.contains(ExpiryPushType.PUSH_0D)) return null
                }
                2 -> {
                    if (fired.contains(ExpiryPushType.PUSH_MINUS_7D)) return null
                }
            }
            return when (trigger.ordinal) {
                0, 1 -> {
                    // The day count is expiry day minus today: an expiry on day 1003 seen on day
                    // 1000 gives 3.
                    if (tier == PlanTier.PREMIUM && now < planExpiry) BeforeExpiry(planTodayUtc - today, trigger) else null
                }
                2 -> {
                    if (tier == PlanTier.FREE) AfterExpiry(subweek.termMonths, trigger) else null
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // In this path an offer is shown only if it has never been shown before, unlike the
        // trigger path's same-day check. The offer chosen is then kept only if it passes the
        // eligibility check and the updater's shouldShowPopup at now.
        val planExpiry = subweek.expiryAtMillis
        val today = Math.floorDiv(now + zone.getOffset(now), 86_400_000L).toInt()
        val planTodayUtc = Math.floorDiv(planExpiry + zone.getOffset(planExpiry), 86_400_000L).toInt()
        // Covers the expiry day and the three days before it, and only before the exact expiry
        // instant: with expiry on day 1003, days 1000 to 1003.
        val beforeInWindow = planTodayUtc - 3 <= today && today <= planTodayUtc && now < planExpiry
        // Covers days 7 through 13 after the expiry day: with expiry on day 1003, days 1010 to
        // 1016.
        val afterInWindow = today >= planTodayUtc + 7 && today < planTodayUtc + 14
        val fired = planLocal.openedFromPushDay.filterValues { it == today }.keys

        // Tier ordinal 0 picks the after-expiry offer, ordinal 1 the before-expiry one.
        return when (tier.ordinal) {
            0 ->
                if (afterInWindow && planLocal.afterShownDay == null && !fired.contains(ExpiryPushType.PUSH_MINUS_7D))
                    AfterExpiry(subweek.termMonths, null)
                else null
            1 ->
                if (beforeInWindow && planLocal.beforeShownDay == null &&
                    !(fired.contains(ExpiryPushType.PUSH_7D) || fired.contains(ExpiryPushType.PUSH_0D)))
                    BeforeExpiry(planTodayUtc - today, null)
                else null
            2 -> null
            else -> throw NoWhenBranchMatchedException()
        }?.takeIf {
            (store as TouchpointEligibilityRepository).isEligibleForOffer(it.popupType) &&
                (updater as AppManager).shouldShowPopup(it.popupType, now)
        }
    }

    /**
     * Fills only the first four slots; resolver, updater and skeletons stay null.
     */
    constructor(fragment: TaggedDelegate?, dispatchWrapper: VocabHowtoTracker?, studySessionUseCase: StudySessionUseCase?, vocabActionHandler: WordSaveUseCase?) {
        this.source = fragment
        this.directory = dispatchWrapper
        this.provider = studySessionUseCase
        this.store = vocabActionHandler
    }

    /**
     * Stores the seven functions in slot order, source through skeletons, which the callback
     * properties then read back.
     */
    constructor(function0: Function0<*>?, function1: Function0<*>?, function2: Function1<*, *>?, function3: Function0<*>?, function4: Function1<*, *>?, function5: Function1<*, *>?, function6: Function0<*>?) {
        this.source = function0
        this.directory = function1
        this.provider = function2
        this.store = function3
        this.resolver = function4
        this.updater = function5
        this.skeletons = function6
    }

    /**
     * The pronunciation detail sheet's callbacks (the seven-callback constructor, as
     * CoursePronunciationDetailBottomSheet fills it), under the names PronunciationViewBinder's
     * click handlers read: the sample audio and continue actions, the tab switch, and a sound
     * card's expand toggle and audio.
     */
    val onPrimaryAction: Any? get() = source
    val onSecondaryAction: Any? get() = directory
    val onTabSelected: Any? get() = provider
    /**
     * resolver and updater back these two; store and skeletons have no property.
     */
    val onRightIndexChanged: Any? get() = resolver
    val onLeftIndexChanged: Any? get() = updater

    /**
     * Holds two buttons and four text or track views in the first six slots, and the list in
     * skeletons.
     */
    constructor(firstButton: FrameButton?, secondButton: FrameButton?, preview: BelmeRiaLineBoxTextView?, lineBox: BelmeRiaTrackView?, lineBoxTextView: BelmeRiaLineBoxTextView?, trackView: BelmeRiaLineBoxTextView?, skeletons: List<*>) {
        this.source = firstButton
        this.directory = secondButton
        this.provider = preview
        this.store = lineBox
        this.resolver = lineBoxTextView
        this.updater = trackView
        this.skeletons = skeletons
    }

    /**
     * The Platinum sentence detail screen's callbacks (PlatinumTouchpointSentenceDetailActivity, read
     * by its ScoreCardStyle): a sentence's furigana touchpoint, its recording touchpoint (with its
     * phonetic form), a word's furigana touchpoint, the sentence's and a word's audio, between the
     * two marker suppliers the screen passes first and last.
     */
    constructor(
        first: Function0<*>?,
        onSentenceFurigana: (String) -> Unit,
        onRecord: (String, String) -> Unit,
        onWordFurigana: (String) -> Unit,
        onPlaySentence: (String, String) -> Unit,
        onPlayWord: (String, String) -> Unit,
        last: Function0<*>?,
    ) {
        // first lands in source, so onPrimaryAction returns the first marker supplier, and last
        // lands in skeletons.
        this.source = first
        this.directory = onSentenceFurigana
        this.provider = onRecord
        this.store = onWordFurigana
        this.resolver = onPlaySentence
        this.updater = onPlayWord
        this.skeletons = last
    }

    /**
     * Leaves every slot null, so any method that casts a slot fails until the fields are assigned.
     */
    constructor()
}
