package app.audio.ducking


import app.util2.concat3

class InterruptionType(@JvmField val name: String) {
    /**
     * Equality uses name only, so two instances with the same name are equal.
     */
    override fun equals(interruptionType: Any?): Boolean {
        if (this === interruptionType)
            return true
        if (interruptionType !is InterruptionType)
            return false
        return this.name == interruptionType.name
    }

    /**
     * Hashes the same field equals compares, keeping equal instances in the same hash bucket.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return concat3("InterruptionType(name=", name, ")")
    }

    companion object {
        @JvmField
        val APP_LIFECYCLE: InterruptionType = InterruptionType("APP_LIFECYCLE")

        @JvmField
        val AUDIO: InterruptionType = InterruptionType("AUDIO")
    }

}
