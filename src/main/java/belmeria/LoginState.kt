package belmeria

/** An event a notebook screen sends after a login check. */
interface LoginState
