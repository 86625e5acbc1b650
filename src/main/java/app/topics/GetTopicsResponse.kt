package app.topics

import Co.r_2
import com.google.android.gms.internal.ads.zzgvm
import java.util.Objects

class GetTopicsResponse {

    val topics: List<*>
    val encryptedTopics: r_2

    constructor(topics: zzgvm) {
        this.topics = topics
        // This constructor always sets encryptedTopics to r_2.b.
        this.encryptedTopics = r_2.b
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetTopicsResponse) return false

        val otherTopics: List<*> = other.topics
        val otherEncryptedTopics: r_2 = other.encryptedTopics

        if (topics.size != otherTopics.size) return false

        val thisEncrypted: r_2 = encryptedTopics

        // Compared as sets once sizes match, so order is ignored and duplicates count once: [a, a,
        // b] equals [a, b, b].
        val thisTopicsSet = HashSet<Any?>(topics)
        val otherTopicsSet = HashSet<Any?>(otherTopics)
        val thisEncryptedSet = HashSet<Any?>(thisEncrypted)
        val otherEncryptedSet = HashSet<Any?>(otherEncryptedTopics)

        return thisTopicsSet == otherTopicsSet && thisEncryptedSet == otherEncryptedSet
    }

    override fun hashCode(): Int {
        return Objects.hash(topics, encryptedTopics)
    }

    override fun toString(): String {
        return "GetTopicsResponse: Topics=$topics, EncryptedTopics=$encryptedTopics"
    }
}
