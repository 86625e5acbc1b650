package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * The "migration" block of the notebook home: where the move of the old notebook to the server
 * stands. state is the server's key of a MigrationState ("none", "running", "done"...); it may be missing.
 */
data class MigrationStatusDto(
    @SerializedName("state") val state: String? = null,
)
