/*
 * A labeled row whose options the fragment offers in a picker dialog.
 */
package app.ai

data class ChoiceItem(override val label: String, val options: List<ChoiceOption>) : LabeledOption {
    override fun toString() = "Choice(label=$label, options=$options)"
}
