package belmeria

/** An event a notebook word list sends to its fragment. */
interface CopyBody
