package vocab.notebook.deleted

/**
 * Written from its callers: the deleted-words list's restore tap, which ItemAdapter's deleted-words
 * rows (type 1) hand the tapped word's id (BelmeRiaFragment4 passes the view model's onRestoreClick).
 */
interface DeletedWordsCallback {
    fun invoke(p1: Any?): Any?
}
