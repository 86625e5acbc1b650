/*
 * Impression id with URL lists for viewable, not-viewable and undetermined outcomes.
 */
package app.ads3

data class ViewableImpression(val id: String?, val viewableUrls: ArrayList<Any?>, val notViewableUrls: ArrayList<Any?>, val viewUndeterminedUrls: ArrayList<Any?>)
