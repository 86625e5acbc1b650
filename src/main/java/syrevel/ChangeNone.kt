package syrevel

/**
 * A VocabChange that names no single word: the notebook's words changed in bulk (a course synced,
 * a lesson reported), so open collections sync again.
 */
data object ChangeNone : VocabChange
