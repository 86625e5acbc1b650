/*
 * Checks sign-in and password form input and returns either a localized error message or null when
 * the input passes. Each check reads the device language from AppPreferences and resolves the
 * message through getStringAuto. The checks run in a fixed order, and the first failure decides
 * the message.
 */
package validation

import android.content.Context
import android.util.Patterns
import app.util5.getStringAuto
import auth.MessageSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import profile.FormError
import profile.PasswordChangeMode
import profile.ValidationError

class CredentialValidator @Inject constructor(
    @ApplicationContext val context: Context,
    @ApplicationContext val messages: Context,
) {

    /**
     * Returns the field-required message for a blank address, the invalid-email message for any
     * failed check, and null when the address passes. An address containing gmail.com returns
     * right after its gmail check and skips the generic domain checks below.
     */
    fun validateEmail(email: String): String? {
        val language =
            AppPreferences.getInstance(context).getLanguageDeviceOrDefault(context)
        if (email.isBlank()) {
            return context.getStringAuto(R.string.auth_error_field_required, language)
        }

        // Later checks use the trimmed text, so surrounding spaces do not make an address invalid.
        val e = email.trim()
        if (e.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(e).matches()) {
            return context.getStringAuto(R.string.auth_error_email_invalid, language)
        }

        // Frequent misspellings of the gmail domain are rejected outright
        val commonDomains = listOf("@gmail.con", "@gmial.com")
        if (commonDomains.any { e.contains(it) }) {
            return context.getStringAuto(R.string.auth_error_email_invalid, language)
        }

        // A gmail address must have the domain directly after the "@"
        if (e.contains("gmail.com")) {
            val index = e.indexOf("gmail.com")
            if (index > 0) {
                val charBefore = e.substring(index - 1, index)
                if (charBefore != "@") {
                    return context.getStringAuto(R.string.auth_error_email_invalid, language)
                }
            } else {
                return context.getStringAuto(R.string.auth_error_email_invalid, language)
            }
            return null
        }

        val domainPart = e.substringAfter("@", e)
        val parts = domainPart.split(".")
        if (parts.size < 2) {
            return context.getStringAuto(R.string.auth_error_email_invalid, language)
        }
        if (parts.any { it.isEmpty() }) {
            return context.getStringAuto(R.string.auth_error_email_invalid, language)
        }
        if (e.contains(" ") || e.contains("..") || e.contains(".@") || e.contains("@.")) {
            return context.getStringAuto(R.string.auth_error_email_invalid, language)
        }
        if (!e.contains("@") || e.split("@").size != 2) {
            return context.getStringAuto(R.string.auth_error_email_invalid, language)
        }

        val domain = e.split("@")[1]
        if (!domain.contains(".")) {
            return context.getStringAuto(R.string.auth_error_email_invalid, language)
        }

        return null
    }

    fun validatePassword(password: String): String? {
        val language =
            AppPreferences.getInstance(context).getLanguageDeviceOrDefault(context)
        if (password.isBlank()) {
            return context.getStringAuto(R.string.auth_error_field_required, language)
        }
        // Length counts the characters of the untrimmed text, so abc gives the too-short message
        // while abcdef passes.
        if (password.length < 6) {
            return context.getStringAuto(R.string.auth_error_password_short, language)
        }
        return null
    }

    /**
     * The field errors of a password form, as the change-password screen submits it: the new
     * password must pass [validatePassword] and the confirmation must equal it. [mode] and
     * [oldPassword] are checked by the server (a refused current password comes back as an error).
     */
    fun submit(mode: PasswordChangeMode, oldPassword: String, newPassword: String, confirmPassword: String): FormError =
        FormError(
            oldPasswordError = null,
            newPasswordError = if (validatePassword(newPassword) != null) ValidationError.TOO_SHORT else null,
            confirmPasswordError = if (confirmPassword != newPassword) ValidationError.MISMATCH else null,
        )
}
