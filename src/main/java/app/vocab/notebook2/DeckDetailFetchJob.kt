/*
 * Loads the detail of one notebook word through the repository's local source and turns the
 * returned record into a BelmeRiaWordDetail. run parses firstArg into an id and sends it with
 * secondArg as the app id and the language provider's value as the client id. It rejects deleted
 * words before building the header, examples, sources and audio from the record. Blank strings
 * become null throughout via nonBlankOrNull. Examples or sources without a usable meaning or name
 * are dropped rather than failing the whole call.
 */
package app.vocab.notebook2

import app.helpers.unwrap
import app.belmeria.nonBlankOrNull
import mapping.toUnscheduledReason
import mapping.toWordStatus
import belmeria.BelmeRiaDeck2
import syrevel.ServerError
import syrevel.BelmeRiaSourceRef
import syrevel.BelmeRiaWord
import syrevel.BelmeRiaWordAudio
import syrevel.BelmeRiaWordDetail
import syrevel.BelmeRiaWordExample
import syrevel.WordNotInNotebookError

/**
 * Lấy chi-tiết 1 từ, map DTO → [BelmeRiaWordDetail].
 *
 * `vocabularyId` trong DTO (nếu có) thay id parse từ [firstArg]. Nếu DTO
 * `isDeleted = true` → [WordNotInNotebookError]; thiếu id → [ServerError].
 */
class DeckDetailFetchJob(
    private val source: VocabSyncRepository2,
    private val firstArg: String,
    private val secondArg: String
) {
    suspend fun run(): BelmeRiaWordDetail {
        val resolvedVocabId = source.parseId(firstArg)

        val response = source.localSource.fetchWordDetail(
            vocabId = resolvedVocabId,
            appId = secondArg,
            clientId = source.languageProvider.invoke()
        ).unwrap(source.dispatcher)

        // Từ đã xoá phải coi như không có trong sổ.
        if (response.isDeleted == true) {
            throw WordNotInNotebookError.INSTANCE
        }

        // The record's own vocabularyId wins and the parsed id is only a fallback: a request
        // parsed as 12 that returns vocabularyId 57 gives a header id of "57".
        val resolvedId = response.vocabularyId ?: resolvedVocabId
        val dto = response.withVocabularyId(resolvedId)

        // Reached only when the copy still has no id after withVocabularyId; the error is built
        // with null fields.
        val vocabularyId = dto.vocabularyId ?: throw ServerError(null, null, false)

        // Nullable flags collapse to false through == true, a missing meaning becomes "", and the
        // last field is always null here.
        val header = BelmeRiaWord(
            vocabularyId.toString(),
            BelmeRiaDeck2.formatText(dto.wordKana),
            BelmeRiaDeck2.formatText(dto.wordRomaji),
            BelmeRiaDeck2.formatPartOfSpeech(dto.partOfSpeech),
            dto.mean ?: "",
            BelmeRiaDeck2.toLevel(dto.level),
            toWordStatus(dto.status),
            toUnscheduledReason(dto.unscheduledReason),
            dto.isFavorite == true,
            dto.isHidden == true,
            nonBlankOrNull(dto.audioUrl),
            null
        )

        val imageUrl = nonBlankOrNull(dto.imageUrl)
        val memoryLabel = nonBlankOrNull(dto.memoryLabel)

        // An example is skipped entirely when its meaning is null or blank; every other field may
        // be null on its own.
        val examples = dto.examples.orEmpty().mapNotNull { example ->
            val meaning = example.meaning?.takeUnless { it.isBlank() } ?: return@mapNotNull null
            BelmeRiaWordExample(
                meaning,
                nonBlankOrNull(example.kana),
                nonBlankOrNull(example.romaji),
                nonBlankOrNull(example.text),
                // Chỉ giữ URL http/https.
                nonBlankOrNull(example.audioUrl)?.takeIf {
                    it.startsWith("http://", ignoreCase = true) ||
                        it.startsWith("https://", ignoreCase = true)
                }
            )
        }

        // Bỏ các source đã xoá, sắp theo tên.
        val sources = dto.sources.orEmpty()
            .filter { item -> item.isDeleted != true }
            .mapNotNull { item ->
                val name = item.name?.takeUnless { it.isBlank() } ?: return@mapNotNull null
                // Sources reach this point with deleted ones already filtered out. topicId is kept
                // as text. sortedBy uses plain String ordering, which is case-sensitive, so "Zed"
                // sorts before "abc".
                BelmeRiaSourceRef(
                    BelmeRiaDeck2.toSourceType(item.type),
                    nonBlankOrNull(item.id),
                    name,
                    nonBlankOrNull(item.deeplink),
                    item.topicId?.toString()
                )
            }.sortedBy { it.name }

        return BelmeRiaWordDetail(
            header,
            imageUrl,
            memoryLabel,
            examples,
            sources,
            dto.isDeleted == true,
            dto.restoreDaysLeft,
            BelmeRiaWordAudio(
                nonBlankOrNull(dto.audio?.femaleAudioUrl),
                // Ưu tiên audio lồng; thiếu thì dùng audioUrl phẳng.
                nonBlankOrNull(dto.audio?.maleAudioUrl) ?: nonBlankOrNull(dto.audioUrl)
            )
        )
    }
}
