package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron

import kotlinx.coroutines.flow.Flow

/** Collects this flow's non-null values into [action]; nulls (nothing to show yet) are skipped. */
suspend fun <T : Any> Flow<T?>.collectNotNull(action: suspend (T) -> Unit) {
    collect { value -> if (value != null) action(value) }
}
