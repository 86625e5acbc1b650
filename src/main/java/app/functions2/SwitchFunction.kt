/*
 * Bundles several unrelated one-argument callbacks into one function type. The kind fixed at
 * construction chooses the branch on every call, and payload carries the captured object, which
 * that branch casts to the type it expects. Each branch also casts the argument t, so a mismatched
 * payload or argument throws ClassCastException only when the function is called. Kinds 6, 14 and
 * 18 return values, while the other handled kinds return Unit. A kind with no branch throws
 * IllegalStateException.
 */
package app.functions2

import app.adapter.MultiTypeAdapter2
import android.graphics.drawable.Drawable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import app.dispatch5.DispatchTask
import app.gamification3.ExchangeRecordResponse
import app.callback.ExperienceUpdater
import kotlinx.coroutines.flow.update
import app.testmode3.BelmeRiaViewModel
import syrevel.BelmeRiaCollection
import app.lesson.question.BaseQuestionFragment
import app.report4.ReportListUiUpdater
import app.vocab.notebook2.CollectionRepository
import app.util6.AppTextViewUtils
import app.testmode.TestModeConfig
import app.belmeria.BelmeRiaCollectionDto
import app.belmeria.BelmeRiaCollectionListDto

class SwitchFunction(@JvmField val payload: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * The repository argument is not stored; only the request becomes the payload, paired with
     * kind 14.
     */
    constructor(repository: CollectionRepository, request: BelmeRiaCollection) : this(request, 14)

    override fun invoke(t: Any?): Any? {
        return when (kind) {
            // Returns the third element of a Triple payload as a Drawable, or null when the
            // payload itself is null.
            6 -> {
                val p0 = payload
                (p0 as Triple<*, *, *>?)?.third as Drawable?
            }
            7 -> {
                val t0 = t
                val builder = t0 as ClassSerialDescriptorBuilder
                // Replaces whatever annotations the descriptor builder holds with an empty list.
                builder.annotations = emptyList()
                Unit
            }
            10 -> {
                val p0 = payload
                val t0 = t
                val position = t0 as Int

                p0 as MultiTypeAdapter2
                // The item at the given position is looked up and passed on only when the adapter
                // has a listener; otherwise the call does nothing.
                p0.listener?.let { listener ->
                    val model = p0.getItem(position)
                    (listener as ReportListUiUpdater).invoke(model)
                }
                Unit
            }
            // kind 13 moved to app.functions2.PronunciationAttemptMapper (nothing creates it): mapped another version's PronunciationAttempt and CoursePronunciationAnalyzeDto words into a pronunciation result (copyWithMoraAndX, tf/split)
            14 -> {
                val request = payload as BelmeRiaCollection
                val response = t as BelmeRiaCollectionListDto
                // Renames only the entry whose id, as a string, equals the request's collectionId,
                // so id 5 matches the request id "5". A null updatedAt on the request keeps the
                // stored value, and a null collections list stays null.
                val updatedCollections = response.collections?.map { collection ->
                    // Same id rule as CollectionRepository's (private) matchesId.
                    if (collection.collectionId?.toString() == request.collectionId) {
                        collection.copy(
                            name = request.name,
                            updatedAt = request.updatedAt ?: collection.updatedAt,
                        )
                    } else {
                        collection
                    }
                }
                response.copy(collections = updatedCollections as ArrayList<BelmeRiaCollectionDto>?)
            }
            15 -> {
                val p0 = payload as BelmeRiaViewModel
                val progress = t as Int
                // update applies the copy to the current state, so only progress changes and every
                // other field keeps its value.
                p0.uiState.update { state ->
                    state.copy(
                        progress = progress,
                    )
                }
                Unit
            }
            17 -> {
                val p0 = payload
                val t0 = t
                val i = t0 as Int
                // Posting to the main looper makes the updater run later on the UI thread, even
                // when this function is called from another thread.
                android.os.Handler(android.os.Looper.getMainLooper())
                    .post(DispatchTask(p0 as ExperienceUpdater, i, 29))
                Unit
            }
            18 -> {
                val p0 = payload
                val t0 = t
                val i = t0 as Int
                val cfgMode = p0 as TestModeConfig
                // Trades i water for one bottle in the fake gamification state, so water 7 with i
                // 3 gives water 4 and one more bottle. A non-positive i, an i above the current
                // water, or an unparsable state returns null and writes nothing.
                AppTextViewUtils.parseProgressState(cfgMode.getFakeGamification())?.let { fake ->
                    val water = fake.water
                    if (i > 0 && water >= i) {
                        fake.copy(water = water - i, bottles = fake.bottles + 1)
                            .let { newFake ->
                                val exprTokens3 = listOf(
                                    "streak=${newFake.streak}",
                                    "water=${newFake.water}",
                                    "bottles=${newFake.bottles}",
                                    "stage=${newFake.stage}",
                                    "today=${if (newFake.todayDone) 1 else 0}"
                                )
                                // Stores the new state as a custom string such as
                                // custom:streak=2;water=4;bottles=1;stage=0;today=1, then returns
                                // the new water and bottle counts.
                                cfgMode.setFakeGamification(
                                    "custom:" + exprTokens3.joinToString(";")
                                )
                                ExchangeRecordResponse(
                                    water = newFake.water,
                                    bottles = newFake.bottles
                                )
                            }
                    } else null
                }
            }
            19 -> {
                val p0 = payload
                val t0 = t
                (p0 as BaseQuestionFragment<*>).onAiModeChanged(t0 as Boolean)
                Unit
            }
            // kinds 0-5, 8, 9, 11, 12 and 16 moved to app.functions2.SwitchFunctionUncreatedKinds; the default branch moved to
            // app.functions2.WritingAnswerTtsPoll (nothing creates them): polled another version's LessonQuestionKind11Fragment TTS settings and submitted its writing answer
            else -> throw IllegalStateException("SwitchFunction: no body for kind $kind")
        }
    }
}
