package belmeria

/** Feedback that a notebook game shows and plays after an answer. */
interface CueDetail
