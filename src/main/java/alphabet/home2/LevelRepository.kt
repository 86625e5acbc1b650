package alphabet.home2

/**
 * One row of the kana reference grid: a section header or a character cell.
 */
interface LevelRepository
