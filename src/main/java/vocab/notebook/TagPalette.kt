package vocab.notebook

import androidx.annotation.AttrRes

/** The theme attributes a notebook badge is drawn with: its background and its text colour. */
data class TagPalette(
    @AttrRes val backgroundAttr: Int,
    @AttrRes val textAttr: Int,
)
