/*
 * Fetches one fixed page of dictionary words for a deck from the remote source and maps each
 * usable record into a BelmeRiaDictionaryEntry. The repository then enriches the entries before
 * they are returned as a page. Only the presence of the query matters: it is passed to
 * enrichEntries as a flag.
 */
package app.vocab.notebook2

import app.helpers.unwrap
import belmeria.BelmeRiaDictionaryWordDto
import app.belmeria.nonBlankOrNull
import belmeria.readingSplitter
import syrevel.BelmeRiaDictionaryEntry
import syrevel.BelmeRiaDictionaryPage

/**
 * Tải trang 1 (20 mục) cho [deckId] rồi map sang [BelmeRiaDictionaryPage].
 * `nextCursor` = số trang kế nếu trang đủ 20 mục.
 */
class VocabPageFetchJob(
    private val source: VocabResolveRepository,
    private val deckId: String,
    private val query: String?
) {
    suspend fun run(): BelmeRiaDictionaryPage {
        val userId = source.userIdProvider.invoke()
        // Always requests page 1 with size 20.
        val raw = source.remoteDataSource.search(1, 20, deckId, userId)
            .unwrap(source.errorMapper)
        val words = raw.data.orEmpty()
        val entries = words.mapNotNull { mapWord(it) }
        val items = source.enrichEntries(entries, userId, query != null)
        return BelmeRiaDictionaryPage(
            items = items,
            nextCursor = if (words.size >= 20) "${1 + 1}" else null
        )
    }

    private fun mapWord(dto: BelmeRiaDictionaryWordDto): BelmeRiaDictionaryEntry? {
        // A record with no id or no word is skipped; the id is trimmed.
        val wordId = nonBlankOrNull(dto.wordId)?.trim() ?: return null
        val word = nonBlankOrNull(dto.word) ?: return null
        // Cách đọc: phần đầu của phonetic, rồi cách đọc hợp lệ đầu tiên, cuối cùng là chính từ.
        val wordKana = nonBlankOrNull(dto.phonetic?.trim()?.let { readingSplitter.split(it).firstOrNull() })
            ?: dto.pronunciations?.firstNotNullOfOrNull { nonBlankOrNull(it.kana) }
            ?: word
        // Prefers shortMean, then the first means entry; the result may still be null.
        // partOfSpeech comes only from that first entry.
        val meaningHtml = nonBlankOrNull(dto.shortMean)
            ?: nonBlankOrNull(dto.means?.firstOrNull()?.mean)
        val partOfSpeech = nonBlankOrNull(dto.means?.firstOrNull()?.kind)
        return BelmeRiaDictionaryEntry(
            wordId,
            null,
            word,
            wordKana,
            null,
            meaningHtml,
            partOfSpeech,
            null,
            false,
            false,
            false,
            false,
            null
        )
    }
}
