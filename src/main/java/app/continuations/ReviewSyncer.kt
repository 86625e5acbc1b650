/*
 * Decides which lesson-complete prompt to show and pushes finished review items to a practice
 * store, working through eight untyped slots that each method casts to the type it needs. The
 * second constructor supplies the types used by invoke, evaluate, the tier methods, the fetch
 * methods and the prompt history calls. The first supplies those used by pushChanges,
 * fetchCardsFor and resolveItems, so calling a method on an instance built with the other set
 * throws ClassCastException. evaluate reads the tier on the dispatcher, then routes free users
 * through invoke and premium users through fetchWithTier. pushChanges filters each group's items
 * by progress stats, skips keys already in the outbox, saves entries fetched by fetchCardsFor and
 * marks each success.
 */
package app.continuations

import aliases.KeyMapper
import com.belmevex.heyjapan.utils.instance.ContentCache
import content.Feature
import app.command.Lesson
import app.lesson.touchpoint.NoTouchpoint as NoPrompt
import app.lesson.touchpoint.PracticeTouchpoint as PremiumSyncPrompt
import app.lesson.touchpoint.LessonCompleteTouchpoint as PromptAction
import app.lesson.touchpoint.LessonCompleteTouchpointDecision as PromptDecision
import app.lesson.touchpoint.LessonCompleteTouchpointInput as PromptInputs
import app.lesson.touchpoint.UpgradeTouchpoint as ReviewPrompt
import deck.EntryRecord
import deck.ItemGroup
import deck.ReviewItem
import deck.SyncRequest
import features.FeatureFlags
import history.PromptHistory
import history.TouchpointRecord
import app.command.CardType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.model2.LessonDetail
import lessons.LessonRepository
import app.blackfriday.PlanTier as Tier
import notify.SyncNotifier
import policy.ReviewPolicy
import practice.DeckRepository
import practice.PracticeRepository
import progress.ProgressRepository
import app.coroutine.state.IdleState as Loading
import app.coroutine.state.Success
import syncqueue.Outbox
import toggles.FeatureToggles
import app.theory.Word as KanjiEntity

class ReviewSyncer {
    // Each constructor fills these slots with its own set of collaborators.
    @JvmField
    val userRepository: Any?

    @JvmField
    val lessonRepository: Any?

    @JvmField
    val reviewExamRepository: Any?

    @JvmField
    val examDefinitionRepository: Any?

    @JvmField
    val accountsRepository: Any?

    @JvmField
    val notificationSystem: Any?

    @JvmField
    val questionRepository: Any?

    @JvmField
    val dispatcher: Any?

    constructor(
        userRepository: ProgressRepository,
        lessonRepository: ContentCache,
        reviewExamRepository: LessonRepository,
        examDefinitionRepository: PracticeRepository,
        accountsRepository: SyncNotifier,
        notificationSystem: DeckRepository,
        outbox: Outbox,
        dispatcher: KeyMapper,
    ) {
        // This constructor stores the outbox in questionRepository and the KeyMapper in
        // dispatcher, and pushChanges reads those two slots back as Outbox and KeyMapper.
        this.userRepository = userRepository
        this.lessonRepository = lessonRepository
        this.reviewExamRepository = reviewExamRepository
        this.examDefinitionRepository = examDefinitionRepository
        this.accountsRepository = accountsRepository
        this.notificationSystem = notificationSystem
        this.questionRepository = outbox
        this.dispatcher = dispatcher
    }

    constructor(
        userRepository: FeatureFlags,
        lessonRepository: FeatureToggles,
        reviewExamRepository: FeatureFlags,
        examDefinitionRepository: PracticeRepository,
        accountsRepository: PromptHistory,
        notificationSystem: ProgressRepository,
        questionRepository: ContentCache,
    ) {
        this.userRepository = userRepository
        this.lessonRepository = lessonRepository
        this.reviewExamRepository = reviewExamRepository
        this.examDefinitionRepository = examDefinitionRepository
        this.accountsRepository = accountsRepository
        this.notificationSystem = notificationSystem
        this.questionRepository = questionRepository
        // This constructor fixes the dispatcher to Dispatchers.IO, which syncBatch, syncAfterDelay
        // and evaluate use when they call currentTier.
        this.dispatcher = Dispatchers.IO
    }

    constructor(
        userRepository: String,
        lessonRepository: String,
        reviewExamRepository: ArrayList<*>,
        examDefinitionRepository: String,
        accountsRepository: String,
        notificationSystem: String,
        questionRepository: String,
        dispatcher: DeckRepository,
    ) {
        this.userRepository = userRepository
        this.lessonRepository = lessonRepository
        this.reviewExamRepository = reviewExamRepository
        this.examDefinitionRepository = examDefinitionRepository
        this.accountsRepository = accountsRepository
        this.notificationSystem = notificationSystem
        this.questionRepository = questionRepository
        this.dispatcher = dispatcher
    }

