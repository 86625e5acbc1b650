package app.coroutines

import app.blackfriday.BlackFridayResolver
import app.chat.ChatResponseCollector
import app.chat.ChatViewModel
import app.alphabet3.LessonType
import app.course.selection.LessonHomeViewModel
import app.fileio.FileTextWriter
import app.flowsupport.IndexedCollector
import app.lesson4.LessonHistoryRepository
import app.lessondata.LessonUnit
import app.lessondata.QuestionAnswer
import app.bralalio.ActionCallback
import logging.LogHelper
import belmeria.FilterState
import app.model2.LessonDetailUnit
import app.notify.NotificationContent
import app.notify.NotificationPriority
import app.notify.Weekday
import app.blackfriday.PlanType
import billing.PriceFormatter
import app.pricing.PriceUnavailable
import app.blackfriday.ProductPriceLoaded
import app.questionflow.QuestionsResultTarget
import app.questions.QuestionsViewModel
import app.enummaps.ReminderState
import app.enummaps.ReminderViewModel
import app.reminder.Day
import app.unitcontent.UnitContentViewModel
import app.video.PracticeParams
import app.coroutine.continuation.VideoSettingsViewModel
import belmeria.LoadState
import belmeria.BelmeRiaViewModel3
import com.belmevex.heyjapan.activity.practice.QuestionsActivity
import com.google.gson.Gson
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class UnitSyncCoroutine {

    // Loads the stored items for the unit and pushes them to the remote store; failures are ignored
    suspend fun unitSyncOne(source: UnitSyncSource) {
        runCatching {
            val record = source.localStore.loadHistoryItems(source.unitKey)
            // A missing record sends an empty list to the remote store.
            val normalized = (record ?: emptyList()).map { LessonDetailUnit(it.id, it.word, it.lessonId) }
            source.remoteStore.saveProgress(source.unitKey, normalized, false)
        }
    }

    // Writes the units file and records the unit key and its version in the preferences
    suspend fun syncUnitsFromList(repository: LessonHistoryRepository, units: List<LessonUnit>, KEY_UNITS: String, VERSION_2024_V2: Int) {
        val prefs = repository.preferences
        val myUnits = units.map { it.toDomain() }
        val fileHelper = repository.fileHelper
        val file = fileHelper.writeUnits(KEY_UNITS)
        val unitListConverted = Gson().toJson(myUnits)
        FileTextWriter.writeTextAsync(file, unitListConverted)

        val syncedUnits = prefs.getValue("sync_units_v6") as? String ?: ""

        // Keys are stored as concatenated "(key)" tokens. Checking with the parentheses keeps
        // "(a1)" from matching inside "(a12)", and a key is appended only once.
        if (!syncedUnits.contains("($KEY_UNITS)")) {
            // putValue takes the value first and the key second.
            prefs.putValue("$syncedUnits($KEY_UNITS)", "sync_units_v6")
        }

        val V_UNIT_KEY = "version_unit_2024_v2_$KEY_UNITS"
        // The version is stored under its own key for each unit key.
        prefs.putValue(VERSION_2024_V2, V_UNIT_KEY)
    }

    // Loads the next page of notebook words and merges the new ones into the ui state
    suspend fun loadMoreWords(vm: BelmeRiaViewModel3, filter: FilterState, cursor: String?, requestVersion: Int) {
        val uiState = vm.uiState
        val result = vm.repository.fetchWords(filter, cursor)
        // A newer request has started meanwhile: drop this result
        if (requestVersion == vm.requestVersion) {
            result.onSuccess { page ->
                vm.nextCursor = page.nextCursor
                uiState.update { current ->
                    val knownIds = current.words.mapTo(HashSet()) { it.id }
                    val newWords = page.words.filter { !knownIds.contains(it.id) }
                    // New words go before the existing ones, and words whose id is already listed
                    // are dropped. Loading continues while a next cursor exists and ends when it
                    // is null.
                    vm.normalizeState(
                        current.copy(
                            words = newWords + current.words,
                            loadState = if (page.nextCursor != null) LoadState.LOADING else LoadState.END
                        )
                    )
                }
            }.onFailure {
                // A failed page keeps the loaded words and only changes the load state.
                uiState.update { it.copy(loadState = LoadState.LOAD_MORE_ERROR) }
            }
        }
    }

    // Writes the lesson units file and records the unit key and its version in the preferences
    suspend fun loadLessonContent(
        list: ArrayList<LessonUnit>,
        repo: LessonHistoryRepository,
        KEY_UNITS: String,
        version: Int
    ) {
        val prefs = repo.preferences

        val myUnits = list.map { it.toDomain() }
        val file = repo.fileHelper.lessonUnitsFile(KEY_UNITS)
        val unitListConverted = Gson().toJson(myUnits)
        FileTextWriter.writeTextAsync(file, unitListConverted)
        val syncedUnits = prefs.getValue("sync_units_v6") as? String ?: ""

        // The same "(key)" registry as above. A key is appended only when its token is absent.
        if (!syncedUnits.contains("($KEY_UNITS)")) {
            prefs.putValue("$syncedUnits($KEY_UNITS)", "sync_units_v6")
        }

        val V_UNIT_KEY = "version_unit_2024_v2_$KEY_UNITS"
        prefs.putValue(version, V_UNIT_KEY)
    }

    // Sends the video report and publishes whether it succeeded
    suspend fun updateVideoSettings(vm: VideoSettingsViewModel, params: PracticeParams, position: Int, resultKey: String) {
        // Any exception from the report call counts as failure.
        val success = try {
            vm.videoSource.api.fetch(vm.settings, params, position, resultKey)
        } catch (e: Exception) {
            LogHelper.log(6, "Video report lỗi: " + e.message, null)
            false
        }

        vm.mutableRomajiEnabled.value = success
    }

    // Checks the practice state of the unit and hands the result to the callback
    suspend fun fetchWordsWithMaybeFilter(vm: LessonHomeViewModel, isOut: String, unit: Int, callback: ActionCallback) {
        val available = vm.lessonSource.isAvailable(isOut, unit, LessonType.PRACTICE)
        callback.onResult(available)
    }

    // Collects one of the combined flows; the last finishing collector closes the channel
    suspend fun collectFlowAt(flows: Array<Flow<Any?>>, index: Int, remaining: AtomicInteger, channel: SendChannel<Any?>) {
        try {
            flows[index].collect(IndexedCollector(channel, index))
        } finally {
            // The decrement is atomic, so exactly one collector sees zero and closes the channel.
            // The finally block runs on completion, failure and cancellation alike.
            if (remaining.decrementAndGet() == 0) {
                channel.close(null)
            }
        }
    }

    // Sends a chat message for the current course and collects the responses
    suspend fun sendChatMessage(vm: ChatViewModel, message: String, topicKey: String?, questionIndex: Int) {
        val repository = vm.chatRepository
        val courseId = vm.courseId
        // Negative indices are sent as null.
        val lessonIndex = vm.lessonIndex.takeIf { it >= 0 }
        val lessonId = vm.selectedLesson.value?.id
        // The topic id is null when no key is given or the key is not in the map.
        val topicId = if (topicKey != null) vm.topicIds[topicKey] else null
        val question = questionIndex.takeIf { it >= 0 }
        repository
            .sendMessage(courseId, message, lessonIndex, lessonId, topicId, topicKey, question)
            .collect(ChatResponseCollector(vm, 2))
    }

    // Restores the saved answers of the unit into the questions screen, then shows the questions
    suspend fun loadQuestionResults(vm: QuestionsViewModel, unitId: String, index: Int, target: QuestionsResultTarget) {
        val history = vm.practiceRepository.loadHistory(listOf(unitId), unitId, index)
        // With no saved history, nothing is restored, but the questions are still shown.
        val answers = history?.answers ?: emptyList()
        // The target's activity must be a QuestionsActivity, or the cast throws.
        val activity = target.activity as QuestionsActivity
        val position = target.position
        val wrongIds = activity.wrongQuestionIds
        if (answers.isNotEmpty()) {
            val contents = activity.contentList
            if (contents != null && contents.isNotEmpty()) {
                // First answer per question key wins
                val answerByKey = HashMap<String, QuestionAnswer>()
                for (answer in answers) {
                    val key = answer.questionKey
                    if (key != null && !answerByKey.containsKey(key)) {
                        answerByKey[key] = answer
                    }
                }
                contentLoop@ for (content in activity.contentList) {
                    if (content.countQuestion == null) {
                        continue
                    }
                    // Answers are matched by the string form of the question's countQuestion.
                    val answer = answerByKey[content.countQuestion.toString()] ?: continue
                    val choices = answer.choices
                    val correct = answer.correct
                    if (correct) {
                        activity.correctCount++
                    } else if (!wrongIds.contains(content.countQuestion)) {
                        wrongIds.add(content.countQuestion)
                    }
                    val unit = activity.unitResult
                    if (unit != null && unit.content != null) {
                        for (existing in unit.content) {
                            // A question already in the unit result is not marked or added again.
                            if (existing.countQuestion != null && existing.countQuestion == content.countQuestion) {
                                continue@contentLoop
                            }
                        }
                        content.setCorrect(correct)
                        content.setStatusQuestion(if (correct) 1 else 0)
                        if (choices != null && choices.isNotEmpty()) {
                            // Only the first choice is restored as the selected answer.
                            content.setYourChoose(choices[0])
                        }
                        unit.content.add(content)
                    }
                }
            }
        }
        activity.showQuestions(activity.lessonId, position, activity.contentList)
    }

    // Loads the unit content through the view model
    suspend fun requestUnitContent(vm: UnitContentViewModel, index: Int, firstKey: String, secondKey: String) {
        vm.loadContent(index, firstKey, secondKey)
    }

    // Resolves the discounted product for the current plan and builds its price state
    internal suspend fun rewardBlackFriday(resolver: BlackFridayResolver): Any {
        val plan = PlanType.fromPremiumState(resolver.preferences.premiumState()) ?: PlanType.FREE
        // The discount is never below the plan's minimum, even when the stored percent is lower.
        val discount = Math.max(resolver.preferences.discountPercent(plan.discountKey), plan.minDiscount)
        // Locale.US keeps the digits of the product id the same whatever the device locale is.
        val productId = String.format(Locale.US, plan.productIdFormat, discount)

        // A missing product triggers one refresh and then a second lookup. Price is unavailable
        // when the refresh fails or the product is still missing.
        if (resolver.findProduct(productId, plan) == null) {
            if (!resolver.refreshProducts(plan)) {
                return PriceUnavailable
            }
        }
        val entry = resolver.findProduct(productId, plan) ?: return PriceUnavailable

        val currency = entry.currencyCode
        val price = entry.priceAmount
        // Price before the discount, only for a discount from 0 to 99 percent
        val originalPrice: Long? =
            if (price > 0L) {
                val percent = discount.toLong()
                // Reverses the discount with Long math that truncates. For example, price 7000 at
                // 30 percent gives 7000 * 100 / 70 = 10000. At 100 percent or more the division
                // would be by zero or a negative, so no original price is shown.
                if (0L <= percent && percent < 100L) price * 100L / (100L - percent) else null
            } else {
                null
            }
        val rewardDisplay = PriceFormatter.format(originalPrice, currency, resolver.localeProvider())
        val savings: Long? =
            if (originalPrice != null) {
                (originalPrice - price).takeIf { it > 0L }
            } else {
                null
            }
        return ProductPriceLoaded(productId, entry.formattedPrice, rewardDisplay, savings, currency, discount)
    }
}
