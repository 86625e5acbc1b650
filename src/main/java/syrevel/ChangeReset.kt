package syrevel

/** A VocabChange sent after the notebook's account changed (guest sign-in), so screens reload. */
data object ChangeReset : VocabChange
