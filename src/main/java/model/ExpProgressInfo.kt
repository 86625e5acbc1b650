package model

/**
 * What ExpProgressView shows: the experience gained, a title and subtitle (text or string
 * resource), the percent count, and the bar's fill ratio when showProgress is set.
 */
data class ExpProgressInfo(
    val expAmount: Int,
    val title: String? = null,
    val titleRes: Int? = null,
    val subtitle: String? = null,
    val subtitleRes: Int? = null,
    val count: Int = 0,
    val progressRatio: Float = 0f,
    val showProgress: Boolean = true,
)
