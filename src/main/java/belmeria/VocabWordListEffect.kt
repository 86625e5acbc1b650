package belmeria

/** A navigation event of the notebook word list. */
interface VocabWordListEffect
