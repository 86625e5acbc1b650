/*
 * Gson body for the "set_account" op, carrying a nullable tier.
 */
package app.belmeria

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.models.BelmeRiaExplicitNullStringAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class BelmeRiaDevSetAccountOpDto(
    @SerializedName("op")
    val op: String = "set_account",
    @JsonAdapter(value = BelmeRiaExplicitNullStringAdapter::class, nullSafe = false)
    @SerializedName("tier")
    val tier: String?
)
