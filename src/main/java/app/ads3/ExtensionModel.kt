/*
 * Immutable data record of ad identifiers, URLs, tracker lists, info icon and render engine.
 */
package app.ads3

data class ExtensionModel(
    val impressionid: String,
    val crtype: String,
    val adId: String,
    val cgn: String,
    val template: String,
    val videoUrl: String,
    val imptrackers: List<Any?>,
    val params: String,
    val clkp: Int,
    val baseUrl: String,
    val infoIcon: InfoIconModel,
    val renderEngine: ValueType,
    val scripts: List<Any?>
) {
    /**
     * Defaults: empty strings and lists, zero clkp, UNKNOWN engine, fixed base URL.
     */
    constructor() : this("", "", "", "", "", "", emptyList(), "", 0, "https://live.chartboost.com", InfoIconModel("", ""), ValueType.UNKNOWN, emptyList())
}
