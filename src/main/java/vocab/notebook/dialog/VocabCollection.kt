/*
 * Holds a collection's id and display name; toString labels it "Collection".
 */
package vocab.notebook.dialog

data class VocabCollection(val collectionId: String, val name: String) {
    override fun toString(): String = "Collection(collectionId=$collectionId, name=$name)"
}
