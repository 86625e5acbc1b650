package com.belmevex.heyjapan.utils.helper;

import java.util.ArrayList;

/**
 * Subclass keeps ArrayList<String> as a generic supertype at runtime.
 */
class StringListToken extends Th.a_2<ArrayList<String>> {
    public StringListToken() {}
}
