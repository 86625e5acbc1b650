/*
 * Static debug page for the lesson-completion screen, built once in the static initializer. Lesson
 * counts 0, 3 and 5 become options that each carry a SetLessonFinishCount, and sentence counts 0,
 * 9 and 15 become options that carry SetSpokenTotal. A third entry is a button that runs
 * ResetTouchpointAction, and getItems returns that same list each time.
 */
package app.ai;

import app.collections.CollectionUtils2;
import app.command.ResetTouchpointAction;
import app.command.SetLessonFinishCount;
import app.command.SetSpokenTotal;
import viewutils.StringBuilderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * UC-009 demo — màn hoàn thành bài (Pha 7).
 */
public final class LessonCompletionSource implements DebugPage
{
    public static final LessonCompletionSource instance = new LessonCompletionSource();

    public static final List<Integer> lessonCounts;

    public static final List<Integer> sentenceCounts;

    public static final List<LabeledOption> items;

    static
    {
        final Integer[] lessonArr = new Integer[3];

        // The boxed zero is kept in lzero and reused as the first sentence count, so both lists
        // start at 0.
        Integer lzero = lessonArr[0] = 0;
        lessonArr[1] = 3;
        lessonArr[2] = 5;

        lessonCounts = com.bumptech.glide.BindingHelpers.listOfElements(lessonArr);
        sentenceCounts = com.bumptech.glide.BindingHelpers.listOfElements(new Integer[]{
                lzero,
                9,
                15
        });

        Iterable lessons = (Iterable) lessonCounts;
        ArrayList lessonOptions = new ArrayList<>(CollectionUtils2.sizeOrDefault(lessons, 10));
        // Each count feeds both the label, built by StringBuilderHelper.wrapInt from the count and
        // two text pieces, and the command; for count 3 the option carries
        // SetLessonFinishCount(3).
        for (Number number : (Iterable<Number>) lessons)
        {
            int p9 = number.intValue();
            lessonOptions.add(new ChoiceOption(
                    StringBuilderHelper.wrapInt(
                            p9,
                            "\u0110\u00e3 xong ",
                            " b\u00e0i"

                    ), new SetLessonFinishCount(p9)));
        }
        ChoiceItem lessonItem = new ChoiceItem("\u0110\u1eb7t b\u1ed9 \u0111\u1ebfm b\u00e0i (3 \u21d2 m\u1ed1c 4, 5 \u21d2 m\u1ed1c 6)", lessonOptions);

        Iterable sentences = (Iterable) sentenceCounts;
        ArrayList sentenceOptions = new ArrayList<>(CollectionUtils2.sizeOrDefault(sentences, 10));
        for (Number number : (Iterable<Number>) sentences)
        {
            int p9 = number.intValue();
            // These labels are plain concatenation, so count 9 gives 9 followed by the word
            // suffix, and the option carries SetSpokenTotal(9).
            sentenceOptions.add(new ChoiceOption(
                    p9 + " c\u00e2u", new SetSpokenTotal(p9)
            ));
        }

        // Entry order here is the order getItems reports: lesson counts, then sentence totals,
        // then the reset button.
        items = com.bumptech.glide.BindingHelpers.listOfElements(new LabeledOption[]{
                lessonItem,
                new ChoiceItem("\u0110\u1eb7t t\u1ed5ng c\u00e2u \u0111\u00e3 n\u00f3i", sentenceOptions),
                new ButtonItem("Xo\u00e1 m\u1ed1c th\u1ebb \u0111\u00e3 hi\u1ec7n", ResetTouchpointAction.INSTANCE)});
    }

    @Override
    public final String getTitle()
    {
        return "UC-009 m\u00e0n ho\u00e0n th\u00e0nh b\u00e0i (Pha 7)";
    }

    @Override
    public final List<LabeledOption> getItems()
    {
        return LessonCompletionSource.items;
    }
}
