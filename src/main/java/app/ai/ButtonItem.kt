/*
 * A labeled debug row that runs one command when tapped.
 */
package app.ai

import app.command.Command

data class ButtonItem(override val label: String, val action: Command) : LabeledOption {
    override fun toString() = "Button(label=$label, action=$action)"
}
