/*
 * Keeps the suspended state of AlphabetLessonBuilder.loadLesson, the widest of these frames: a
 * script, a character set, a list, a map, three texts, two characters, two listen-and-choose
 * questions, two words and a loop index, along with the last result and a step label. Each
 * resumption re-enters loadLesson with this object, so values kept across a suspension live in
 * these fields.
 */
package alphabet.lesson.questions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.alphabet.lesson.AlphabetLessonCharacter;
import app.alphabet.lesson.AlphabetLessonListenChooseQuestion;
import app.alphabet.lesson.AlphabetLessonWord;
import app.alphabet.lesson.WritingScript;
import app.alphabet3.LessonCharacterSet;

import java.util.List;
import java.util.Map;

public final class PlanScheduleContinuation extends ContinuationImpl {
    public String thirdText;
    public AlphabetLessonCharacter otherCharacter;
    public AlphabetLessonListenChooseQuestion otherQuestion;
    public AlphabetLessonWord otherWord;
    public int index;
    public Object result;
    public int label;
    public String firstText;
    public WritingScript script;
    public LessonCharacterSet characterSet;
    public List list;
    public AlphabetLessonCharacter character;
    public AlphabetLessonListenChooseQuestion question;
    public AlphabetLessonWord word;
    public Map map;
    public String secondText;
    public final AlphabetLessonBuilder builder;

    public PlanScheduleContinuation(AlphabetLessonBuilder alphabetLessonBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.builder = alphabetLessonBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.builder.loadLesson(null, null, null, this);
    }
}
