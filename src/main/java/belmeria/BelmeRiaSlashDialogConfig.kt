package belmeria

/** A command the deleted-words screen sends to its fragment. */
interface BelmeRiaSlashDialogConfig
