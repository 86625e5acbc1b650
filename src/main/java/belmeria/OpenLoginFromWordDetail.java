/*
 * Stateless UiEvent value. All instances are equal, and each hashes to the same fixed constant.
 */
package belmeria;

public final class OpenLoginFromWordDetail implements UiEvent {
    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof OpenLoginFromWordDetail);
    }

    @Override
    public final int hashCode() {
        return 1531301910;
    }

    @Override
    public final String toString() {
        return "OpenLogin(screenSource=vocab_notebook_word_detail)";
    }
}
