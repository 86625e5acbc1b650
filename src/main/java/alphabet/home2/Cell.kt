/*
 * Wraps one AlphabetReferenceCellUiModel so it can be used where a LevelRepository is expected.
 */
package alphabet.home2

data class Cell(val model: AlphabetReferenceCellUiModel) : LevelRepository
