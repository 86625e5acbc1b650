package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.model.lesson.Content;

import java.util.ArrayList;

import reflect.TypeHolder;

/**
 * Captures the generic type ArrayList<Content> so Gson in getContent can build Content elements.
 */
class ContentListTypeToken extends TypeHolder<ArrayList<Content>> {
    public ContentListTypeToken() {}
}
