package app.data.remote

import Th.a_2
import app.config6.SocialConfig

/**
 * A named subclass keeps the nested map type argument at runtime.
 */
class StringListMapTypeToken : a_2<Map<String, List<SocialConfig>>>()
