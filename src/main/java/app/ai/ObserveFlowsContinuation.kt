/*
 * A sealed row type with a display label, shared by button and choice rows.
 */
package app.ai

public sealed interface LabeledOption {
  public val label: String
}
