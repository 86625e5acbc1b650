package app.events.persistence

import keys.NamedKey

/**
 * Moved from [GraphHelpers] (app.events.persistence): namedKey(name), a factory of keys.NamedKey that nothing calls. No app code calls it; an earlier round had
 * dropped it. The lines stand as they stood in the first commit.
 */
class NamedKeyFactory {
    companion object {

        @JvmStatic
        fun namedKey(name: String): NamedKey {
            return NamedKey(name)
        }
    }
}
