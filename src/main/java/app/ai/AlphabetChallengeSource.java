/*
 * Static debug page holding two entries: a choice whose six options each build a SetAlphaProgress
 * for the hiragana or katakana table, and a button that runs ClearGuestNames. The list is built
 * once in the static initializer, and getItems returns that same list on every call.
 */
package app.ai;

import app.collections.ListUtils;
import app.command.ClearGuestNames;
import app.command.SetAlphaProgress;
import app.kana.KanaTables;

import java.util.ArrayList;
import java.util.List;

/**
 * Trang debug UC-005: bảng chữ cái.
 */
public final class AlphabetChallengeSource implements DebugPage
{
    public static final AlphabetChallengeSource instance = new AlphabetChallengeSource();

    public static final List<LabeledOption> items;

    static
    {
        // These locals are assigned inside the first option of each script, so the full-table
        // option for the same script reuses the same table reference from KanaTables.
        ArrayList hiragana;
        ArrayList katakana;

        // For each script the three options pass, in order, ListUtils.take of the table with 5,
        // the whole table, and null.
        items = com.bumptech.glide.BindingHelpers.listOfElements(new LabeledOption[]{
                new ChoiceItem("Ch\u1eef \u0111\u00e3 h\u1ecdc gi\u1ea3 (m\u00e0n ho\u00e0n th\u00e0nh m\u1ed1c)",
                        com.bumptech.glide.BindingHelpers.listOfElements(new ChoiceOption[]{
                                new ChoiceOption("Hiragana: h\u00e0ng \u3042 (Free b\u00e0i 5)",
                                        new SetAlphaProgress("hiragana", ListUtils.take(hiragana = KanaTables.hiragana, 5))),
                                new ChoiceOption("Hiragana: \u0111\u1ee7 46 (Premium xong b\u1ea3ng)",
                                        new SetAlphaProgress("hiragana", hiragana)),
                                new ChoiceOption("Hiragana: b\u1ecf gi\u1ea3 \u2014 theo server",
                                        new SetAlphaProgress("hiragana", null)),
                                new ChoiceOption("Katakana: h\u00e0ng \u30a2 (Free b\u00e0i 5)",
                                        new SetAlphaProgress("katakana", ListUtils.take(katakana = KanaTables.katakana, 5))),
                                new ChoiceOption("Katakana: \u0111\u1ee7 46 (Premium xong b\u1ea3ng)",
                                        new SetAlphaProgress("katakana", katakana)),
                                new ChoiceOption("Katakana: b\u1ecf gi\u1ea3 \u2014 theo server",
                                        new SetAlphaProgress("katakana", null))})),
                new ButtonItem("Xo\u00e1 t\u00ean kh\u00e1ch \u0111\u00e3 l\u01b0u", ClearGuestNames.instance)
        });
    }

    @Override
    public final String getTitle()
    {
        return "UC-005 b\u1ea3ng ch\u1eef c\u00e1i (Pha 5)";
    }

    @Override
    public final List<LabeledOption> getItems()
    {
        return AlphabetChallengeSource.items;
    }
}
