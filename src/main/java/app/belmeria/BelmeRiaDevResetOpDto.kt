/*
 * Gson-serialized reset operation naming its targets; the secondary constructor fixes op to
 * "reset".
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaDevResetOpDto(
    @SerializedName("op")
    val op: String,
    @SerializedName("targets")
    val targets: List<String>,
) {
    constructor(targets: List<String>) : this("reset", targets)
}
