/*
 * Gson type token for ArrayList<String>, the same type StringListCopyToken captures.
 */
package com.belmevex.heyjapan.utils.helper;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

class StringListToken extends TypeToken<ArrayList<String>> {
    public StringListToken() {}
}
