/*
 * Parameters for starting a session: its type plus optional source type, source id, unit id and
 * name.
 */
package syrevel

data class SessionRequest(
  val type: SessionType,
  val sourceType: SourceType?,
  val sourceId: String?,
  val unitId: String?,
  val sourceName: String?,
)
