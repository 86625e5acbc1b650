/*
 * Defines the core debug page, which has a title and eleven menu items. Each item is a labelled
 * ChoiceItem or ButtonItem whose options carry command objects such as SetFakeTier or ShiftClock.
 * Everything is built once in the static initializer. Several choice lists are generated by
 * looping over a source list (plan tiers, card types, variant names, score and name results) and
 * wrapping each value in a ChoiceOption. For the RC and UC choices, one default option built with
 * a null argument is combined with the generated options through ListUtils.plus. getItems and
 * getTitle only return the prepared fields.
 */
package app.ai;

import app.collections.CollectionUtils2;
import app.collections.ListUtils;
import app.command.CardType;
import app.command.ClearCardStatesAction;
import app.command.ClearMarksOption;
import app.command.ClockResetOption;
import app.command.DismissOnce;
import app.command.RcConfigOption;
import app.command.RcVariantOption;
import app.command.RecordPopupToday;
import app.command.SetFakeActive;
import app.command.SetFakeTier;
import app.command.SetTierUnknown;
import app.command.ShiftClock;
import app.command.TriggerType;
import app.command.UcNameOption;
import app.command.UcScoreOption;
import app.popup.BudgetTier;
import app.blackfriday.PlanTier;
import com.bumptech.glide.BindingHelpers;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DebugScreen implements DebugPage {

    /**
     * Shared instance that DebugPages lists. The class keeps no per-instance state.
     */
    public static final DebugScreen instance = new DebugScreen();
    /**
     * Scenario names offered by the score choice. Each one becomes a UcScoreOption.
     */
    public static final List audioResults = BindingHelpers.listOfElements(new String[]{"all_correct", "one_char_wrong", "two_tips_ha_yo", "multi_char_wrong", "error", "error_invalid_audio", "error_audio_too_long", "error_server", "timeout"});
    /**
     * Scenario names offered by the name choice. Each one becomes a UcNameOption.
     */
    public static final List romajiResults = BindingHelpers.listOfElements(new String[]{"no_romaji", "error", "error_server", "timeout"});
    public static final List variants = BindingHelpers.listOfElements(new String[]{"a", "b"});
    /**
     * Filled in the static block with only the card types whose trigger is a card or a popup. It
     * stays publicly readable after the build.
     */
    public static final ArrayList<CardType> triggerCards;
    public static final String title = "Lõi (Pha 0)";
    /**
     * The eleven items, in the order fixed at the end of the static block.
     */
    public static final List items;

    @Override
    public List getItems() {
        return items;
    }

    @Override
    public String getTitle() {
        return title;
    }

    static {
        List<PlanTier> tiers = BindingHelpers.listOfElements(new PlanTier[]{PlanTier.FREE, PlanTier.PREMIUM, PlanTier.PLATINUM});
        // The helper's result serves only as the ArrayList's initial capacity. The loop then adds
        // one option per tier, three in all.
        Collection tierOptions = new ArrayList(CollectionUtils2.collectionSizeOrDefault(tiers, 10));
        for (PlanTier tier : tiers) {
            // tier.name() returns the enum constant's name, so the option labels read FREE,
            // PREMIUM and PLATINUM.
            tierOptions.add(new ChoiceOption(tier.name(), new SetFakeTier(tier)));
        }
        ChoiceItem tierItem = new ChoiceItem("Hạng giả (cờ Test Mode)", (List) tierOptions);

        ChoiceItem unknownTierItem = new ChoiceItem("Hạng chưa xác định (luật ①)", BindingHelpers.listOfElements(new ChoiceOption[]{new ChoiceOption("Giả CHƯA xác định", new SetTierUnknown(true)), new ChoiceOption("Theo tín hiệu thật", new SetTierUnknown(false))}));

        // Each ShiftClock value equals its label in milliseconds, e.g. 15 × 60 × 1000 = 900000 and
        // 30 × 86400000 = 2592000000. The last value exceeds the int range, which is why it
        // carries the L suffix. The reset option uses a shared INSTANCE instead of a value.
        ChoiceItem clockItem = new ChoiceItem("Đồng hồ (cộng dồn)", BindingHelpers.listOfElements(new ChoiceOption[]{new ChoiceOption("+15 phút", new ShiftClock(900000L)), new ChoiceOption("+1 ngày", new ShiftClock(86400000L)), new ChoiceOption("+7 ngày", new ShiftClock(604800000L)), new ChoiceOption("+30 ngày", new ShiftClock(2592000000L)), new ChoiceOption("Về giờ thật (lệch 0)", ClockResetOption.INSTANCE)}));

        // The two record options pass different BudgetTier values to the same RecordPopupToday
        // command.
        ChoiceItem popupCounterItem = new ChoiceItem("Bộ đếm popup tự bung", BindingHelpers.listOfElements(new ChoiceOption[]{new ChoiceOption("Xoá mọi mốc", ClearMarksOption.INSTANCE), new ChoiceOption("Giả: hôm nay ĐÃ hiện popup sự kiện", new RecordPopupToday(BudgetTier.EVENT)), new ChoiceOption("Ghi 1 popup Platinum hôm nay", new RecordPopupToday(BudgetTier.PLATINUM_EXPIRY_BEFORE))}));

        ButtonItem clearCardsButton = new ButtonItem("Xoá trạng thái thẻ + lần tắt (mọi điểm chạm)", ClearCardStatesAction.INSTANCE);

        // Only touchpoints shown as a card or a popup can be dismissed once.
        triggerCards = new ArrayList<>();
        // CardType.ALL is iterated as plain objects and then cast, so every element must be a
        // CardType or class initialization fails.
        for (Object element : CardType.ALL) {
            CardType card = (CardType) element;
            if (card.triggerType == TriggerType.TRIGGER_CARD || card.triggerType == TriggerType.TRIGGER_POPUP) {
                triggerCards.add(card);
            }
        }
        Collection dismissOptions = new ArrayList(CollectionUtils2.collectionSizeOrDefault(triggerCards, 10));
        for (CardType card : triggerCards) {
            // Each option is labelled with the card's key and carries a DismissOnce for that same
            // card.
            dismissOptions.add(new ChoiceOption(card.key, new DismissOnce(card)));
        }
        ChoiceItem dismissItem = new ChoiceItem("Tắt 1 lần (như bấm X / Để sau)", (List) dismissOptions);

        // The default option passes null. The per-card options below instead pass a one-element
        // list holding the card's key.
        Collection rcConfigDefault = BindingHelpers.singletonList(new ChoiceOption("Theo RC thật", new RcConfigOption(null)));
        List<CardType> allCards = CardType.ALL;
        Collection<ChoiceOption> rcConfigOptions = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(allCards, 10));
        for (CardType card : allCards) {
            String key = card.key;
            rcConfigOptions.add(new ChoiceOption(key, new RcConfigOption(BindingHelpers.singletonList(key))));
        }
        // Unlike the dismiss choice, this choice covers all of CardType.ALL, not only card and
        // popup triggers.
        ChoiceItem rcConfigItem = new ChoiceItem("RC ptc_disabled (Fake Config)", ListUtils.plus(rcConfigOptions, rcConfigDefault));

        Collection rcVariantDefault = BindingHelpers.singletonList(new ChoiceOption("Theo RC thật", new RcVariantOption(null)));
        List<String> variantNames = variants;
        Collection<ChoiceOption> rcVariantOptions = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(variantNames, 10));
        for (String variant : variantNames) {
            rcVariantOptions.add(new ChoiceOption(variant, new RcVariantOption(variant)));
        }
        ChoiceItem rcVariantItem = new ChoiceItem("RC ptc_variant (Fake Config)", ListUtils.plus(rcVariantOptions, rcVariantDefault));

        ChoiceItem fakeUcItem = new ChoiceItem("Fake UC-005: công tắc", BindingHelpers.listOfElements(new ChoiceOption[]{new ChoiceOption("Bật", new SetFakeActive(true)), new ChoiceOption("Tắt", new SetFakeActive(false))}));

        // The score choice and the name choice follow the same pattern: one option per scenario
        // name, plus a "(mặc định)" option built with null.
        Collection ucScoreDefault = BindingHelpers.singletonList(new ChoiceOption("(mặc định)", new UcScoreOption(null)));
        List<String> scoreResults = audioResults;
        Collection<ChoiceOption> ucScoreOptions = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(scoreResults, 10));
        for (String str : scoreResults) {
            ucScoreOptions.add(new ChoiceOption(str, new UcScoreOption(str)));
        }
        ChoiceItem ucScoreItem = new ChoiceItem("Fake UC-005: kịch bản chấm (score)", ListUtils.plus(ucScoreOptions, ucScoreDefault));

        Collection ucNameDefault = BindingHelpers.singletonList(new ChoiceOption("(mặc định)", new UcNameOption(null)));
        List<String> nameResults = romajiResults;
        Collection<ChoiceOption> ucNameOptions = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(nameResults, 10));
        for (String str2 : nameResults) {
            ucNameOptions.add(new ChoiceOption(str2, new UcNameOption(str2)));
        }
        ChoiceItem ucNameItem = new ChoiceItem("Fake UC-005: kịch bản tên (name-katakana)", ListUtils.plus(ucNameOptions, ucNameDefault));

        // This array order is the order of the page's items. The single button sits between the
        // popup counter choice and the dismiss choice.
        items = BindingHelpers.listOfElements(new LabeledOption[]{tierItem, unknownTierItem, clockItem, popupCounterItem, clearCardsButton, dismissItem, rcConfigItem, rcVariantItem, fakeUcItem, ucScoreItem, ucNameItem});
    }
}
