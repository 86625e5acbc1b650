/*
 * Describes a session source by SourceType, optional id, name, optional unit id and whether words
 * due today are included, compared and hashed by all five fields.
 */
package syrevel

public class VocabSessionSource(
  public val type: SourceType,
  public val id: String?,
  public val name: String,
  public val includesDueToday: Boolean,
  public val unitId: String?,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VocabSessionSource) return false
    if (type != other.type) return false
    if (id != other.id) return false
    // Names compare as case-sensitive strings, so "Unit 1" and "unit 1" make different sources.
    if (name != other.name) return false
    if (includesDueToday != other.includesDueToday) return false
    if (unitId != other.unitId) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = type.hashCode()
    // A null id or unitId hashes as 0.
    result = 31 * result + (id?.hashCode() ?: 0)
    result = 31 * result + name.hashCode()
    result = 31 * result + includesDueToday.hashCode()
    result = 31 * result + (unitId?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints under the BelmeRiaSessionSource label.
   */
  public override fun toString(): String =
      "BelmeRiaSessionSource(type=$type, id=$id, name=$name, includesDueToday=$includesDueToday, unitId=$unitId)"
}
