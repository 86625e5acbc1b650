package app.belmeria

import java.util.Locale
import syrevel.AcceptedResult
import syrevel.NotebookGameSummary
import syrevel.NotebookSession

/**
 * The game-result request for this summary: [language] and [timezone] of the device, the client
 * record id that makes a re-send a duplicate, and one item per word. The score sent is the number
 * of words answered correctly. A word whose id is not numeric (the server only hands out numeric
 * vocabulary ids) is left out rather than sent with a made-up id.
 */
fun NotebookGameSummary.toRequestDto(language: String, timezone: String, clientRecordId: String): BelmeRiaGameResultRequestDto =
    BelmeRiaGameResultRequestDto(
        language,
        timezone,
        clientRecordId,
        endReason.key,
        results.mapNotNullTo(ArrayList()) { result ->
            result.wordId.toLongOrNull()?.let { id ->
                BelmeRiaGameResultItemDto(result.outcome.name.lowercase(Locale.ROOT), id, result.usedHint)
            }
        },
        durationMs,
        correctCount,
    )

/**
 * What the server accepted for the game of [summary] in [session]: the trial counters (null when
 * the response has no trial block), whether the lesson was marked done and whether the result was a
 * duplicate. Absent flags count as false.
 */
@Suppress("UNUSED_PARAMETER")
fun BelmeRiaGameResultResponseDto.toAcceptedResult(summary: NotebookGameSummary, session: NotebookSession): AcceptedResult =
    AcceptedResult(
        gameTrial?.remaining,
        gameTrial?.consumed == true,
        markDone?.applied == true,
        duplicate == true,
        gameTrial?.unlimited == true,
        gameTrial?.limit,
        gameTrial?.used,
    )
