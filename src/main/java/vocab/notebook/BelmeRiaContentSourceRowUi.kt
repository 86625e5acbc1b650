/*
 * Immutable row value: a PracticeIconUi, an Int nameRes and a nullable Int subRes.
 */
package vocab.notebook

data class BelmeRiaContentSourceRowUi(val icon: PracticeIconUi, val nameRes: Int, val subRes: Int?)
