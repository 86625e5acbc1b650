/*
 * Captures ArrayList<String> for Gson, since erased generics otherwise lose the element type.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class SecondStringListTypeToken extends TypeToken<ArrayList<String>> {
    public SecondStringListTypeToken() {}
}
