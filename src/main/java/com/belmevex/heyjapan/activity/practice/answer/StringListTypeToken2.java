package com.belmevex.heyjapan.activity.practice.answer;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// Dung de deserialize danh sach chuoi (ArrayList<String>)
class StringListTypeToken2 extends TypeToken<ArrayList<String>> {
    /**
     * Subclassing keeps ArrayList<String> available at runtime.
     */
    public StringListTypeToken2() {
    }
}
