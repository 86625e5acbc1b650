/*
 * Gson-mapped wrapper holding an optional list of pending migration import batches.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaMigrationPendingDto(
    @SerializedName("batches")
    val batches: List<BelmeRiaMigrationImportRequestDto>? = null,
)
