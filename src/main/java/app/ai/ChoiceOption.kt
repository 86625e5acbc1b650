/*
 * Pairs a display label with the command to run when it is picked.
 */
package app.ai

import app.command.Command

data class ChoiceOption(val label: String, val action: Command) {
    override fun toString(): String = "Option(label=$label, action=$action)"
}