    companion object {
        /**
         * Builds the outbox key from level and maxLevel. For example, level 2 with maxLevel null
         * gives "2/?" and level 2 with maxLevel 5 gives "2/5". An item whose level changes gets a
         * new key, so isSynced no longer matches it and it is pushed again.
         */
        @JvmStatic
        fun key(item: ReviewItem): String = "${item.level}/${item.maxLevel ?: "?"}"
    }

    suspend operator fun invoke(
        inputs: PromptInputs,
        finishedCount: Int,
    ): Boolean {
        // The checks stop at the first failure. countDue is reached only after the trigger,
        // feature flag and history checks pass, and shouldPrompt decides last.
        if (finishedCount !in ReviewPolicy.triggers) return false
        if (!(reviewExamRepository as FeatureFlags).isEnabled(Feature.REVIEW_PROMPT)) return false
        if ((accountsRepository as PromptHistory).wasShown(finishedCount)) return false
        val dueCount = countDue(inputs)
        if (dueCount <= 0) return false
        return (examDefinitionRepository as PracticeRepository).shouldPrompt(Feature.REVIEW_PROMPT, inputs.nowMillis)
    }

    suspend fun countDue(inputs: PromptInputs): Int {
        val srsDue = (notificationSystem as ProgressRepository).countFor(inputs.lessonSource?.lessonId)
        // A negative finishCount counts as zero, so 3 due SRS items with finishCount -1 give 3. A
        // null lessonSource passes a null id to countFor.
        val finished = if (inputs.finishCount >= 0) inputs.finishCount else 0
        return srsDue + finished
    }

    /**
     * Wraps the same due count that invoke checked into the touchpoint that evaluate returns for
     * free users.
     */
    suspend fun countAvailable(inputs: PromptInputs): ReviewPrompt = ReviewPrompt(countDue(inputs))

    /**
     * Resolves the current tier and returns the premium items for the lesson.
     */
    suspend fun syncBatch(
        userId: Int,
        lesson: Lesson?,
    ): List<KanjiEntity> {
        val tier = withContext(dispatcher as CoroutineDispatcher) { (userRepository as FeatureFlags).currentTier() }
        return fetchWithTier(tier, userId, lesson)
    }

    /**
     * Resolves the current tier and checks whether it is eligible for the prompt.
     */
    suspend fun syncAfterDelay(
        userId: Int,
        showUpgradeNudge: Boolean,
    ): Boolean {
        val tier = withContext(dispatcher as CoroutineDispatcher) { (userRepository as FeatureFlags).currentTier() }
        return isEligibleTier(tier, userId, showUpgradeNudge)
    }

