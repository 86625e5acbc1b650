/*
 * Runs a scripted chat lesson inside a custom layout: a JSON array of Content items is parsed on
 * attach, and each item is played as one question whose type code comes from
 * GlobalHelper.getTypeConversation for its kind. Bot lines are posted on timers. The user answers
 * in one of three ways: typing freely, tapping word tiles that are appended to the input and then
 * sent, or tapping one grammar choice that is posted at once. The holders get
 * messageInAddedCallback and messageOutAddedCallback through their payloads, and these callbacks
 * show the next choices, judge the answer through hideFlowChoice, or move on through
 * setNewQuestion. posQues, typeQues, posListAuto, posClickFlow, countWrong and the two enable
 * flags are shared by all these steps, so each question must be set up by setNewQuestion before
 * its callbacks run, and doneCallback, if set, receives the lesson id once the index passes the
 * last item.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.AudioCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.GrammarCallback3;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.TypeMessageCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView;
import com.belmevex.heyjapan.view.item_question.ItemGrammarConversation;
import com.belmevex.heyjapan.view.messages.MessageHolders;
import com.belmevex.heyjapan.view.messages.MessageInput;
import com.belmevex.heyjapan.view.messages.MessagesList;
import com.belmevex.heyjapan.view.messages.MessagesListAdapter;
import com.belmevex.heyjapan.view.messages.commons.ImageLoader;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomDefaultDateHeaderViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomIncomingImageMessageViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomIncomingTextMessageViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomOutcomingImageMessageViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomOutcomingTextMessageViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.User;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nex3z.flowlayout.FlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import net.java.sen.StringTagger;

/**
 * Extends BaseRelativeLayout rather than a fragment type, so its lifecycle hooks are those of a
 * View, such as onAttachedToWindow.
 */
public class ConversationFragment extends BaseRelativeLayout {

    /**
     * Views bound by ButterKnife in initView; they are only filled once that call has run, and
     * only the full constructor makes it.
     */
    @BindView(R.id.relative_parent)
    ConstraintLayout relative_parent;
    @BindView(R.id.card_toolBar)
    CardView      card_toolBar;
    @BindView(R.id.card_input)
    CardView        card_input;
    @BindView(R.id.messagesList)
    MessagesList    messagesList;
    @BindView(R.id.input)
    MessageInput    messageInput;
    @BindView(R.id.fl_choose)
    FlowLayout      fl_choose;
    @BindView(R.id.relative_input)
    RelativeLayout  relative_input;
    @BindView(R.id.img_back)
    ImageView  img_back;
    @BindView(R.id.tv_title)
    TextView          tv_title;
    @BindView(R.id.tv_title_flow)
    TextView          tv_title_flow;

    /**
     * Input backgrounds; setupUIMessage picks the first when themeID is 0 and the second for any
     * other theme.
     */
    @BindDrawable(R.drawable.bg_button_gray_13_light)
    Drawable            bg_button_gray_13;
    @BindDrawable(R.drawable.bg_button_gray_13_night)
    Drawable            bg_button_gray_13_night;

    /**
     * Display name given to the bot user built in setupUI.
     */
    @BindString(R.string.name_bot_conversation)
    String            name_bot_conversation;

    /**
     * typeQues is the current question's type code and posQues its index in listContent.
     * posListAuto is the next bot line to post, -1 when stopped. posClickFlow is the tapped
     * choice, -1 when none. countWrong is the tries left, reset to 3. numberAutoInQues counts the
     * messages still due for one bot line.
     */
    private int               typeQues, posQues       = -1,
            posListAuto = -1, posClickFlow = -1, themeID, heightScreen = -1,
            countWrong = 3, valueVoice,  sizeListAuto, numberAutoInQues = 1;

    /**
     * Created in setupUI; every message reaches it through addSubmitMessage, which posts
     * addToStart onto the list's queue.
     */
    private MessagesListAdapter<Message>              messagesAdapter;

    /**
     * Tiles the user has tapped, in tap order; these are the same objects held in chooseListCon,
     * and the list is replaced each time tiles are rebuilt.
     */
    private ArrayList<ItemFlowTextView> chooseListUser;

    /**
     * Questions parsed in getContent; after that call it is never null, and it is empty when the
     * JSON is empty or malformed.
     */
    private ArrayList<Content> listContent;

    /**
     * The three payloads are shared with the holders through MessageHolders; addSubmitMessage sets
     * isExeMessage on the one matching each message just before posting it.
     */
    private CustomIncomingImageMessageViewHolder.Payload payloadImageInBot;

    private CustomIncomingTextMessageViewHolder.Payload payloadInBot;

    private CustomOutcomingTextMessageViewHolder.Payload payloadOutUser;

    /**
     * Word tiles indexed by their position in the source list, rebuilt by setDataCon3 and
     * setDataCon6.
     */
    private ItemFlowTextView[] chooseListCon;
    /**
     * Single-choice items for grammar questions, built by setDataConGrammarAnswer and
     * setDataConGrammarTextQuestionList.
     */
    private ItemGrammarConversation[] chooseListItemGrammar;

    /**
     * The two chat participants; the adapter's sender id is userHeyJ's, and addSubmitMessage
     * routes each message by comparing these ids.
     */
    private User botHeyJ, userHeyJ;
    /**
     * id is the lesson id handed to GlobalHelper for audio and image paths and to doneCallback at
     * the end.
     */
    private String nameLesson, id, jsonContent;

    /**
     * The constructor's context cast to Activity; used for animations and as the context of new
     * tiles.
     */
    private Activity activity;

    private StringTagger        stringTagger;
    private GrammarCallback     grammarCallback;
    private StringCallback      doneCallback;
    private AudioCallback       audioCallback;
    private WanaKanaJava        wanaKanaJava;

    /**
     * Kept equal to the edit text's enabled state by requestInputMessage; the send listener
     * refuses input while it is false.
     */
    private boolean       enableInput;

    /**
     * Bot replies picked at random after a correct or a wrong answer.
     */
    private String[] listCorrect, listWrong;

    /**
     * Receives -1 when the exit animation finishes and 0 when the settings icon is tapped.
     */
    private IntegerCallback backListener;

    /**
     * Tap handler for grammar choices. For question types 2, 5 and 7 it records the tapped index
     * in posClickFlow, hides that choice, locks the others and posts the choice's text as the
     * user's message; other types ignore the tap.
     */
    private final TypeMessageCallback typeMessageCallback2 = (pos, audio_url, typeMessage) -> {
        if (chooseListItemGrammar[pos] == null)
            return;
        switch (typeQues) {
            case 2:
            case 5:
            case 7:
                posClickFlow = pos;
                // Locking the other choices keeps one answer per turn; messageOutAddedCallback
                // unlocks them all again after a wrong answer that still has tries left.
                chooseListItemGrammar[pos].hideView(true);
                for (int i = 0; i < chooseListItemGrammar.length; i++)
                    if (i != pos)
                        chooseListItemGrammar[i].setClick(false);
                String s_1 = chooseListItemGrammar[pos].getText_ques();
                String s_12 = chooseListItemGrammar[pos].getKana_ques();
                String s_13 = chooseListItemGrammar[pos].getRomaji_ques();
                String s_14 = chooseListItemGrammar[pos].getMean();
                // Audio is attached only when checkExistAudio reports it present; otherwise the
                // message carries an empty string.
                String scrip_adu_1 = GlobalHelper.checkExistAudio(activity, id, audio_url, valueVoice) ? GlobalHelper
                        .convertUrlData(activity, id, audio_url, valueVoice) : "";
                // The id is the current time's string form plus "id"; the sender is userHeyJ, and
                // pos is stored as the message's choice index.
                Message message_1 = new Message(
                        Calendar.getInstance().getTime() + "id", typeQues,
                        s_1, s_12, s_13, s_14, Calendar.getInstance().getTime(),
                        userHeyJ, posQues, pos, typeMessage, scrip_adu_1);
                addSubmitMessage(message_1, true);
                break;
        }
    };

    /**
     * Tap handler for word tiles on question types 3, 6 and 8: the tile joins chooseListUser in
     * tap order, is hidden, and its shown text plus one space is appended to the input.
     */
    private final TypeMessageCallback typeMessageCallback = (pos, audio_url, typeMessage) -> {
        if (chooseListCon[pos] == null)
            return;
        switch (typeQues) {
            case 3:
            case 6:
            case 8:
                // chooseListUser is only created by setDataCon3 and setDataCon6, so a tap before
                // either has run is ignored.
                if (chooseListUser == null)
                    return;
                chooseListUser.add(chooseListCon[pos]);
                chooseListCon[pos].hideView(true);
                // Picks the text the tile shows. The word is used when Japanese is shown;
                // otherwise non-empty kana when hiragana is shown, then non-empty romaji when
                // romaji is shown, and the word as the last fallback. A tile with no word uses its
                // romaji. checkTextChanged rebuilds the same text to spot deletions.
                String word = chooseListCon[pos].getWord() != null && !chooseListCon[pos].getWord().isEmpty() ? (
                        chooseListCon[pos].isShowJapanese() ? chooseListCon[pos].getWord() + " " : (
                                chooseListCon[pos].isShowHira() && chooseListCon[pos].getKana() != null
                                        && !chooseListCon[pos].getKana().isEmpty() ?
                                        chooseListCon[pos].getKana() + " " : (
                                        chooseListCon[pos].isShowRo() &&
                                                chooseListCon[pos].getRomaji() != null
                                                &&
                                                !chooseListCon[pos].getRomaji().isEmpty() ?
                                                chooseListCon[pos].getRomaji() + " " : chooseListCon[pos].getWord() + " "
                                )))
                        :
                        chooseListCon[pos].getRomaji() + " ";
                // Appending rather than replacing keeps earlier tiles in the input in the order
                // they were tapped.
                messageInput.getInputEditText().append(word);
                // enableRollbackInput lets the text watcher undo tiles whose text the user
                // deletes, until the next send.
                enableInput = true;
                enableRollbackInput = true;
                requestInputMessage(true);
                break;
        }
    };

