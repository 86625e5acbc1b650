package app.belmeria

import Qh.b_2

/**
 * Defaults to null, so a no-argument instance has null batches, not an empty list.
 */
data class BelmeRiaMigrationPendingDto(
    @b_2("batches")
    val batches: List<BelmeRiaMigrationImportRequestDto>? = null,
)
