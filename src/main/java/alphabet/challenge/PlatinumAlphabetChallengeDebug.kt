/*
 * Holds five debug override values, all defaulting to null or false. They are Parcelable, so they
 * can pass through a Bundle.
 */
package alphabet.challenge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Debug overrides for the platinum alphabet challenge.
 */
@Parcelize
data class PlatinumAlphabetChallengeDebug(
    val nameInput: String? = null,
    val submitName: Boolean = false,
    val autoScore: Boolean = false,
    val micDenied: Boolean = false,
    val katakanaInput: String? = null
) : Parcelable {
    /**
     * Produces the same text as the generated data-class toString, listing all five properties in
     * declaration order.
     */
    override fun toString(): String =
        "PlatinumAlphabetChallengeDebug(nameInput=$nameInput, submitName=$submitName, " +
                "autoScore=$autoScore, micDenied=$micDenied, katakanaInput=$katakanaInput)"

}
