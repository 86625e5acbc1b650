package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.lessoncomplete

import app.drawing.CardSpec
import app.drawing.IconStyle
import app.drawing.RowStyle
import app.drawing.TrailingIcon

/** The card looks of the lesson-complete touchpoint (PlatinumTouchpointCollector). */
object TouchpointSpecs {
    /**
     * The spoken-count card: a stack, the only layout that shows the price caption and the
     * full-width call-to-action button the collector fills.
     */
    val cardSpec: CardSpec = CardSpec(RowStyle.STACK)

    /**
     * The Platinum card: a row, so its body line shows, with the trailing arrow that makes the
     * whole card tappable (the collector sets onCardClick).
     */
    val platinumSpec: CardSpec = CardSpec(RowStyle.ROW, IconStyle.ICON_CIRCLE_36, TrailingIcon.ARROW_24)
}
