/*
 * Stateless request to open login with the deleted-words screen as source. All instances are equal
 * to each other, hash alike and print identically.
 */
package belmeria;

public final class OpenLoginDeletedWordsEvent implements BelmeRiaSlashDialogConfig {
    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof OpenLoginDeletedWordsEvent);
    }

    @Override
    public final int hashCode() {
        return 1364237299;
    }

    @Override
    public final String toString() {
        return "OpenLogin(screenSource=vocab_notebook_deleted_words)";
    }
}
