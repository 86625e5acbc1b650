/*
 * Groups the inputs for one evaluation call. Unlike the DTOs, it has no Gson annotations, and
 * every field is required and non-null.
 */
package app.pronunciation.model

import app.pronunciation3.RedirectInput
import app.pronunciation3.SyncRecord
import java.io.File

data class CoursePronunciationEvaluateRequest(
    val key: RedirectInput,
    val referenceText: String,
    val takeId: String,
    val wav: File,
    val language: String,
    val hint: SyncRecord,
)
