/*
 * Holds plain and encrypted topic lists and compares each pair as an unordered set, with a hash
 * built from the same sets.
 */
package app.topics

import java.util.Objects

class GetTopicsResponse {

    val topics: List<*>
    val encryptedTopics: List<*>

    // topics: the ads SDK's internal immutable list (gms zzgvm), a List.
    constructor(topics: List<*>) {
        this.topics = topics
        // This constructor always sets encryptedTopics to the empty list (Co.r_2.b = kotlin EmptyList).
        this.encryptedTopics = emptyList<Any?>()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetTopicsResponse) return false

        val otherTopics: List<*> = other.topics
        val otherEncryptedTopics: List<*> = other.encryptedTopics

        // The size check runs before the set comparison. So [a, a, b] and [a, b, b] still compare
        // equal, while [a, b] and [a, a, b] do not.
        if (topics.size != otherTopics.size) return false

        val thisEncrypted: List<*> = encryptedTopics

        val thisTopicsSet = HashSet<Any?>(topics)
        val otherTopicsSet = HashSet<Any?>(otherTopics)
        val thisEncryptedSet = HashSet<Any?>(thisEncrypted)
        val otherEncryptedSet = HashSet<Any?>(otherEncryptedTopics)

        return thisTopicsSet == otherTopicsSet && thisEncryptedSet == otherEncryptedSet
    }

    override fun hashCode(): Int {
        // Hashes the same sets that equals compares, so equal responses share a hash regardless of
        // list order.
        return Objects.hash(HashSet<Any?>(topics), HashSet<Any?>(encryptedTopics))
    }

    override fun toString(): String {
        return "GetTopicsResponse: Topics=$topics, EncryptedTopics=$encryptedTopics"
    }
}
