package app.clicks

/** A tap on the item at a position (AccountBannerTop2View's banner pages call ClickHandler's). */
interface PositionListener {
    fun onClick(position: Int)
}
