package app.ui.widget

/**
 * A button label with room for an inline icon before the price: the label [text], the index of
 * the character the icon replaces ([iconStart]) and where the price digits begin ([priceStart]).
 * Written from its callers.
 */
data class PriceLabelLayout(val text: String, val iconStart: Int, val priceStart: Int)
