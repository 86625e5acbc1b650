package app.dispatch

import alphabet.lesson.questions.AlphabetLessonBuilder
import android.widget.EditText
import app.alphabet.lesson.AlphabetLesson
import app.alphabet.lesson.AlphabetLessonPage
import app.alphabet.lesson.ChooseCorrectWritingPageContent
import app.alphabet.lesson.CompleteWordPageContent
import app.alphabet.lesson.ExerciseType
import app.alphabet.lesson.FillMissingKanaPageContent
import app.alphabet.lesson.IntroduceWordPageContent
import app.alphabet.lesson.PageContent
import app.alphabet.lesson.SelectAudioToKanaPageContent
import app.alphabet.lesson.WriteGuidePageContent
import app.alphabet.lesson.WriteIntroducePageContent
import app.alphabet.lesson.WriteWordPageContent
import app.alphabet.lesson.WritingScript
import app.billing.BillingClientWrapper
import app.billing.IapProductDetail
import billing.FrameTier
import billing.IapProduct
import billing.ProductIds
import billing.ProductKind
import javax.inject.Inject
import app.io.pipeline.LessonCacheManager
import app.lesson4.LessonFileReadCoroutine
import app.model2.LessonDetailQuestion
import app.model2.LessonDetailUnit
import app.usecase.RepositoryAccessor
import syrevel.SetWordsResult
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One name R8 gave to several small app classes; each caller uses one role:
 * - the paywall view models' offer source: [resolveOfferStage] gives a plan's store products, read
 *   from the store through [BillingClientWrapper];
 * - the holder of the answer field that AlphabetDataSource(EditText) keeps (kind 16);
 * - the alphabet lesson's page source: [buildLessonItems] orders one lesson's pages from the
 *   content [AlphabetLessonBuilder] loads;
 * - the notebook dev tools' repository (DevViewModel.repository): [devStateSend] sends their
 *   dev-state commands (RecordSyncer.syncRecord).
 */
class MultiDelegate {

    /** The store connection, for the offer role; null in the other roles. */
    private val billing: BillingClientWrapper?

    /** The answer field, for the holder role; null in the other roles. */
    val text: EditText?

    /** The lesson content loader, for the lesson role; null in the other roles. */
    private val lessonBuilder: AlphabetLessonBuilder?

    /**
     * The dev-state sender, for the dev tools' role: sends a command under a client record id and
     * gives the server's answer or the mapped failure; null in the other roles.
     */
    var devStateSend: (suspend (SetWordsResult, String) -> Result<Any>)? = null
        private set

    @Inject
    constructor(billing: BillingClientWrapper) {
        this.billing = billing
        this.text = null
        this.lessonBuilder = null
    }

    constructor(text: EditText) {
        this.billing = null
        this.text = text
        this.lessonBuilder = null
    }

    constructor(lessonBuilder: AlphabetLessonBuilder) {
        this.billing = null
        this.text = null
        this.lessonBuilder = lessonBuilder
    }

    constructor(devStateSend: suspend (SetWordsResult, String) -> Result<Any>) {
        this.billing = null
        this.text = null
        this.lessonBuilder = null
        this.devStateSend = devStateSend
    }

