package com.belmevex.heyjapan.utils.retrofit;

import java.util.ArrayList;

/**
 * Subclassing keeps the generic list type for Gson parsing of favorite_grammar content.
 */
class StringListToken extends Th.a_2<ArrayList<String>> {
}