    suspend fun fetchWithTier(
        tier: Tier,
        userId: Int,
        lesson: Lesson?,
    ): List<KanjiEntity> {
        // Returns empty unless the tier is PREMIUM, userId is positive and a lesson is given, and
        // it also requires the PREMIUM_SYNC flag. Callers treat an empty list as no premium
        // content.
        if (tier != Tier.PREMIUM || userId <= 0 || lesson == null) return emptyList()
        val canAct = (reviewExamRepository as FeatureFlags).isEnabled(Feature.PREMIUM_SYNC)
        if (!canAct) return emptyList()
        return try {
            (questionRepository as ContentCache).fetchItems(lesson)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops, while any other
            // failure from fetchItems becomes an empty list.
            throw e
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Handles failures the same way as fetchWithTier but skips the tier, user and flag checks.
     */
    suspend fun fetchRemote(lesson: Lesson): List<KanjiEntity> =
        try {
            (questionRepository as ContentCache).fetchItems(lesson)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }

    suspend fun evaluate(inputs: PromptInputs): PromptDecision {
        // action stays NoPrompt unless a tier branch below replaces it, and PLATINUM never
        // replaces it.
        var action: PromptAction = NoPrompt
        val tier = withContext(dispatcher as CoroutineDispatcher) { (userRepository as FeatureFlags).currentTier() }
        // eligible goes through the toggle store rather than the flags, is computed apart from the
        // action, and is returned alongside it.
        val eligible = isEligibleTier(tier, inputs.speakingTotal, inputs.spokenThisLesson > 0)
        // The next lesson count is only tracked for free users
        val nextCount =
            if (tier == Tier.FREE && inputs.spokenThisLesson <= 0) {
                (if (inputs.speakingTotal >= 0) inputs.speakingTotal else 0) + 1
            } else {
                null
            }
        // For FREE with nothing spoken, speakingTotal 4 gives nextCount 5, and invoke must accept
        // 5 as a trigger before the due count is offered. For PREMIUM, speakingTotal fills the
        // userId position, so the prompt needs it positive and fetchWithTier must return items.
        when (tier) {
            Tier.FREE -> if (nextCount != null && invoke(inputs, nextCount)) action = countAvailable(inputs)
            Tier.PREMIUM ->
                if (fetchWithTier(Tier.PREMIUM, inputs.speakingTotal, inputs.lessonSource).isNotEmpty()) action = PremiumSyncPrompt
            Tier.PLATINUM -> Unit
        }
        // nextCount is non-null only for a FREE tier with nothing spoken this lesson.
        return PromptDecision(action, eligible, nextCount)
    }

    // The touchpoint record store is the prompt history slot (accountsRepository), as in invoke.
    suspend fun addSpoken(owner: String, count: Int) =
        (accountsRepository as PromptHistory).addSpoken(owner, count)

    suspend fun findRecord(): TouchpointRecord? = (accountsRepository as PromptHistory).findRecord()

    suspend fun applyChoice(level: Int, accepted: Boolean) =
        (accountsRepository as PromptHistory).applyChoice(level, accepted)

    suspend fun recordTouchpoint(card: CardType, shownAt: Long, touchpoint: Int?) =
        (accountsRepository as PromptHistory).recordTouchpoint(card, shownAt, touchpoint)

    suspend fun pushChanges(request: SyncRequest): Int {
        val outbox = questionRepository as Outbox
        // A skipped request does no work and reports zero. A null progress map is treated as
        // empty, so every item then sees completed 0.
        if (request.skip) return 0
        val statsByKey = (userRepository as ProgressRepository).statsSource.loadProgress() ?: emptyMap()
        val candidates = ArrayList<ReviewItem>()
        for (group in request.groups) {
            // An item's stats are looked up under its alias from keyMap when one exists, otherwise
            // under its own id.
            val keyAliases = (dispatcher as KeyMapper).keyMap(group.id)
            candidates.addAll(
                resolveItems(group).filter { item ->
                    val stats = statsByKey[keyAliases[item.id] ?: item.id]
                    val completed = stats?.completed ?: 0
                    // Items at level 0 or below need any completion. Higher levels need a known
                    // maxLevel not yet reached and a nonzero total that is fully completed. For
                    // example, level 1 of 3 with 10 of 10 completed passes, but 9 of 10 does not.
                    if (item.level <= 0) {
                        completed > 0
                    } else {
                        val maxLevel = item.maxLevel ?: return@filter false
                        val total = stats?.total ?: 0
                        item.level < maxLevel && total > 0 && completed >= total
                    }
                },
            )
        }
        // Items already recorded in the outbox under the same key are skipped
        val pending = candidates.distinctBy { it.id }.filterNot { outbox.isSynced(it.id, key(it)) }
        val synced =
            pending.count { item ->
                val entries = fetchCardsFor(item.id).map { EntryRecord(it.word, it.wordKana, it.mean) }
                val saved =
                    entries.isNotEmpty() &&
                        (examDefinitionRepository as PracticeRepository).saveEntries(item.id, entries, true)
                if (saved) outbox.markSynced(item.id, key(item))
                saved
            }
        // notifyChanged fires at most once per call and only when at least one item was saved.
        if (synced > 0) (accountsRepository as SyncNotifier).notifyChanged()
        return synced
    }

    /**
     * Returns the cached entries for a lesson, otherwise waits for the first settled result of the lesson flow.
     */
    suspend fun fetchCardsFor(lessonId: String): List<KanjiEntity> {
        val cached = (lessonRepository as ContentCache).cachedItems(lessonId)
        if (!cached.isNullOrEmpty()) return cached
        // first suspends until the flow emits a non-idle state. A non-Success state or a null
        // detail yields an empty list, and a flow that ends without such a state makes first throw
        // NoSuchElementException.
        val res = (reviewExamRepository as LessonRepository).observeLesson(lessonId).first { it !is Loading }
        return ((res as? Success<*>)?.data as LessonDetail?)?.words ?: emptyList()
    }

    suspend fun resolveItems(update: ItemGroup): List<ReviewItem> {
        // Items carried in the group take priority. Otherwise the deck is fetched, and a failed
        // fetch, a skipped deck or a deck lacking a group with the same id all give an empty list.
        if (update.items.isNotEmpty()) return update.items
        val request = (notificationSystem as DeckRepository).fetchDeck(update.id).getOrNull()
        if (request != null && !request.skip) {
            val items = request.groups.firstOrNull { it.id == update.id }?.items
            if (items != null) return items
        }
        return emptyList()
    }

    /**
     * Eligible when the review prompt is active, the tier is FREE, the flag is unset
     * and the next lesson count is one of the trigger points.
     */
    suspend fun isEligibleTier(
        tier: Tier,
        lessonIndex: Int,
        spokenThisLesson: Boolean,
    ): Boolean {
        val enabled = (lessonRepository as FeatureToggles).isActive(Feature.REVIEW_PROMPT)
        // A negative index counts as zero, so -2 gives next 1 and 4 gives next 5.
        val next = (if (lessonIndex < 0) 0 else lessonIndex) + 1
        return enabled && tier == Tier.FREE && !spokenThisLesson && next in ReviewPolicy.triggers
    }
}
