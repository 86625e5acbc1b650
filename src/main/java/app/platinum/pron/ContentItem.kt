/*
 * Holds one fully loaded list entry: its order, rendered detail, selected tab, set of open cards
 * and an optional recording URL.
 */
package app.platinum.pron

import app.pronunciation.DetailTab

/** 表示内容が揃った状態の項目。 */
data class ContentItem(
    override val order: Int,
    val render: PronDetailRender,
    val tab: DetailTab,
    val openCards: Set<Int>,
    val recordingUrl: String?,
) : Ordered {
    override fun toString(): String =
        "Content(order=$order, render=$render, tab=$tab, openCards=$openCards, recordingUrl=$recordingUrl)"
}
