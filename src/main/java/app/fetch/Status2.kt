package app.fetch

import kotlinx.parcelize.Parcelize
import syrevel.NotebookVariant

/** Open the overall status (progress/mastery) screen. */
@Parcelize
data class Status(val variant: NotebookVariant?) : Destination()