    /**
     * Loads the lesson through [AlphabetLessonBuilder.loadLesson] (its failures are rethrown) and
     * lays out its pages: for each character its introduction, then for each stroke step the
     * stroke video followed by the guided tracing; then the word pages of the lesson's word
     * (write, complete, choose the correct writing, fill the missing kana where the word holds
     * the character) and last one listen-and-choose question per character. Page ids follow
     * MultiCallbackAdapter.addLessonItem: "lessonKeyId-TYPE" with "-id" for repeated types.
     */
    suspend fun buildLessonItems(
        lessonId: String,
        keyId: String,
        script: WritingScript,
        skillPosition: Int,
    ): AlphabetLesson {
        val builder = checkNotNull(lessonBuilder) { "MultiDelegate: no lesson loader in this role" }
        val content = builder.loadLesson(lessonId, keyId, script)
        val pages = ArrayList<AlphabetLessonPage>()
        fun add(type: ExerciseType, page: PageContent, id: String?) {
            val suffix = if (id != null) "-$id" else ""
            pages.add(AlphabetLessonPage("${content.lessonKeyId}-${type.name}$suffix", type, page))
        }
        for (character in content.characters) {
            add(ExerciseType.INTRODUCE_WORD, IntroduceWordPageContent(character), character.keyId)
            val steps = character.strokeGuideUrls
            steps.forEachIndexed { step, url ->
                add(ExerciseType.WRITE_INTRODUCE, WriteIntroducePageContent(character, step, steps.size, url), "${character.keyId}-$step")
                add(ExerciseType.WRITE_GUIDE, WriteGuidePageContent(character, step, steps.size, url), "${character.keyId}-$step")
            }
        }
        val character = content.character
        val word = content.word
        if (word != null) {
            add(ExerciseType.WRITE_WORD, WriteWordPageContent(character, word), null)
            add(ExerciseType.COMPLETE_WORD, CompleteWordPageContent(character, word), null)
            add(ExerciseType.CHOOSE_CORRECT_WRITING, ChooseCorrectWritingPageContent(character, word), null)
            // One slot per character of the word, the first slot holding the lesson's character
            // left blank (the fill page completes the first blank slot).
            val slots = word.word.map { it.toString() }
            val blank = slots.indexOf(character.symbol)
            if (blank >= 0) {
                add(
                    ExerciseType.FILL_MISSING_KANA,
                    FillMissingKanaPageContent(slots.mapIndexed { i, it -> if (i == blank) "" else it }, character.symbol, word.romaji, word.audioUrl),
                    null,
                )
            }
        }
        for (each in content.characters) {
            val question = content.listenQuestionsBySymbol[each.symbol]
                ?: content.listenChooseQuestion?.takeIf { each === character }
                ?: continue
            add(ExerciseType.SELECT_AUDIO_TO_KANA, SelectAudioToKanaPageContent(question), each.keyId)
        }
        return AlphabetLesson(
            lessonKeyId = content.lessonKeyId,
            name = content.name,
            script = script,
            lessonPosition = skillPosition,
            furthestCompletedPathIndex = content.furthestCompletedPathIndex,
            pages = pages,
            pathSymbols = content.pathSymbols,
        )
    }

    /** The store products offered for one plan, shortest period first and lifetime last. */
    class OfferStage(val tier: FrameTier, val products: List<IapProduct>)

    /**
     * Queries the store's products and keeps those of [tier]. Throws when the store query fails;
     * the paywalls read that as "no product".
     */
    /**
     * The lesson screen's question source (LessonRecordViewModel): the questions of lesson
     * [lessonId] read from its downloaded bundle (LessonFileReadCoroutine kind 1, through the
     * history repository behind [accessor]); those of the unit whose id is [keyId], else every
     * unit's in file order. Empty when the bundle is missing or unreadable. [apiClient] is not
     * read: the bundle is downloaded before the lesson opens.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    suspend fun getLessonQuestions(
        accessor: RepositoryAccessor,
        apiClient: ApiClient2,
        lessonId: String,
        keyId: String,
    ): List<LessonDetailQuestion> {
        val history = (accessor.repository as LessonCacheManager).getHistoryRepository()
        val units = withContext(Dispatchers.IO) {
            LessonFileReadCoroutine(history, lessonId, 1).run() as List<LessonDetailUnit>?
        } ?: return emptyList()
        val unit = units.firstOrNull { it.id == keyId }
        return unit?.questions ?: units.flatMap { it.questions.orEmpty() }
    }

    suspend fun resolveOfferStage(tier: FrameTier): OfferStage {
        val store = checkNotNull(billing) { "MultiDelegate: no store connection in this role" }
        @Suppress("UNCHECKED_CAST")
        val details = (store.queryProductDetails().details as? List<IapProductDetail>).orEmpty()
        val products = details.map { toProduct(it) }
            .filter { it.plan == tier }
            .sortedBy { if (it.isLifetime) Int.MAX_VALUE else it.periodMonths }
        return OfferStage(tier, products)
    }
}

/** The paywall row for a store detail; IapViewModel and IapRepositoryImpl use it too, so every paywall shows the same prices. */
internal fun toProduct(detail: IapProductDetail): IapProduct {
    val productId = detail.productId
    val lifetime = ProductIds.isForeverProduct(productId)
    val months = ProductIds.durationMonths(productId)
    val plan = if (ProductIds.isPlatinumProduct(productId)) FrameTier.PLATINUM else FrameTier.PREMIUM
    val monthly = if (lifetime || months <= 1) detail.formattedPrice
        else formatMicros(detail.priceAmountMicros / months, detail.priceCurrencyCode)
    return IapProduct(
        productId, detail.title, detail.description,
        detail.formattedPrice, detail.priceAmountMicros, detail.priceCurrencyCode,
        if (lifetime) ProductKind.ONE_TIME else ProductKind.SUBSCRIPTION, plan, months, lifetime,
        0, monthly, months == 12 || lifetime, null,
    )
}

internal fun formatMicros(micros: Long, currencyCode: String): String {
    val format = java.text.NumberFormat.getCurrencyInstance()
    try {
        format.currency = java.util.Currency.getInstance(currencyCode)
    } catch (e: IllegalArgumentException) {
    }
    return format.format(micros / 1_000_000.0)
}
