package vocab.notebook

import syrevel.TopicColor

/** The icon of a practice source row: a drawable resource tinted with a topic color. */
data class PracticeIconUi(val icon: Int, val tone: TopicColor)
