/*
 * Stateless request to open login with the collection screen as source. All instances are equal,
 * share one constant hash and print the same text.
 */
package belmeria;

public final class OpenLoginCollectionEvent implements CollectionAction {
    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof OpenLoginCollectionEvent);
    }

    @Override
    public final int hashCode() {
        return -1699729490;
    }

    @Override
    public final String toString() {
        return "OpenLogin(screenSource=vocab_notebook_collection)";
    }
}
