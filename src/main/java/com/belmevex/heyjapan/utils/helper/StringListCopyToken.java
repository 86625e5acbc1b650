package com.belmevex.heyjapan.utils.helper;

import java.util.ArrayList;

/**
 * Captures the same type as StringListToken, as its own class.
 */
class StringListCopyToken extends Th.a_2<ArrayList<String>> {
    public StringListCopyToken() {}
}
