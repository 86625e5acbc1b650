package vocab.notebook.viewmodel

/**
 * Written from its callers: the deleted-words list footer's retry, which ItemAdapter's deleted-words
 * footer (type 1) runs (BelmeRiaFragment4 passes the view model's onRetryLoadMore).
 */
interface DeletedWordsActions {
    fun invoke(): Any?
}
