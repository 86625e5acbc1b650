/*
 * Carries a unit learning target and is sent as a NotebookToastEvent.
 */
package belmeria

data class StartLearning(
    val target: BelmeRiaUnitLearningTarget
) : NotebookToastEvent
