package app.fetch

import kotlinx.parcelize.Parcelize
import syrevel.SourceType

/** Open the practice-source picker, optionally preselected. */
@Parcelize
data class PracticeSource(val preselect: SourceType?) : Destination()
