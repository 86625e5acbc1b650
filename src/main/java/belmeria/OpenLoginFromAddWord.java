/*
 * Stateless ApiCoroutineService value. Every instance equals every other, and hashCode returns one
 * fixed constant, which is consistent with that equality.
 */
package belmeria;

public final class OpenLoginFromAddWord implements ApiCoroutineService {
    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof OpenLoginFromAddWord);
    }

    @Override
    public final int hashCode() {
        return -1167449854;
    }

    @Override
    public final String toString() {
        return "OpenLogin(screenSource=vocab_notebook_hub_add_word)";
    }
}
