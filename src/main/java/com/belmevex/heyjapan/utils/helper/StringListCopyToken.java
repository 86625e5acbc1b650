/*
 * Gson type token for ArrayList<String>, used to deserialise JSON string lists.
 */
package com.belmevex.heyjapan.utils.helper;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

class StringListCopyToken extends TypeToken<ArrayList<String>> {
    public StringListCopyToken() {}
}
