/*
 * Stateless request to open login with the words screen as source. Every instance equals every
 * other, with one fixed hash and string.
 */
package belmeria;

public final class OpenLoginWordsEvent implements NotebookEffect {
    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof OpenLoginWordsEvent);
    }

    @Override
    public final int hashCode() {
        return -1998704743;
    }

    @Override
    public final String toString() {
        return "OpenLogin(screenSource=vocab_notebook_words)";
    }
}
