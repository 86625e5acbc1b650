/*
 * Static debug page built once in the static initializer with three entries: a choice that fakes
 * the Premium expiry day and term, a choice that fires each ExpiryPushType at once, and a button
 * that runs ClearExpiryPush. The expiry choice crosses every day offset with every term length and
 * adds a lifetime option per offset, then a final option that removes the fake. getItems returns
 * the same list each time.
 */
package app.ai;

import app.collections.CollectionUtils2;
import app.collections.ListUtils;
import app.command.ClearExpiryPush;
import app.command.FireExpiryPushNow;
import app.command.SetFakeExpiry;
import app.dispatch.HashUtils;
import kotlin.NoWhenBranchMatchedException;
import app.quasalia.ExpiryPushType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Trang debug UC-004: hạn Premium, giả ngày hết hạn E và kỳ hạn.
 */
public final class PremiumExpiryContent implements DebugPage
{
    public static final PremiumExpiryContent instance = new PremiumExpiryContent();

    public static final List<Integer> expiryOffsets;

    public static final List<Integer> expiryCounts;

    public static final List<LabeledOption> items;

    static
    {
        final Integer[] offsetsArr = new Integer[4];
        offsetsArr[0] = 7;
        // The boxed 3 is kept in offset and reused as the first term length, so the terms are 3, 6
        // and 12 months.
        Integer offset = offsetsArr[1] = 3;
        offsetsArr[2] = 0;
        offsetsArr[3] = -7;

        expiryOffsets = com.bumptech.glide.BindingHelpers.listOfElements(offsetsArr);
        expiryCounts = com.bumptech.glide.BindingHelpers.listOfElements(new Integer[]{offset, 6, 12});

        // A null offset and term with lifetime false makes the option that drops the fake expiry;
        // it is joined after all generated options.
        SetFakeExpiry clearExpiry = new SetFakeExpiry(null, null, false);
        Collection fallback = (Collection) com.bumptech.glide.BindingHelpers.singletonList(new ChoiceOption("B\u1ecf gi\u1ea3 \u2014 theo server", clearExpiry));

        Iterable offsets = (Iterable) expiryOffsets;
        ArrayList options = new ArrayList<>();
        for (Number number : (Iterable<Number>) offsets)
        {
            // Offsets are 7, 3, 0 and -7 days, and each one yields one option per term length plus
            // one lifetime option.
            int offset32 = number.intValue();
            Iterable terms = (Iterable) expiryCounts;
            ArrayList termOptions = new ArrayList<>(CollectionUtils2.sizeOrDefault(terms, 10));
            for (Number termNumber : (Iterable<Number>) terms)
            {
                int planTermMonths = termNumber.intValue();
                // A plus sign is added only for offsets of 0 and above, because String.valueOf
                // already gives negatives their minus. Offset 3 with term 6 shows +3 and 6, and
                // offset -7 shows -7.
                String label = HashUtils.concat(
                        "E = h\u00f4m nay ",
                        (offset32 >= 0 ? HashUtils.concat("+", offset32) : String.valueOf(offset32)),
                        " \u00b7 ",
                        planTermMonths,
                        " th\u00e1ng"
                );
                termOptions.add(new ChoiceOption(label, new SetFakeExpiry(offset32, planTermMonths, false)));
            }
            String lifetimeLabel = HashUtils.concat(
                    "E = h\u00f4m nay ",
                    (offset32 >= 0 ? HashUtils.concat("+", offset32) : String.valueOf(offset32)),
                    " \u00b7 tr\u1ecdn \u0111\u1eddi"
            );
            // The lifetime option passes a null term with true, and it follows the term options
            // for the same offset.
            SetFakeExpiry lifetime = new SetFakeExpiry(offset32, null, true);
            ListUtils.addAllTo(ListUtils.plus(termOptions, new ChoiceOption(lifetimeLabel, lifetime)), options);
        }

        ChoiceItem expiryItem = new ChoiceItem("Gi\u1ea3 ng\u00e0y h\u1ebft h\u1ea1n E (23:00) + k\u1ef3 h\u1ea1n",
                ListUtils.plusAll(options, fallback));

        Iterable pushTypes = ExpiryPushType.ALL;
        ArrayList list = new ArrayList<>(CollectionUtils2.sizeOrDefault(pushTypes, 10));
        for (ExpiryPushType p0 : (Iterable<ExpiryPushType>) pushTypes)
        {
            final String s2;

            // Labels are chosen by ordinals 0, 1 and 2. An ExpiryPushType with any other ordinal
            // throws NoWhenBranchMatchedException while this class initializes, so a new push type
            // needs its own case here.
            switch (p0.ordinal())
            {
                case 0:
                    s2 = "MSG_1 (E\u22127)";
                    break;

                case 1:
                    s2 = "MSG_3 (ng\u00e0y E)";

                    break;

                case 2:
                    s2 = "MSG_10 (E+7)";
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }

            list.add(new ChoiceOption(s2, new FireExpiryPushNow(p0)));
        }

        ChoiceItem pushItem = new ChoiceItem("B\u1eafn ngay (b\u1ecf khung gi\u1edd)", list);

        items = com.bumptech.glide.BindingHelpers.listOfElements(new LabeledOption[]{
                expiryItem,
                pushItem,
                new ButtonItem("Xo\u00e1 state P4 (+ hu\u1ef7 3 b\u00e1o th\u1ee9c)", ClearExpiryPush.INSTANCE)});
    }

    @Override
    public final String getTitle()
    {
        return "UC-004 h\u1ea1n Premium (Pha 4)";
    }

    @Override
    public final List<LabeledOption> getItems()
    {
        return PremiumExpiryContent.items;
    }
}
