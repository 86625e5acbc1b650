/*
 * Adapts one FlowCollector to several mapping and filtering steps, picked by a switchIndex fixed
 * at construction. Each emit casts the value to the type its case expects, derives a result and
 * forwards it to downstream; cases 5 and 6 can return early instead, which drops the value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package belmeria

import app.lesson.download2.LoadedPriceState
import app.lesson.download2.OfferUiState
import androidx.datastore.core.State as LoadResult
import androidx.datastore.core.ReadException as LoadResultError
import androidx.datastore.core.UnInitialized as LoadResultIdle
import androidx.datastore.core.Data as LoadResultPage
import androidx.datastore.core.Final as LoadResultPending
import chat.toConversation
import conversation.ConversationEntity
import belmeria.BelmeRiaWritingUiState as WritingUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each value as selected by [switchIndex] and passes it on to [downstream];
 * the filtering cases drop a value instead of passing it on.
 */
class MappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val switchIndex: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (switchIndex) {
            // A null result is forwarded as null; otherwise the copy takes isBusy from the outer
            // state and sets durationMs to zero.
            0 -> (value as FlashcardUiState).result?.copy(isBusy = value.isBusy, durationMs = 0)
            1 -> (value as WritingUiState).result?.copy(isBusy = value.isBusy, durationMs = 0)
            2 -> (value as List<ConversationEntity>)
                .map { entity -> entity.toConversation() }
            3 -> (value as OfferUiState).price is LoadedPriceState
            // Unwraps a loaded page's value and rethrows a read error; the idle and pending states
            // are treated as impossible and throw.
            4 -> when (val result = value as LoadResult<*>) {
                is LoadResultError -> throw result.readException
                is LoadResultPage -> result.value
                is LoadResultIdle, is LoadResultPending -> throw IllegalStateException(
                    "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                )
            }
            5 -> value ?: return
            // Passes only true and drops false; the else case casts only as a check, then forwards
            // Unit.
            6 -> if (value as Boolean) value else return
            else -> {
                value as Boolean
                Unit
            }
        }.let { downstream.emit(it) }
    }
}