    /**
     * Looks up the grammar note for a tapped word of question id_ques. Entries are tried in order,
     * and the first whose trimmed value equals the word, its kana or its romaji goes to
     * grammarCallback. A word match shows the word with furigana when kana is non-empty; kana and
     * romaji matches show the entry's own value.
     */
    private GrammarCallback3 grammarCallback3 = (word, kana, romaji, id_ques, id_grammar, text) -> {
        List<LessonJSONObject.Grammar> grammar = listContent.get(id_ques).getGrammar();
        // Questions without grammar entries give no response to the tap.
        if (grammar == null || grammar.isEmpty())
            return;
        for (LessonJSONObject.Grammar obj : grammar) {
            if (obj.getValue().trim().equals(word)) {
                if (!kana.isEmpty())
                    word = StringHelper.stringToFurigana(word.trim(), kana.trim());
                grammarCallback.execute(word, obj.getGrammar(), obj.getExplainGrammar());
                break;
            } else if (obj.getValue().trim().equals(kana)) {
                grammarCallback.execute(obj.getValue(), obj.getGrammar(), obj.getExplainGrammar());
                break;
            } else if (obj.getValue().trim().equals(romaji)) {
                grammarCallback.execute(obj.getValue(), obj.getGrammar(), obj.getExplainGrammar());
                break;
            }
        }
    };

    /**
     * True while tile text typed into the input can be undone by deleting it; cleared when a
     * message is sent.
     */
    private boolean enableRollbackInput = false;

    /**
     * The context must be an Activity, since it is cast below. Views are inflated and bound here,
     * but the content is parsed and the chat started only in onAttachedToWindow.
     */
    public ConversationFragment(Context context, String nameLesson, StringTagger stringTagger,
                                GrammarCallback grammarCallback, IntegerCallback backListener,
                                String jsonContent, StringCallback doneCallback, String id,
                                AudioCallback audioCallback) {
        super(context);
        initView();
        this.activity = (Activity) context;
        this.stringTagger = stringTagger;
        this.grammarCallback = grammarCallback;
        this.jsonContent = jsonContent;
        this.backListener = backListener;
        this.doneCallback = doneCallback;
        this.audioCallback = audioCallback;
        this.nameLesson = nameLesson;
        this.id = id;
    }

    /**
     * Unlike the full constructor, these two do not call initView or set the lesson fields.
     */
    public ConversationFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConversationFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout into this view and binds the annotated fields; this must run before any
     * bound view is touched.
     */
    private void initView() {
        inflate(getContext(), R.layout.fragment_conversation, this);
        ButterKnife.bind(this);
    }

