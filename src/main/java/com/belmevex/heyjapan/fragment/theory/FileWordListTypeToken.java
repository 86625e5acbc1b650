package com.belmevex.heyjapan.fragment.theory;

import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject.Theorize.Word;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps the generic list type for Gson when TheoryWordListFragment reads the lesson's word file.
 */
class FileWordListTypeToken extends TypeToken<ArrayList<Word>> {
}