    /**
     * Runs on every attach, so attaching the view again reparses the content, builds a new adapter
     * and starts again from the first question once the toolbar animation ends.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContent();
        setupUI();
    }

    /**
     * Reads the voice and theme preferences and the two reply arrays, then parses jsonContent as a
     * list of Content. Empty or malformed JSON gives an empty list, and the first setNewQuestion
     * call then reports the lesson done at once, because index 0 is already past the end.
     */
    private void getContent() {
        valueVoice = Preference.getInstance().getValueVoice();
        themeID = Preference.getInstance().getThemeValue();
        listCorrect = getResources().getStringArray(R.array.auto_praise_conversation);
        listWrong = getResources().getStringArray(R.array.auto_wrong_conversation);
        if (!jsonContent.isEmpty()) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Content objects instead of maps.
            Type type = new TypeToken<ArrayList<Content>>() {
            }.getType();
            try {
                listContent = new Gson().fromJson(jsonContent, type);
            } catch (JsonSyntaxException err) {
                listContent = new ArrayList<>();
            }
        } else {
            listContent = new ArrayList<>();
        }
    }

    /**
     * Builds the chat in this order: input sizing, users, payloads and holders, adapter, entry
     * animations, then the input listeners. The first question starts only when the toolbar's
     * entry animation ends.
     */
    private void setupUI() {
        // Waits for the first layout pass to learn the parent's height, then caps the input card
        // at half of it; for example, a 1600 px parent caps the card at 800 px. The listener
        // removes itself, so this runs once per attach.
        relative_parent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        relative_parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        heightScreen = relative_parent.getHeight();
                        ((ConstraintLayout.LayoutParams)card_input.getLayoutParams()).matchConstraintMaxHeight =
                                heightScreen / 2;
                    }
                });

        // A null lesson name shows an empty title.
        tv_title.setText(nameLesson == null ? "" : nameLesson);

        // Used by the tile builders to tell kana words from other words when aligning kana lists.
        wanaKanaJava = new WanaKanaJava(false);

        setupUIMessage();

        // addSubmitMessage compares message senders against these fixed ids to choose the payload
        // to flag.
        botHeyJ = new User("idBotHeyJrConversation", name_bot_conversation, "", true);
        userHeyJ = new User("idUserConversation", "Email", "", true);

        List<Message> listMessage = new ArrayList<>();
        // Incoming bot text gets the tagger, the theme, and the callbacks for added messages,
        // audio taps and grammar-word taps.
        payloadInBot = new CustomIncomingTextMessageViewHolder.Payload();
        payloadInBot.stringTagger = stringTagger;
        payloadInBot.themeID = Preference.getInstance().getThemeValue();
        payloadInBot.messageInAddedCallback = this::messageInAddedCallback;
        payloadInBot.audioClick = (url, imv) -> audioCallback.execute(url, imv);
        // The holders report (index, word, kana, romaji); grammarCallback3 reads the first four of its six.
        payloadInBot.grammarCallback3 = (index, word, kana, romaji) -> grammarCallback3.execute(word, kana, romaji, index, 0, null);
        // Starts with a change of 0 and the stored size difference, so text opens at the saved
        // size.
        payloadInBot.setDataTextSize(0, Preference.getInstance().getDifferenceSizeText());

        // Incoming images get only the added-message callback, so image messages also feed
        // messageInAddedCallback.
        payloadImageInBot = new CustomIncomingImageMessageViewHolder.Payload();
        payloadImageInBot.messageInAddedCallback = this::messageInAddedCallback;

        // Outgoing user text reports through messageOutAddedCallback, which is where answers are
        // judged.
        payloadOutUser = new CustomOutcomingTextMessageViewHolder.Payload();
        payloadOutUser.stringTagger = stringTagger;
        payloadOutUser.themeID = Preference.getInstance().getThemeValue();
        payloadOutUser.grammarCallback3 = (index, word, kana, romaji) -> grammarCallback3.execute(word, kana, romaji, index, 0, null);
        payloadOutUser.messageOutAddedCallback = this::messageOutAddedCallback;
        payloadOutUser.setDataTextSize(0, Preference.getInstance().getDifferenceSizeText());

        // Outgoing images get no payload; the other holders use the payloads built above.
        MessageHolders holdersConfig = new MessageHolders()
                .setIncomingTextConfig(
                        CustomIncomingTextMessageViewHolder.class,
                        R.layout.item_custom_incoming_text_message, payloadInBot)
                .setIncomingImageConfig(
                        CustomIncomingImageMessageViewHolder.class,
                        R.layout.item_custom_incoming_image_message, payloadImageInBot)
                .setOutcomingTextConfig(
                        CustomOutcomingTextMessageViewHolder.class,
                        R.layout.item_custom_outcoming_text_message, payloadOutUser)
                .setOutcomingImageConfig(
                        CustomOutcomingImageMessageViewHolder.class,
                        R.layout.item_custom_outcoming_image_message)
                .setDateHeaderConfig(
                        CustomDefaultDateHeaderViewHolder.class,
                        R.layout.item_custom_default_date);

        messagesList.setHasFixedSize(false);

        // The sender id given here is userHeyJ's, the same id addSubmitMessage uses to tell user
        // messages from bot messages.
        messagesAdapter = new MessagesListAdapter<>(userHeyJ.getId(), holdersConfig, imageLoader);
        // The history starts empty.
        messagesAdapter.addToEnd(listMessage, false);

        messagesList.setAdapter(messagesAdapter);

        // The input card slides up while the toolbar slides down.
        card_input.setVisibility(VISIBLE);
        card_input.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_up));

        Animation anim_top_down = AnimationUtils.loadAnimation(activity, R.anim.top_down_2);
        anim_top_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Passing -1 makes setNewQuestion start at index 0.
                setNewQuestion(-1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        card_toolBar.setVisibility(VISIBLE);
        card_toolBar.startAnimation(anim_top_down);

        // Inner padding of 12 dp left and right and 8 dp top and bottom, converted to pixels.
        int with = (int) GlobalHelper.convertDpToPixel(12, getContext());
        int height = (int) GlobalHelper.convertDpToPixel(8, getContext());
        messageInput.getInputEditText().setPadding(with, height, with, height);

        // Sends only while input is enabled, and the return value tells MessageInput whether the
        // input was taken. Sending closes the undo window for tile text before the message is
        // built.
        messageInput.setInputListener(input -> {
            if (enableInput) {
                enableRollbackInput = false;
                handlerClickSend(input.toString(), true);
            }
            return enableInput;
        });

        messageInput.getInputEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count - before is negative only when the edit removed characters; deleting 3
                // characters, for example, gives before 3 and count 0. Tiles are checked only
                // then, and only while enableRollbackInput is set.
                if ((count - before) < 0 && enableRollbackInput) {
                    checkTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Theme 0 gets the light background; every other theme id gets the night one.
     */
    private void setupUIMessage() {
        messageInput.getInputEditText().setBackground(
                themeID == 0 ? bg_button_gray_13 : bg_button_gray_13_night);
    }

    /**
     * Builds the user's message from the typed text and posts it. For tile questions (types 3, 6
     * and 8), the tapped tiles' trimmed words are joined without spaces and compared, trimmed,
     * with each correct answer list joined the same way. On the first match, the explanation is
     * split into kana, romaji and meaning and attached to the message. This match only fills those
     * fields; the answer itself is judged in hideFlowChoice, reached through
     * messageOutAddedCallback.
     */
    private void handlerClickSend(String input, boolean isExeMessage) {
        Message messageReturn = new Message(Calendar.getInstance().getTime() + "id", typeQues,
                userHeyJ, input, Calendar.getInstance().getTime(), posQues);
        if ((typeQues == 6 || typeQues == 3 || typeQues == 8) && posQues < listContent.size()) {
            Content content = listContent.get(posQues);
            StringBuilder str = new StringBuilder();
            for (ItemFlowTextView itemFlowTextView : chooseListUser)
                str.append(itemFlowTextView.getWord().trim());
            for (List<String> corect_answer_list : content.getCorect_answer_list()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String s_str : corect_answer_list)
                    stringBuilder.append(s_str);
                if (stringBuilder.toString().trim().equals(str.toString().trim())) {
                    // explain: "{{...}}" is dropped, "[[...]]" holds kana, "((...))" holds romaji, the rest is the meaning
                    String mean = content.getExplain();
                    if (mean != null && !mean.isEmpty()) {
                        // Removes the span from the first "{{" through the first "}}"; for
                        // example, "A{{x}}B" becomes "AB".
                        if (mean.contains("{{") && mean.contains("}}")) {
                            String s = mean.substring(mean.indexOf("{{"), mean.indexOf("}}") + 2);
                            mean = mean.replace(s, "");
                        }
                        if (mean.contains("[[") && mean.contains("]]")) {
                            // Starts at the first "]]" and moves up to ten more times to the next
                            // "]]", so the span runs from the first "[[" to the last "]]" among
                            // the first eleven. For "hi [[ka]] and [[ki]]" the span is "[[ka]] and
                            // [[ki]]", the kana becomes "ka and ki" and "hi " is left for the
                            // meaning.
                            int pos_end = mean.indexOf("]]");
                            int i = 10;
                            while (i > 0) {
                                pos_end = mean.indexOf("]]", pos_end + 1) == -1 ? pos_end : mean.indexOf("]]", pos_end + 1);
                                i--;
                            }
                            String kana_str = mean.substring(mean.indexOf("[["), pos_end + 2);
                            String str_add = kana_str.replace("[[", "").replace("]]", "");
                            if (!str_add.trim().isEmpty())
                                messageReturn.setKana(str_add.trim());
                            mean = mean.replace(kana_str, "");
                        }
                        if (mean.contains("((") && mean.contains("))")) {
                            // Only the first "((" through the first "))" is taken as romaji.
                            String romaji_str = mean.substring(mean.indexOf("(("), mean.indexOf("))") + 2);
                            String str_add = romaji_str.replace("((", "").replace("))", "");
                            if (!str_add.trim().isEmpty())
                                messageReturn.setRomaji(str_add.trim());
                            mean = mean.replace(romaji_str, "");
                        }
                    } else mean = "";
                    // The text left after the three spans are cut out becomes the meaning, unless
                    // it is blank.
                    if (!mean.trim().isEmpty())
                        messageReturn.setMean(mean.trim());
                    break;
                }
            }
        }
        addSubmitMessage(messageReturn, isExeMessage);
    }

    /**
     * Flags the payload for the sender's holder kind with isExeMessage, then adds the message. Bot
     * messages with an image URL flag the image payload and other bot messages the text payload; a
     * sender matching neither id flags nothing.
     */
    private void addSubmitMessage(Message messageReturn, boolean isExeMessage) {
        if (messageReturn.getUser().getId().equals(userHeyJ.getId())) {
            payloadOutUser.isExeMessage = isExeMessage;
        } else if (messageReturn.getUser().getId().equals(botHeyJ.getId())) {
            if (messageReturn.getImageUrl() != null && !messageReturn.getImageUrl().isEmpty()) {
                payloadImageInBot.isExeMessage = isExeMessage;
            } else {
                payloadInBot.isExeMessage = isExeMessage;
            }
        }
        // post runs the add on the UI thread after the current work, also when the caller is an
        // animation, timer or tap callback.
        messagesList.post(() -> messagesAdapter.addToStart(messageReturn, true));
    }

    /**
     * Moves to question id_ques + 1 and resets the per-question state: no tapped choice and three
     * tries. Past the last item it reports the lesson id to doneCallback and stops. Otherwise the
     * item's kind picks the type: 5 shows grammar choices from the question lists, 6 shows word
     * tiles, and 1 to 4, 7 and 8 first play the bot's lines. A type outside these cases posts
     * nothing.
     */
    private void setNewQuestion(int id_ques) {
        posQues = id_ques + 1;
        posClickFlow = -1;
        countWrong = 3;
        if (posQues >= listContent.size()) {
            if (doneCallback != null) doneCallback.execute(id);
            return;
        }
        Content content = listContent.get(posQues);
        typeQues = GlobalHelper.getTypeConversation(content.getKind());
        switch (typeQues) {
            case 5:
                setDataConGrammarTextQuestionList();
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
                // Without question text, no bot lines are played and nothing else is scheduled for
                // this item.
                if (content.getTextQuestion() != null) {
                    // Input stays disabled while the bot speaks; messageInAddedCallback enables it
                    // again for type 1.
                    requestInputMessage(false);
                    // sizeListAuto and posListAuto drive startConversationAuto, which posts one
                    // line per call.
                    sizeListAuto = content.getText_question_list().size();
                    posListAuto = 0;
                    ArrayList<String> list = (ArrayList<String>) content.getText_question_list();
                    ArrayList<String> list_kana = (ArrayList<String>) content.getKana_question_list();
                    ArrayList<String> list_romaji = (ArrayList<String>) content.getRomaji_question_list();
                    ArrayList<String> list_mean = (ArrayList<String>) content.getMean_question_list();
                    ArrayList<String> list_audio = (ArrayList<String>) content.getAudio_question_list();
                    // The first line appears 500 ms after the question starts.
                    new Handler().postDelayed(() ->
                            startConversationAuto(content, list, list_kana, list_romaji, list_mean, list_audio), 500);
                }
                break;
            case 6:
                setDataCon6();
                break;
        }
    }

    /**
     * Posts the bot line at posListAuto and schedules the next call after a random 1000 to 1499
     * ms, until all lines are out. When the question has an image, control passes to
     * startConversationImage, which posts the line and then the image before coming back here.
     */
    private void startConversationAuto(Content content, ArrayList<String> listText,
                                       ArrayList<String> listKana, ArrayList<String> listRomaji,
                                       ArrayList<String> listMean, ArrayList<String> listAudio) {
        // messageInAddedCallback sets posListAuto to -1 for types 1, 2, 4 and 7, so a call still
        // waiting on the Handler returns here without posting.
        if (posListAuto != -1 && posListAuto < sizeListAuto) {
            // Only the text list is read without a size check; each of the other lists falls back
            // to an empty string when it is shorter.
            String  text_ques = listText != null ? listText.get(posListAuto) : "",
                    kana_ques = listKana != null && posListAuto < listKana.size() ?
                            listKana.get(posListAuto) : "",
                    romaji_ques = listRomaji != null && posListAuto < listRomaji.size() ?
                            listRomaji.get(posListAuto) : "",
                    mean_ques = listMean != null && posListAuto < listMean.size() ?
                            listMean.get(posListAuto) : "",
                    audio_url = listAudio != null && posListAuto < listAudio.size() ?
                            listAudio.get(posListAuto) : "",
                    scrip_adu = "";
            scrip_adu = GlobalHelper.checkExistAudio(activity, id, audio_url, valueVoice) ?
                    GlobalHelper.convertUrlData(activity, id, audio_url, valueVoice) : "";
            String image = content.getImageQuestion();
            // 2 means a text line followed by the image, 1 a text line alone.
            if (image != null && !image.isEmpty())
                numberAutoInQues = 2;
            else numberAutoInQues = 1;
            if (numberAutoInQues == 1) {
                // Java evaluates arguments left to right, so posListAuto++ passes the current
                // index and the last-message flag is computed after the increment. With 3 lines
                // the calls pass indexes 0, 1 and 2, and only the third sees posListAuto == 3 and
                // is flagged as last.
                addSubmitMessage(new Message(Calendar.getInstance().getTime() + "id", typeQues,
                        text_ques, kana_ques, romaji_ques, mean_ques,
                        Calendar.getInstance().getTime(), botHeyJ, posQues, posListAuto++,
                        Message.TypeMessage.QUESTIONS_AUTO, scrip_adu), posListAuto == sizeListAuto);
                if (posListAuto < sizeListAuto) {
                    Random r = new Random();
                    // nextInt(500) gives 0 to 499, so the pause is 1000 to 1499 ms.
                    long seconds = r.nextInt(500) + 1000;
                    new Handler().postDelayed(() ->
                            startConversationAuto(content, listText, listKana, listRomaji,
                                    listMean, listAudio), seconds);
                }
            } else {
                startConversationImage(content, listText, listKana, listRomaji,
                        listMean, listAudio);
            }
        }
    }

    /**
     * Posts a bot line in two steps for questions with an image. With numberAutoInQues at 2, it
     * posts the text line and calls itself after a pause. At 1, it posts the image, advances
     * posListAuto, and hands back to startConversationAuto if lines remain. startConversationAuto
     * sets the counter to 2 again each time, so every line is followed by the question image.
     */
    private void startConversationImage(Content content, ArrayList<String> listText,
                                        ArrayList<String> listKana, ArrayList<String> listRomaji,
                                        ArrayList<String> listMean, ArrayList<String> listAudio) {
        if (numberAutoInQues == 2) {
            numberAutoInQues--;
            String  text_ques = listText != null ? listText.get(posListAuto) : "",
                    kana_ques = listKana != null && posListAuto < listKana.size() ?
                            listKana.get(posListAuto) : "",
                    romaji_ques = listRomaji != null && posListAuto < listRomaji.size() ?
                            listRomaji.get(posListAuto) : "",
                    mean_ques = listMean != null && posListAuto < listMean.size() ?
                            listMean.get(posListAuto) : "",
                    audio_url = listAudio != null && posListAuto < listAudio.size() ?
                            listAudio.get(posListAuto) : "",
                    audio_url_string_convert = "";
            audio_url_string_convert = GlobalHelper.checkExistAudio(activity, id, audio_url, valueVoice) ?
                    GlobalHelper.convertUrlData(activity, id, audio_url, valueVoice) : "";
            // The text line is never flagged as last, because the image that follows it closes the
            // step.
            addSubmitMessage(new Message(Calendar.getInstance().getTime() + "id", typeQues,
                    text_ques, kana_ques, romaji_ques, mean_ques, Calendar.getInstance().getTime(),
                    botHeyJ, posQues, posListAuto, Message.TypeMessage.QUESTIONS_AUTO, audio_url_string_convert), false);
            Random r = new Random();
            long seconds = r.nextInt(500) + 1000;
            new Handler().postDelayed(() ->
                    startConversationImage(content, listText, listKana, listRomaji, listMean, listAudio), seconds);
        } else if (numberAutoInQues == 1) {
            numberAutoInQues--;
            String url_image = content.getImageQuestion();
            Message.Image image = new Message.Image(url_image);
            // The prefix increment counts the line as done before the comparison, so only the
            // image after the last line carries the last-message flag.
            addSubmitMessage(new Message(botHeyJ, image, Calendar.getInstance().getTime()),
                    ++posListAuto == sizeListAuto);
            if (posListAuto < sizeListAuto) {
                Random r = new Random();
                long seconds = r.nextInt(500) + 1000;
                new Handler().postDelayed(() ->
                        startConversationAuto(content, listText, listKana, listRomaji, listMean, listAudio), seconds);
            }
        }
    }

    /**
     * Run by the incoming holders through their payloads, with the flag isLast; the action depends
     * on the current type. Type 1 opens the input for a typed reply, and 5 moves on after 100 ms.
     * Types 2 and 7 show grammar choices after 400 ms or finish on the last message, 3 and 8 show
     * word tiles or finish, and 4 and 6 move on at once.
     */
    private void messageInAddedCallback(User user, boolean isLast) {
        switch (typeQues) {
            case 1:
                // Stops any pending bot lines before the typed reply is taken.
                posListAuto = -1;
                if (!enableInput)
                    requestInputMessage(true);
                break;
            case 5:
                if (enableInput) requestInputMessage(false);
                new Handler().postDelayed(() -> setNewQuestion(posQues), 100);
                break;
            case 2:
            case 7:
                posListAuto = -1;
                if (enableInput) requestInputMessage(false);
                if (isLast) {
                    // Type 7 sets isNextQues again when it posts its praise message after a
                    // correct choice.
                    payloadInBot.isNextQues = false;
                    hideFlowChoice(2);
                } else
                    new Handler().postDelayed(this::setDataConGrammarAnswer, 400);
                break;
            case 3:
            case 8:
                if (enableInput) requestInputMessage(false);
                if (isLast) {
                    payloadInBot.isNextQues = false;
                    setNewQuestion(posQues);
                } else
                    setDataCon3();
                break;
            case 4:
                posListAuto = -1;
                if (enableInput) requestInputMessage(false);
                setDataCon4();
                break;
            case 6:
                if (enableInput) requestInputMessage(false);
                setNewQuestion(posQues);
                break;
        }
    }

    /**
     * Run through the outgoing payload when a user message is reported. Type 1 closes the input
     * and moves on, and types 2 and 7 judge the tapped choice here. Types 3, 5, 6 and 8 go through
     * hideFlowChoice, which judges or answers once the choice area has slid away.
     */
    private void messageOutAddedCallback(User user, boolean isLastTextDone) {
        switch (typeQues) {
            case 1:
                if (enableInput)
                    requestInputMessage(false);
                setNewQuestion(posQues);
                break;
            case 2:
            case 7:
                Content content = listContent.get(posQues);
                List<List<String>> correctList = content.getCorect_answer_list();
                boolean match = false;
                // With a single listed answer, any tap counts as correct.
                if (content.getAnswer().size() == 1) {
                    match = true;
                } else {
                    // These entries are compared as 1-based choice numbers with posClickFlow + 1;
                    // for example, tapping the second choice (posClickFlow 1) matches "2".
                    List<String> answers = content.getCorectAnswer();
                    if (answers != null) {
                        for (String s : answers)
                            if (s.trim().equals(posClickFlow + 1 + "")) {
                                match = true;
                                break;
                            }
                    }
                }
                if (!match) {
                    // Falls back to each correct answer list joined into one string, so ["2"] also
                    // matches the second choice.
                    for (List<String> corect_answer_list : correctList) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String s_str : corect_answer_list)
                            stringBuilder.append(s_str);
                        if (stringBuilder.toString().trim().equals(posClickFlow + 1 + "")) {
                            match = true;
                            break;
                        }
                    }
                }
                // A wrong tap uses one of three tries. The first two get a random wrong-answer
                // reply and unlock the choices; the third posts the correct choice as the user's
                // message and ends the question.
                if (!match) {
                    countWrong--;
                    int posExe = -1;
                    if (correctList != null && !correctList.isEmpty() &&
                            correctList.get(0) != null && !correctList.get(0).isEmpty()) {
                        try {
                            // The correct choice is the first entry of the first correct list,
                            // read as a 1-based number; a non-number leaves posExe at -1, and then
                            // no answer is revealed.
                            posExe = Integer.parseInt(correctList.get(0).get(0)) - 1;
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    if (countWrong == 0 && posExe != -1) {
                        countWrong = 3;
                        String word = chooseListItemGrammar[posExe].getText_ques();
                        String kana = chooseListItemGrammar[posExe].getKana_ques();
                        String romaji = chooseListItemGrammar[posExe].getRomaji_ques();
                        String mean = chooseListItemGrammar[posExe].getMean();
                        String audio = chooseListItemGrammar[posExe].getAudio_url();
                        Message.TypeMessage typeMessage = chooseListItemGrammar[posExe].getTypeMessage();
                        String audio_result = "";
                        audio_result = GlobalHelper.checkExistAudio(activity, id, audio, valueVoice) ?
                                GlobalHelper.convertUrlData(activity, id, audio, valueVoice) : "";
                        Message msg = new Message(Calendar.getInstance().getTime() + "id", typeQues,
                                word, kana, romaji,
                                mean, Calendar.getInstance().getTime(),
                                userHeyJ, posQues, posExe, typeMessage, audio_result);
                        addSubmitMessage(msg, false);
                        hideFlowChoice(2);
                    } else {
                        // Reached while tries remain, and also when posExe is -1.
                        Random r = new Random();
                        int index = r.nextInt(listWrong.length);
                        Message message = new Message(Calendar.getInstance().getTime() + "id",
                                typeQues, botHeyJ, listWrong[index], Calendar.getInstance().getTime(), posQues);
                        addSubmitMessage(message, false);
                        // Shows the tapped choice again and unlocks all choices for another try;
                        // skipped when no valid choice index is recorded.
                        if ((chooseListItemGrammar != null) && (posClickFlow < chooseListItemGrammar.length) && posClickFlow >= 0) {
                            chooseListItemGrammar[posClickFlow].hideView(false);
                            for (ItemGrammarConversation t : chooseListItemGrammar)
                                t.setClick(true);
                        }
                    }
                    // This break leaves the switch, so the correct-answer steps below run only on
                    // a match.
                    break;
                }
                // On a match, type 2 ends the question. Type 7 instead answers with a random
                // praise message flagged as executed and sets isNextQues.
                countWrong = 3;
                if (typeQues == 2) {
                    hideFlowChoice(2);
                } else {
                    payloadInBot.isNextQues = true;
                    Random r = new Random();
                    int index = r.nextInt(listCorrect.length);
                    Message messagePartner_1 = new Message(Calendar.getInstance().getTime() + "id",
                            typeQues, botHeyJ, listCorrect[index], Calendar.getInstance().getTime(), posQues);
                    addSubmitMessage(messagePartner_1, true);
                }
                break;
            case 5:
                hideFlowChoice(5);
                break;
            case 3:
            case 8:
                hideFlowChoice(3);
                break;
            case 6:
                hideFlowChoice(6);
                break;
        }
    }

    /**
     * Slides the choice area down and, when the animation ends, runs the step for type. Type 2
     * hides the choices and moves on, 3 (also used for type 8) and 6 judge the tapped tiles, and 5
     * posts the bot's answer to the tapped choice.
     */
    private void hideFlowChoice(final int type) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_down_2);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (type == 2) {
                    fl_choose.setVisibility(GONE);
                    tv_title_flow.setVisibility(GONE);
                    setNewQuestion(posQues);
                } else if (type == 3) {
                    // Joins the tiles' trimmed words in tap order and compares the result with
                    // each correct list joined; tiles "kore", "wa", "pen" match ["kore", "wa",
                    // "pen"].
                    if (posQues < listContent.size()) {
                        Content content = listContent.get(posQues);
                        StringBuilder str = new StringBuilder();
                        for (ItemFlowTextView itemFlowTextView : chooseListUser)
                            str.append(itemFlowTextView.getWord().trim());
                        List<List<String>> correctList = content.getCorect_answer_list();
                        boolean match = false;
                        for (List<String> corect_answer_list : correctList) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String s_str : corect_answer_list)
                                stringBuilder.append(s_str);
                            if (stringBuilder.toString().equals(str.toString())) {
                                match = true;
                                break;
                            }
                        }
                        if (match) {
                            countWrong = 3;
                            fl_choose.setVisibility(GONE);
                            tv_title_flow.setVisibility(GONE);
                            chooseListUser.clear();
                            // Type 8 gets a praise message first; type 3 moves straight to the
                            // next question.
                            if (typeQues == 8) {
                                payloadInBot.isNextQues = true;
                                Random r = new Random();
                                int index = r.nextInt(listCorrect.length);
                                Message messagePartner_1 = new Message(Calendar.getInstance().getTime() + "id",
                                        typeQues, botHeyJ, listCorrect[index], Calendar.getInstance().getTime(), posQues);
                                addSubmitMessage(messagePartner_1, true);
                            } else {
                                setNewQuestion(posQues);
                            }
                        } else {
                            // countWrong starts at 3, so two wrong answers leave 2 and then 1, and
                            // the third reaches 0 and shows the answer.
                            countWrong--;
                            if (countWrong == 0) {
                                countWrong = 3;
                                fl_choose.setVisibility(GONE);
                                tv_title_flow.setVisibility(GONE);
                                chooseListUser.clear();
                                // Rebuilds chooseListUser from the first correct list. For each
                                // expected word it takes the first tile with that trimmed word
                                // whose id is not yet taken, so a word listed twice uses two
                                // different tiles.
                                List<String> strings = correctList.get(0);
                                List<Integer> indexs = new ArrayList<>();
                                StringBuilder str_max_correct = new StringBuilder();
                                for (String s_str : strings) {
                                    str_max_correct.append(s_str);
                                    for (ItemFlowTextView itemFlowTextView : chooseListCon) {
                                        if (itemFlowTextView.getWord().trim().equals(s_str) && !indexs.contains(itemFlowTextView.getIdItem())) {
                                            indexs.add(itemFlowTextView.getIdItem());
                                            chooseListUser.add(itemFlowTextView);
                                            break;
                                        }
                                    }
                                }
                                // Posts the joined correct answer as the user's message with
                                // isExeMessage false, then moves on without waiting for it to be
                                // added.
                                handlerClickSend(str_max_correct.toString(), false);
                                setNewQuestion(posQues);
                            } else {
                                // Wrong with tries left: the undo window reopens, the tapped tiles
                                // are cleared, and every tile is shown and clickable again.
                                enableRollbackInput = true;
                                chooseListUser.clear();
                                Random r = new Random();
                                int index = r.nextInt(listWrong.length);
                                Message message = new Message(Calendar.getInstance().getTime() + "id",
                                        typeQues, botHeyJ, listWrong[index], Calendar.getInstance().getTime(), posQues);
                                addSubmitMessage(message, false);
                                for (ItemFlowTextView t : chooseListCon) {
                                    t.hideView(false);
                                    t.setClick(true);
                                }
                            }
                        }
                    }
                } else if (type == 5) {
                    // Type 5 hides the choices first, then the bot answers the tapped choice.
                    fl_choose.setVisibility(GONE);
                    tv_title_flow.setVisibility(GONE);
                    if (posQues < listContent.size()) {
                        Content content = listContent.get(posQues);
                        ArrayList<String> answers = (ArrayList<String>) content.getAnswer();
                        ArrayList<String> answers_kana = (ArrayList<String>) content.getKanaAnswer();
                        ArrayList<String> answers_romaji = (ArrayList<String>) content.getRomanjiAnswer();
                        ArrayList<String> answers_mean = (ArrayList<String>) content.getMean_answer();
                        ArrayList<String> answers_audio = (ArrayList<String>) content.getAudioAnswer();
                        // A single answer is always used. Otherwise the tapped index is used when
                        // it is below the answer count, and 0 when it is not; with 3 answers, tap
                        // 1 uses 1 and an index of 5 falls back to 0. A posClickFlow of -1 stays
                        // -1, and the bot then posts an empty message.
                        int _posClickFlow = answers.size() == 1 ? 0 : (posClickFlow < answers.size() ? posClickFlow : 0);
                        if (_posClickFlow < answers.size() && _posClickFlow >= 0) {
                            String str = answers.get(_posClickFlow);
                            String str_kana = answers_kana != null && !answers_kana.isEmpty()
                                    && _posClickFlow < answers_kana.size() ? answers_kana.get(_posClickFlow) : "";
                            String str_romaji = answers_romaji != null && !answers_romaji.isEmpty()
                                    && _posClickFlow < answers_romaji.size() ? answers_romaji.get(_posClickFlow) : "";
                            String str_mean = answers_mean != null && !answers_mean.isEmpty()
                                    && _posClickFlow < answers_mean.size() ? answers_mean.get(_posClickFlow) : "";
                            // "<hour_jp>" becomes the hour of day, 0 to 23, in the Asia/Tokyo time
                            // zone, for example "14" at 14:05 there. The kana, romaji and meaning
                            // are updated only when the main answer holds the placeholder.
                            if (str.contains("<hour_jp>")) {
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
                                String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
                                str = str.replace("<hour_jp>", hour);
                                if (str_kana.contains("<hour_jp>"))
                                    str_kana = str_kana.replace("<hour_jp>", hour);
                                if (str_romaji.contains("<hour_jp>"))
                                    str_romaji = str_romaji.replace("<hour_jp>", hour);
                                if (str_mean.contains("<hour_jp>"))
                                    str_mean = str_mean.replace("<hour_jp>", hour);
                            }
                            String audio_url = answers_audio != null ? (_posClickFlow < answers_audio.size() ?
                                    answers_audio.get(_posClickFlow) : "") : "";
                            audio_url = GlobalHelper.checkExistAudio(activity, id, audio_url, valueVoice)
                                    ? GlobalHelper.convertUrlData(activity, id, audio_url, valueVoice)
                                    : "";
                            Message message = new Message(Calendar.getInstance().getTime() + "id",
                                    typeQues, str, str_kana, str_romaji, str_mean,
                                    Calendar.getInstance().getTime(), botHeyJ, posQues, _posClickFlow,
                                    Message.TypeMessage.ANSWERS, audio_url);
                            // Flagged as executed; messageInAddedCallback then handles type 5 by
                            // moving to the next question.
                            addSubmitMessage(message, true);
                        } else {
                            addSubmitMessage(new Message(Calendar.getInstance().getTime() + "id",
                                    typeQues, botHeyJ, "", Calendar.getInstance().getTime(), posQues), true);
                        }
                        // Cleared so a later question does not reuse this tap.
                        posClickFlow = -1;
                    }
                } else if (type == 6) {
                    // Type 6 judges the tiles as type 3 does. On a match, the bot replies with the
                    // first answer entry whatever tiles were tapped, and messageInAddedCallback
                    // then moves on.
                    if (posQues < listContent.size()) {
                        Content content = listContent.get(posQues);
                        StringBuilder str = new StringBuilder();
                        for (ItemFlowTextView itemFlowTextView : chooseListUser)
                            str.append(itemFlowTextView.getWord().trim());
                        List<List<String>> correctList = content.getCorect_answer_list();
                        boolean match = false;
                        for (List<String> corect_answer_list : correctList) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String s_str : corect_answer_list)
                                stringBuilder.append(s_str);
                            if (stringBuilder.toString().trim().equals(str.toString().trim())) {
                                match = true;
                                break;
                            }
                        }
                        if (match) {
                            countWrong = 3;
                            fl_choose.setVisibility(GONE);
                            tv_title_flow.setVisibility(GONE);
                            chooseListUser.clear();
                            ArrayList<String> answers = (ArrayList<String>) content.getAnswer();
                            ArrayList<String> answers_kana = (ArrayList<String>) content.getKanaAnswer();
                            ArrayList<String> answers_romaji = (ArrayList<String>) content.getRomanjiAnswer();
                            ArrayList<String> answers_mean = (ArrayList<String>) content.getMean_answer();
                            ArrayList<String> answers_audio = (ArrayList<String>) content.getAudioAnswer();
                            if (posClickFlow < answers.size()) {
                                String str_1 = answers.get(0);
                                String str_kana_1 = answers_kana != null && !answers_kana.isEmpty() ?
                                        answers_kana.get(0) : "";
                                String str_romaji_1 = answers_romaji != null && !answers_romaji.isEmpty() ?
                                        answers_romaji.get(0) : "";
                                String str_mean_1 = answers_mean != null && !answers_mean.isEmpty() ?
                                        answers_mean.get(0) : "";
                                String audio = answers_audio != null && !answers_audio.isEmpty() ?
                                        answers_audio.get(0) : "";
                                audio = GlobalHelper.checkExistAudio(activity, id, audio, valueVoice)
                                        ? GlobalHelper.convertUrlData(activity, id, audio, valueVoice)
                                        : "";
                                Message message = new Message(Calendar.getInstance().getTime() + "id",
                                        typeQues, str_1, str_kana_1, str_romaji_1, str_mean_1,
                                        Calendar.getInstance().getTime(), botHeyJ, posQues, 0,
                                        Message.TypeMessage.ANSWERS, audio);
                                addSubmitMessage(message, true);
                            } else {
                                addSubmitMessage(new Message(Calendar.getInstance().getTime() + "id",
                                        typeQues, botHeyJ, "", Calendar.getInstance().getTime(), posQues), true);
                            }
                        } else {
                            // Same three-try handling as type 3: the third wrong answer fills in
                            // the first correct list and moves on.
                            countWrong--;
                            if (countWrong == 0) {
                                countWrong = 3;
                                fl_choose.setVisibility(GONE);
                                tv_title_flow.setVisibility(GONE);
                                chooseListUser.clear();
                                List<String> strings = correctList.get(0);
                                List<Integer> indexs = new ArrayList<>();
                                StringBuilder str_max_correct = new StringBuilder();
                                for (String s_str : strings) {
                                    str_max_correct.append(s_str);
                                    for (ItemFlowTextView itemFlowTextView : chooseListCon) {
                                        if (itemFlowTextView.getWord().trim().equals(s_str) && !indexs.contains(itemFlowTextView.getIdItem())) {
                                            indexs.add(itemFlowTextView.getIdItem());
                                            chooseListUser.add(itemFlowTextView);
                                            break;
                                        }
                                    }
                                }
                                handlerClickSend(str_max_correct.toString(), false);
                                setNewQuestion(posQues);
                            } else {
                                enableRollbackInput = true;
                                chooseListUser.clear();
                                Random r = new Random();
                                int index = r.nextInt(listWrong.length);
                                Message message = new Message(Calendar.getInstance().getTime() + "id",
                                        typeQues, botHeyJ, listWrong[index], Calendar.getInstance().getTime(), posQues);
                                addSubmitMessage(message, false);
                                for (ItemFlowTextView t : chooseListCon) {
                                    t.hideView(false);
                                    t.setClick(true);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fl_choose.startAnimation(animation);
    }

    /**
     * Stores the flag and enables or disables the edit text to match; focus is cleared first, so
     * the field is not left focused across the change.
     */
    private void requestInputMessage(boolean request) {
        this.enableInput = request;
        if (messageInput.getInputEditText().isFocused()) {
            messageInput.getInputEditText().clearFocus();
        }
        messageInput.getInputEditText().setEnabled(enableInput);
    }

    /**
     * Builds one tile per answer entry for type 3 and 8 questions and slides the tile area up.
     * chooseListUser and chooseListCon are replaced, so earlier taps are dropped. Tiles report
     * taps to typeMessageCallback.
     */
    private void setDataCon3() {
        if (activity == null)
            return;
        Content content = listContent.get(posQues);
        ArrayList<String> listAnswer = (ArrayList<String>) content.getAnswer();
        ArrayList<String> listKana = (ArrayList<String>) content.getKanaAnswer();
        ArrayList<String> listRomaji = (ArrayList<String>) content.getRomanjiAnswer();
        ArrayList<String> listMean = (ArrayList<String>) content.getMean_answer();
        List<String> listAudio = content.getAudioAnswer();
        if (listAudio == null) listAudio = new ArrayList<>();
        List<String> tempKana = new ArrayList<>();
        List<String> tempRo = new ArrayList<>();
        List<String> tempAudio = new ArrayList<>();

        String script,
                s_kana,
                s_ro,
                s_means,
                audio_url,
                audio;
        if (listAnswer != null) {
            chooseListUser = new ArrayList<>();
            chooseListCon = new ItemFlowTextView[listAnswer.size()];
            tv_title_flow.setText(GlobalHelper.getTitleFlowConversation(typeQues, activity));
            tv_title_flow.setVisibility(VISIBLE);
            fl_choose.removeAllViews();
            // Kana and romaji are aligned only when both lists are non-empty. Kana pairs by index
            // when the lists have equal length; otherwise kana entries go in order to words that
            // are not kana, and kana words get "". For example, words 私, は, 学生 with kana わたし, がくせい
            // give わたし, "" and がくせい. Full-width spaces are removed.
            if ((listKana != null && !listKana.isEmpty()) && (listRomaji != null && !listRomaji.isEmpty())) {
                int max_answer = listAnswer.size();
                int max_romaji = listRomaji.size();
                int max_kana = listKana.size();

                if (listAudio == null) listAudio = new ArrayList<>();
                int posKana = 0;
                for (int i = 0; i < max_answer; i++) {
                    String word = listAnswer.get(i);
                    String kana = max_kana == max_answer ? listKana.get(i) :
                            (!wanaKanaJava.isKana(word) && (max_kana > posKana)? listKana.get(posKana++) : "");
                    tempKana.add(kana.replace("\u3000", "").trim());
                    tempRo.add(max_romaji > i ? listRomaji.get(i).replace("\u3000", "").trim() : "");
                }
            }
            // Every audio name is converted to a data path up front and indexed like the answers.
            for (String audios : listAudio) {
                tempAudio.add(GlobalHelper.convertUrlData(getContext(), id, audios.trim(), valueVoice));
            }
            for (int i = 0; i < listAnswer.size(); i++) {
                boolean isScript = false, isScript_jp = false,
                        isScript_hira = false, isScript_ro = true, isScript_mean = false;
                // The display flags follow the preferences only when kana and romaji were aligned;
                // otherwise the tile gets the defaults, with only the romaji flag on.
                if (!tempKana.isEmpty() && !tempRo.isEmpty()) {
                    isScript_jp = Preference.getInstance().isShowJapanese();
                    isScript_hira = Preference.getInstance().isShowHira();
                    isScript_ro = Preference.getInstance().isShowRo();
                    isScript_mean = Preference.getInstance().isShowMeanConversation();
                    isScript = true;
                }
                script = listAnswer.get(i);
                s_kana = !tempKana.isEmpty() ? tempKana.get(i) : "";
                s_ro = !tempRo.isEmpty() ? tempRo.get(i) : "";
                s_means = listMean != null && !listMean.isEmpty() && i < listMean.size() ?
                        listMean.get(i) : "";
                audio_url = i < tempAudio.size() ? tempAudio.get(i) : "";
                audio = "";
                // The path is kept only when checkExistAudio reports it; otherwise the tile has no
                // audio.
                audio = GlobalHelper.checkExistAudio(activity, id, audio_url, valueVoice) ?
                        GlobalHelper.convertUrlData(activity, id, audio_url, valueVoice) : "";
                chooseListCon[i] = new ItemFlowTextView(activity, script, s_kana, s_ro, s_means,
                        i, null, isScript, true,
                        audio, isScript_jp, isScript_hira, isScript_ro,
                        isScript_mean, 0, Message.TypeMessage.ANSWERS,
                        typeMessageCallback);
                fl_choose.addView(chooseListCon[i]);
            }
            fl_choose.setVisibility(VISIBLE);
            fl_choose.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_up_3));
            // Applies the stored size difference to the new tiles.
            initSizeTextFlChoose(0, Preference.getInstance().getDifferenceSizeText());
        }
    }

    /**
     * Type 4 takes no answer, so it just moves to the next question.
     */
    private void setDataCon4() {
        setNewQuestion(posQues);
    }

    /**
     * Builds one grammar choice per answer entry for type 2 and 7 questions. Each choice carries
     * posQues and its own index, and reports word taps to grammarCallback3 and choice taps to
     * typeMessageCallback2. Kana and romaji are aligned as in setDataCon3.
     */
    private void setDataConGrammarAnswer() {
        if (activity == null)
            return;
        Content content = listContent.get(posQues);
        ArrayList<String> listAnswer = (ArrayList<String>) content.getAnswer();
        ArrayList<String> listKana = (ArrayList<String>) content.getKanaAnswer();
        ArrayList<String> listRomaji = (ArrayList<String>) content.getRomanjiAnswer();
        ArrayList<String> listMean = (ArrayList<String>) content.getMean_answer();
        List<String> listAudio = content.getAudioAnswer();
        if (listAudio == null) listAudio = new ArrayList<>();
        List<String> tempKana = new ArrayList<>();
        List<String> tempRo = new ArrayList<>();
        List<String> tempAudio = new ArrayList<>();

        String script,
                s_kana,
                s_ro,
                s_means,
                audio_url;
        if (listAnswer != null) {
            chooseListItemGrammar = new ItemGrammarConversation[listAnswer.size()];
            tv_title_flow.setText(GlobalHelper.getTitleFlowConversation(typeQues, activity));
            tv_title_flow.setVisibility(VISIBLE);
            fl_choose.removeAllViews();
            if ((listKana != null && !listKana.isEmpty()) && (listRomaji != null && !listRomaji.isEmpty())) {
                int max_answer = listAnswer.size();
                int max_romaji = listRomaji.size();
                int max_kana = listKana.size();

                if (listAudio == null) listAudio = new ArrayList<>();
                int posKana = 0;
                for (int i = 0; i < max_answer; i++) {
                    String word = listAnswer.get(i);
                    String kana = max_kana == max_answer ? listKana.get(i) :
                            (!wanaKanaJava.isKana(word) && (max_kana > posKana)? listKana.get(posKana++) : "");
                    tempKana.add(kana.replace("\u3000", "").trim());
                    tempRo.add(max_romaji > i ? listRomaji.get(i).replace("\u3000", "").trim() : "");
                }
            }
            for (String audios : listAudio) {
                tempAudio.add(GlobalHelper.convertUrlData(getContext(), id, audios.trim(), valueVoice));
            }
            for (int i = 0; i < listAnswer.size(); i++) {
                script = listAnswer.get(i);
                s_kana = !tempKana.isEmpty() ? tempKana.get(i) : "";
                s_ro = !tempRo.isEmpty() ? tempRo.get(i) : "";
                s_means = listMean != null && !listMean.isEmpty() && i < listMean.size() ?
                        listMean.get(i) : "";
                // Here the converted audio path is passed on without an existence check.
                audio_url = i < tempAudio.size() ? tempAudio.get(i) : "";
                chooseListItemGrammar[i] = new ItemGrammarConversation(activity, stringTagger,
                        script, s_kana, s_ro, s_means,
                        audio_url, Preference.getInstance().isShowMeanConversation(), Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), 0
                        , Message.TypeMessage.QUESTIONS, posQues,
                        i, grammarCallback3, Preference.getInstance().getDifferenceSizeText(), false,
                        typeMessageCallback2);
                fl_choose.addView(chooseListItemGrammar[i]);
            }
            fl_choose.setVisibility(VISIBLE);
            fl_choose.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_up_3));
            initSizeTextFlChoose(0, Preference.getInstance().getDifferenceSizeText());
        }
    }

    /**
     * Same as setDataConGrammarAnswer, but built from the question lists for type 5: the user
     * picks among the question lines, and the bot answers the pick in hideFlowChoice.
     */
    private void setDataConGrammarTextQuestionList() {
        if (activity == null)
            return;
        Content content = listContent.get(posQues);
        ArrayList<String> listText = (ArrayList<String>) content.getText_question_list();
        ArrayList<String> listKana = (ArrayList<String>) content.getKana_question_list();
        ArrayList<String> listRomaji = (ArrayList<String>) content.getRomaji_question_list();
        ArrayList<String> listMean = (ArrayList<String>) content.getMean_question_list();
        ArrayList<String> listAudio = (ArrayList<String>) content.getAudio_question_list();
        if (listAudio == null) listAudio = new ArrayList<>();
        List<String> tempKana = new ArrayList<>();
        List<String> tempRo = new ArrayList<>();
        List<String> tempAudio = new ArrayList<>();

        String script,
                s_kana,
                s_ro,
                s_means,
                audio_url;
        if (listText != null) {
            chooseListItemGrammar = new ItemGrammarConversation[listText.size()];
            tv_title_flow.setText(GlobalHelper.getTitleFlowConversation(typeQues, activity));
            tv_title_flow.setVisibility(VISIBLE);
            fl_choose.removeAllViews();
            if ((listKana != null && !listKana.isEmpty()) && (listRomaji != null && !listRomaji.isEmpty())) {
                int max_answer = listText.size();
                int max_romaji = listRomaji.size();
                int max_kana = listKana.size();

                if (listAudio == null) listAudio = new ArrayList<>();
                int posKana = 0;
                for (int i = 0; i < max_answer; i++) {
                    String word = listText.get(i);
                    String kana = max_kana == max_answer ? listKana.get(i) :
                            (!wanaKanaJava.isKana(word) && (max_kana > posKana)? listKana.get(posKana++) : "");
                    tempKana.add(kana.replace("\u3000", "").trim());
                    tempRo.add(max_romaji > i ? listRomaji.get(i).replace("\u3000", "").trim() : "");
                }
            }
            for (String audios : listAudio) {
                tempAudio.add(GlobalHelper.convertUrlData(getContext(), id, audios.trim(), valueVoice));
            }
            for (int i = 0; i < listText.size(); i++) {
                script = listText.get(i);
                s_kana = !tempKana.isEmpty() ? tempKana.get(i) : "";
                s_ro = !tempRo.isEmpty() ? tempRo.get(i) : "";
                s_means = listMean != null && !listMean.isEmpty() && i < listMean.size() ?
                        listMean.get(i) : "";
                audio_url = i < tempAudio.size() ? tempAudio.get(i) : "";
                chooseListItemGrammar[i] = new ItemGrammarConversation(activity, stringTagger,
                        script, s_kana, s_ro, s_means,
                        audio_url, Preference.getInstance().isShowMeanConversation(), Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), 0
                        , Message.TypeMessage.QUESTIONS, posQues,
                        i, grammarCallback3, Preference.getInstance().getDifferenceSizeText(), false,
                        typeMessageCallback2);
                fl_choose.addView(chooseListItemGrammar[i]);
            }
            fl_choose.setVisibility(VISIBLE);
            fl_choose.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_up_3));
            initSizeTextFlChoose(0, Preference.getInstance().getDifferenceSizeText());
        }
    }

    /**
     * Tiles for type 6, built from the question lists instead of the answer lists and tagged
     * QUESTIONS; taps go to typeMessageCallback, as for type 3.
     */
    private void setDataCon6() {
        if (activity == null)
            return;
        Content content = listContent.get(posQues);
        ArrayList<String> listAnswer = (ArrayList<String>) content.getText_question_list();
        ArrayList<String> listKana = (ArrayList<String>) content.getKana_question_list();
        ArrayList<String> listRomaji = (ArrayList<String>) content.getRomaji_question_list();
        ArrayList<String> listMean = (ArrayList<String>) content.getMean_question_list();
        ArrayList<String> listAudio = (ArrayList<String>) content.getAudio_question_list();
        if (listAudio == null) listAudio = new ArrayList<>();
        List<String> tempKana = new ArrayList<>();
        List<String> tempRo = new ArrayList<>();
        List<String> tempAudio = new ArrayList<>();

        String script,
                s_kana,
                s_ro,
                s_means,
                audio_url,
                audio;
        if (listAnswer != null) {
            chooseListUser = new ArrayList<>();
            chooseListCon = new ItemFlowTextView[listAnswer.size()];
            tv_title_flow.setText(GlobalHelper.getTitleFlowConversation(typeQues, activity));
            tv_title_flow.setVisibility(VISIBLE);
            fl_choose.removeAllViews();
            if ((listKana != null && !listKana.isEmpty()) && (listRomaji != null && !listRomaji.isEmpty())) {
                int max_answer = listAnswer.size();
                int max_romaji = listRomaji.size();
                int max_kana = listKana.size();

                if (listAudio == null) listAudio = new ArrayList<>();
                int posKana = 0;
                for (int i = 0; i < max_answer; i++) {
                    String word = listAnswer.get(i);
                    String kana = max_kana == max_answer ? listKana.get(i) :
                            (!wanaKanaJava.isKana(word) && (max_kana > posKana)? listKana.get(posKana++) : "");
                    tempKana.add(kana.replace("\u3000", "").trim());
                    tempRo.add(max_romaji > i ? listRomaji.get(i).replace("\u3000", "").trim() : "");
                }
            }
            for (String audios : listAudio) {
                tempAudio.add(GlobalHelper.convertUrlData(getContext(), id, audios.trim(), valueVoice));
            }
            for (int i = 0; i < listAnswer.size(); i++) {
                script = listAnswer.get(i);
                s_kana = !tempKana.isEmpty() ? tempKana.get(i) : "";
                s_ro = !tempRo.isEmpty() ? tempRo.get(i) : "";
                s_means = listMean != null && !listMean.isEmpty() && i < listMean.size() ?
                        listMean.get(i) : "";
                audio_url = i < tempAudio.size() ? tempAudio.get(i) : "";
                audio = "";
                audio = GlobalHelper.checkExistAudio(activity, id, audio_url, valueVoice) ?
                        GlobalHelper.convertUrlData(activity, id, audio_url, valueVoice) : "";
                boolean isScript_jp = false, isScript_hira = false, isScript_ro = true,
                        isScript_mean = false;

                boolean isScript = false;
                // Tests the kana and romaji lists themselves; inside this loop that gives the same
                // outcome as testing the aligned lists, which are filled exactly when both are
                // non-empty.
                if (listKana != null && !listKana.isEmpty() && listRomaji != null && !listRomaji.isEmpty()) {
                    isScript_jp = Preference.getInstance().isShowJapanese();
                    isScript_hira = Preference.getInstance().isShowHira();
                    isScript_ro = Preference.getInstance().isShowRo();
                    isScript_mean = Preference.getInstance().isShowMeanConversation();
                    isScript = true;
                }
                chooseListCon[i] = new ItemFlowTextView(activity, script, s_kana, s_ro, s_means,
                        i, null, isScript, true,
                        audio, isScript_jp, isScript_hira, isScript_ro,
                        isScript_mean, 0, Message.TypeMessage.QUESTIONS,
                        typeMessageCallback);
                fl_choose.addView(chooseListCon[i]);
            }
            fl_choose.setVisibility(VISIBLE);
            fl_choose.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_up_3));
            initSizeTextFlChoose(0, Preference.getInstance().getDifferenceSizeText());
        }
    }

    /**
     * Exit sequence for type 0: the input card slides down, and as it starts, the message list is
     * hidden and the toolbar's exit (type 1) begins. When the toolbar is gone, backListener gets
     * -1. Other types do nothing.
     */
    public void startAnimationHide(int type) {
        if (type == 0) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_down);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    messagesList.setVisibility(View.INVISIBLE);
                    startAnimationHide(1);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    card_input.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            card_input.startAnimation(animation);
        } else if (type == 1) {
            Animation anim_top_up = AnimationUtils.loadAnimation(activity, R.anim.top_up);
            anim_top_up.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    card_toolBar.setVisibility(View.INVISIBLE);
                    if (backListener != null)
                        backListener.execute(-1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            card_toolBar.startAnimation(anim_top_up);
        }
    }

    /**
     * Back runs the exit animation; settings sends 0 to backListener with no animation.
     */
    @OnClick({R.id.img_back, R.id.img_setting})
    void action(View view) {
        if (view.getId() == R.id.img_back) {
            startAnimationHide(0);
        } else if (view.getId() == R.id.img_setting) {
            if (backListener != null) {
                backListener.execute(0);
            }
        }
    }

    /**
     * Converts each image URL with GlobalHelper.convertUrlData and loads it with Glide, skipping
     * both the disk and memory caches, so each bind reads the file again.
     */
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadImage(ImageView imageView, String url, Object payload) {
            url = GlobalHelper.convertUrlData(getContext(), id, url, valueVoice);
            Glide.with(getContext()).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(imageView);
        }
    };

    /**
     * Reapplies the script preferences: the adapter rebinds every message, and Japanese tiles get
     * the current flags. chooseListUser holds tiles taken from chooseListCon, so those tiles are
     * set twice.
     */
    public void setScriptStyle() {
        if (messagesAdapter != null) {
            messagesAdapter.notifyDataSetChanged();
        }
        if (chooseListCon != null)
            for (ItemFlowTextView itemFlowTextView : chooseListCon) {
                if (itemFlowTextView.isJapanese()) {
                    itemFlowTextView.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
                    itemFlowTextView.setScriptShowMeanConversation(Preference.getInstance().isShowMeanConversation());
                }
            }
        if (chooseListUser != null)
            for (ItemFlowTextView itemFlowTextView : chooseListUser) {
                if (itemFlowTextView.isJapanese()) {
                    itemFlowTextView.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
                    itemFlowTextView.setScriptShowMeanConversation(Preference.getInstance().isShowMeanConversation());
                }
            }
    }

    /**
     * Undoes tiles whose text was deleted from the input. Each tapped tile's shown text is rebuilt
     * as in typeMessageCallback, without the space. A tile whose text no longer occurs in the
     * input is shown again and removed from chooseListUser; for example, after "ringo desu " the
     * user deletes back to "ringo de", and the "desu" tile returns.
     */
    private void checkTextChanged(String text) {
        if (chooseListUser.isEmpty())
            return;
        for (int i = 0; i < chooseListUser.size(); i++) {
            ItemFlowTextView itemFlowTextView = chooseListUser.get(i);
            String word = itemFlowTextView.getWord() != null && !itemFlowTextView.getWord().isEmpty() ? (
                    itemFlowTextView.isShowJapanese() ? itemFlowTextView.getWord() : (
                            itemFlowTextView.isShowHira() && itemFlowTextView.getKana() != null
                                    && !itemFlowTextView.getKana().isEmpty() ?
                                    itemFlowTextView.getKana() : (
                                    itemFlowTextView.isShowRo() && itemFlowTextView.getRomaji() != null
                                            && !itemFlowTextView.getRomaji().isEmpty() ?
                                            itemFlowTextView.getRomaji() : itemFlowTextView.getWord()
                            )))
                    :
                    itemFlowTextView.getRomaji();
            if (!text.trim().contains(word.trim())) {
                // The tile is found in chooseListCon by getIdItem; an id past the end of the array
                // leaves the tile in the list.
                if (itemFlowTextView.getIdItem() < chooseListCon.length) {
                    chooseListCon[itemFlowTextView.getIdItem()].hideView(false);
                    chooseListUser.remove(itemFlowTextView);
                    // Steps back so the element that remove shifts into slot i is checked too.
                    i--;
                }
            }
        }
    }

    /**
     * Changes text size by difference. Payloads and tiles get the change together with the stored
     * difference, the adapter rebinds, and afterwards the stored value grows by difference. For
     * example, stored 2 and difference 1 pass (1, 2) and then store 3. A difference of 0 reapplies
     * the sizes without storing anything.
     */
    public void initSizeText(int difference) {
        int differenceSizeText = Preference.getInstance().getDifferenceSizeText();
        if (payloadInBot != null)
            payloadInBot.setDataTextSize(difference, differenceSizeText);
        if (payloadOutUser != null)
            payloadOutUser.setDataTextSize(difference, differenceSizeText);
        // Both payloads are created in setupUI together with the adapter, so a non-null payload
        // means messagesAdapter exists.
        if (payloadInBot != null || payloadOutUser != null)
            messagesAdapter.notifyDataSetChanged();
        initSizeTextFlChoose(difference, differenceSizeText);
        if (difference != 0) Preference.getInstance().setDifferenceSizeText(
                differenceSizeText + difference);
    }

    /**
     * Resizes every tile or grammar choice in the choice area and leaves children of other classes
     * alone; skipped when both the stored difference and the change are 0.
     */
    private void initSizeTextFlChoose(int difference, int differenceSizeText) {
        if (activity != null &&
                ((Preference.getInstance().getDifferenceSizeText() != 0 || difference != 0) && fl_choose != null)) {
            for (int i = 0; i < fl_choose.getChildCount(); i++)
                if (fl_choose.getChildAt(i) instanceof ItemFlowTextView)
                    ((ItemFlowTextView) fl_choose.getChildAt(i))
                            .updateTextSize(difference, differenceSizeText);
                else if (fl_choose.getChildAt(i) instanceof ItemGrammarConversation)
                    ((ItemGrammarConversation) fl_choose.getChildAt(i))
                            .initSizeText(difference, differenceSizeText);
        }
    }
}
