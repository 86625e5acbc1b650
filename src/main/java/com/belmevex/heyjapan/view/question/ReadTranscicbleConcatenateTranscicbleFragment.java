/*
 * Runs a matching exercise in which the learner pairs each line of a Japanese question, either
 * kana or text, with its romaji line. The Content JSON given to the constructor is parsed once. On
 * attach, initUI splits its question strings into two models, shows them in two RecyclerViews and
 * rewrites the correct pairs into "text-romaji" form. Taps from both adapters arrive through
 * itemQuestionCallBack, which keeps the first pick in checkCallBack_Befor and passes a second pick
 * from the other side to checkDapAn. A matched pair moves to the result list and leaves both
 * models, and after the last pair swipCallBack receives isCorrect.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.CommonModel;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.ItemQuestionCallBack;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.QuesstionRomajiAdapter;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.QuestionAdapter;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.RomajiAdapter;
import com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu.SwipCallBack;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReadTranscicbleConcatenateTranscicbleFragment extends BaseRelativeLayout {
    @BindView(R.id.recycleResult)
    RecyclerView recycleResult;
    @BindView(R.id.recyclerQuestion_text)
    public RecyclerView recyclerQuestion_text;

    @BindView(R.id.recyclerQuestion_romaji)
    public RecyclerView recyclerQuestion_romaji;

    private QuestionAdapter questionAdapter;

    public RomajiAdapter romajiAdapter;

    private QuesstionRomajiAdapter rqAdapter;
    /**
     * One entry per question line. selectedAnswer stays -1 until the item is picked, then holds
     * the item's own position, which the later steps read back as an index.
     */
    private ArrayList<CommonModel> arrayQuesModel;
    private ArrayList<CommonModel> arrayRomaModel;
    /**
     * Pairs already matched, shown by rqAdapter in recycleResult; grows by one for each correct
     * match.
     */
    private ArrayList<CommonModel> arrayQR;
    private Content content;
    /**
     * Correct pairs as normalized "text-romaji" strings; initUI rewrites each entry in place with
     * set.
     */
    private List<String> listCorect_answer;
    /**
     * Runs the delayed reset, removal and completion steps on the looper of the thread that
     * constructs the view.
     */
    public final Handler handler = new Handler();
    private boolean isHiraSelected;
    public Activity activity;
    private String id;
    /**
     * Side of the pending first pick: -1 none, 1 text list, 2 romaji list; set back to -1 after
     * every second pick.
     */
    private int checkCallBack_Befor = -1;
    private SwipCallBack swipCallBack;

    @BindDrawable(R.drawable.bg_button_red_1)
    Drawable bg_button_red_1;
    @BindDrawable(R.drawable.bg_button_white_19)
    Drawable bg_button_white_19;
    @BindDrawable(R.drawable.bg_button_white_17_light)
    Drawable bg_button_white_17_light;
    @BindDrawable(R.drawable.bg_button_white_17_night)
    Drawable bg_button_white_17_night;

    @BindDrawable(R.drawable.bg_stroke_gray_1)
    Drawable bg_stroke_grray_1;
    @BindDrawable(R.drawable.bg_stroke_gray_2)
    Drawable bg_stroke_grray_2;
    /**
     * Starts true and becomes false on any wrong pair or same-side second pick. Nothing sets it
     * back to true, so one mistake marks the whole exercise.
     */
    private boolean isCorrect = true;

    public ReadTranscicbleConcatenateTranscicbleFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadTranscicbleConcatenateTranscicbleFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor inflates the layout and sets content, id and swipCallBack, which
     * initUI and the matching steps read.
     */
    public ReadTranscicbleConcatenateTranscicbleFragment(Context context, String content, SwipCallBack swipCallBack, String id, boolean isHiraSelected) {
        super(context);
        // Binding must happen before anything touches the RecyclerView or drawable fields.
        initView();
        activity = ((Activity) context);
        this.content = new Gson().fromJson(content, Content.class);
        this.id = id;
        this.isHiraSelected = isHiraSelected;
        this.swipCallBack = swipCallBack;

    }

    private void initView() {
        // Inflates with this view as the parent, so the bound RecyclerViews become its children.
        final View root = inflate(getContext(), R.layout.fragment_noi_chu_cai, this);
        ButterKnife.bind(this, root);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initUI runs on every attach, so detaching and reattaching rebuilds both models and an
        // empty result list from content.
        initUI();
    }

    private void initUI() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        LinearLayoutManager layoutManager_romaji = new LinearLayoutManager(getContext());
        // Both managers get the same reversed, stack-from-end setup, so the text and romaji lists
        // are laid out the same way.
        layoutManager.setReverseLayout(true);
        layoutManager_romaji.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        layoutManager_romaji.setStackFromEnd(true);
        recyclerQuestion_romaji.setLayoutManager(layoutManager);
        recyclerQuestion_romaji.setHasFixedSize(true);
        recyclerQuestion_text.setLayoutManager(layoutManager_romaji);
        recyclerQuestion_text.setHasFixedSize(true);


        arrayQuesModel = new ArrayList<>();
        arrayRomaModel = new ArrayList<>();
        List<String> listKan = null;
        // Each newline-separated line becomes one selectable item, taken from the kana question or
        // the text question.
        if (isHiraSelected)
            listKan = Arrays.asList(content.getKanaQuestion().split("\n"));
        else
            listKan = Arrays.asList(content.getTextQuestion().split("\n"));
        for (int i = 0; i < listKan.size(); i++) {
            arrayQuesModel.add(new CommonModel(listKan.get(i), "", -1, null));
        }
        questionAdapter = new QuestionAdapter(arrayQuesModel, getContext(), itemQuestionCallBack, id, Preference.getInstance().getThemeValue(), Preference.getInstance().getValueVoice());

        List<String> listRoma = Arrays.asList(content.getRomajiQuestion().split("\n"));

        // Romaji lines pair with text lines by position, and the count follows listKan. For
        // example, three text lines take the first three romaji lines.
        for (int i = 0; i < listKan.size(); i++) {
            arrayRomaModel.add(new CommonModel(listRoma.get(i), "", -1, null));
        }


        romajiAdapter = new RomajiAdapter(arrayRomaModel, itemQuestionCallBack, Preference.getInstance().getThemeValue());

        recyclerQuestion_romaji.setAdapter(romajiAdapter);
        recyclerQuestion_text.setAdapter(questionAdapter);

        arrayQR = new ArrayList<>();
        recycleResult.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleResult.setHasFixedSize(true);
        rqAdapter = new QuesstionRomajiAdapter(arrayQR, getContext(), Preference.getInstance().getThemeValue());
        recycleResult.setAdapter(rqAdapter);

        listCorect_answer = content.getCorectAnswer();

        // Answers given as "<text index>-<romaji index>" (1-based) are expanded to "<text>-<romaji>"
        for (int i = 0; i < listCorect_answer.size(); i++) {
            // For example, " 1 - 3 " becomes "1-3".
            String text = listCorect_answer.get(i).trim().replace(" ", "").replace("  ", "").toLowerCase();
            int startText = -1;
            int startRoma = -1;
            try {
                // Only single digits at positions 0 and 2 are read. For example, "1-3" gives
                // startText 1 and startRoma 3, and the entry becomes listKan[0] + "-" +
                // listRoma[2]. A non-digit, or a string shorter than three characters, throws
                // here; the exception is swallowed and that index stays -1.
                startText = Integer.parseInt(String.valueOf(text.charAt(0)));
                startRoma = Integer.parseInt(String.valueOf(text.charAt(2)));

            } catch (Exception ignored) {
            }
            // Both indices must parse. If only the first does, the entry stays as normalized text.
            if (startText >= 0 && startRoma >= 0) {
                text = listKan.get(startText - 1) + "-" + listRoma.get(startRoma - 1);
            }
            listCorect_answer.set(i, text);
        }


    }

    /**
     * Rejects a same-side second pick. Every selected item on that side is unselected, shaken and
     * turned red, and 600 ms later it gets the theme's normal background and becomes clickable
     * again. Rows that are not laid out have no holder and only lose their selection.
     */
    private void xulyCallBack(ArrayList<CommonModel> arrayQuesModel, RecyclerView recyclerView) {
        for (int i = 0; i < arrayQuesModel.size(); i++) {
            if (arrayQuesModel.get(i).getSelectedAnswer() != -1) {
                arrayQuesModel.get(i).setSelectedAnswer(-1);

                QuestionAdapter.MyViewlHolder holder = (QuestionAdapter.MyViewlHolder) recyclerView.findViewHolderForAdapterPosition(i);

                Animation animation_shake = AnimationUtils.loadAnimation(activity, R.anim.shake_bcc3);
                if (holder != null) {
                    holder.itemView.setClickable(false);
                    holder.card_item_nghe_noi_phien_am.startAnimation(animation_shake);
                    holder.card_item_nghe_noi_phien_am.setBackground(bg_button_red_1);

                }
                handler.postDelayed(() -> {
                    if (holder != null) {
                        // Theme value 0 picks the light background; any other value picks the
                        // night one.
                        holder.card_item_nghe_noi_phien_am.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_17_light : bg_button_white_17_night);
                        holder.itemView.setClickable(true);
                    }
                }, 600);
            }
        }

    }

    /**
     * Judges a pair picked from both sides. position is the second pick and fromViewHolder its
     * side (1 text, otherwise romaji). The first pick is found by scanning the other side for a
     * selectedAnswer other than -1. Both adapters stay locked until a match is applied or a
     * mismatch is reset.
     */
    private void checkDapAn(int position, int fromViewHolder) {
        String answer = "";
        int index1 = -1;
        int index2 = -1;
        questionAdapter.setClickable(false);
        romajiAdapter.setClickable(false);
        if (fromViewHolder == 1) {
            index1 = position;
            // Get choice text
            if (arrayQuesModel != null && arrayQuesModel.size() > position)
                answer = arrayQuesModel.get(position).getTxt();
            // Check select another roma
            for (int i = 0; i < arrayRomaModel.size(); i++) {
                if (arrayRomaModel.get(i).getSelectedAnswer() != -1) {
                    index2 = arrayRomaModel.get(i).getSelectedAnswer();
                    // selectedAnswer holds the item's own position, so index2 equals i here.
                    answer += "-" + arrayRomaModel.get(index2).getTxt();
                    break;
                }
            }
        } else {
            index2 = position;
            // Get choice roma
            if (arrayRomaModel != null && arrayRomaModel.size() > position)
                answer = arrayRomaModel.get(position).getTxt();
            // Check select another text
            for (int i = 0; i < arrayQuesModel.size(); i++) {
                if (arrayQuesModel.get(i).getSelectedAnswer() != -1) {
                    index1 = arrayQuesModel.get(i).getSelectedAnswer();
                    // The text part always comes first, whichever side was tapped second, to match
                    // the "text-romaji" form of listCorect_answer.
                    answer = arrayQuesModel.get(index1).getTxt() + "-" + answer;
                    break;
                }
            }


        }

        // The built answer and each stored answer are stripped of spaces and lowercased before
        // the comparison.
        boolean isTrue = false;
        // For example, a built answer "A - Ka" normalizes to "a-ka" and equals a stored "a-ka".
        for (int i = 0; i < listCorect_answer.size(); i++) {
            String txtCorrect = listCorect_answer.get(i).trim().replace(" ", "").replace("  ", "").toLowerCase();
            if (answer.trim().replace(" ", "").replace("  ", "").toLowerCase().equals(txtCorrect.trim())) {
                isTrue = true;
                break;
            }
        }
        // A holder is null when its row is not currently laid out, and each visual step below
        // skips null holders.
        QuestionAdapter.MyViewlHolder holder_text = (QuestionAdapter.MyViewlHolder) recyclerQuestion_text.findViewHolderForAdapterPosition(index1);
        QuestionAdapter.MyViewlHolder holder_romaji = (QuestionAdapter.MyViewlHolder) recyclerQuestion_romaji.findViewHolderForAdapterPosition(index2);
        if (isTrue) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.remove_item_alpha_tran);
            if (holder_romaji != null) {
                holder_romaji.card_item_nghe_noi_phien_am.setBackground(bg_button_white_19);
                holder_romaji.itemView.setClickable(false);
                holder_romaji.itemView.startAnimation(animation);
            }
            if (holder_text != null) {
                holder_text.card_item_nghe_noi_phien_am.setBackground(bg_button_white_19);
                holder_text.itemView.setClickable(false);
                holder_text.itemView.startAnimation(animation);
            }
            // Rows after each matched row get a translate animation before the data removal.
            Animation animation1 = AnimationUtils.loadAnimation(activity, R.anim.translate_bcc5);


            int finalIndex1 = index1;
            int finalIndex2 = index2;
            for (int i = index1 + 1; i < arrayQuesModel.size(); i++) {
                QuestionAdapter.MyViewlHolder holder_next = (QuestionAdapter.MyViewlHolder) recyclerQuestion_text.findViewHolderForAdapterPosition(i);
                if (holder_next != null) {
                    holder_next.itemView.startAnimation(animation1);
                }
            }
            for (int i = index2 + 1; i < arrayRomaModel.size(); i++) {
                QuestionAdapter.MyViewlHolder holder_next = (QuestionAdapter.MyViewlHolder) recyclerQuestion_romaji.findViewHolderForAdapterPosition(i);
                if (holder_next != null) {
                    holder_next.itemView.startAnimation(animation1);
                }
            }
            // After 800 ms the pair is recorded and both rows are removed. The bounds check skips
            // this step if either index no longer fits its list.
            handler.postDelayed(() -> {
                if (finalIndex1 < arrayQuesModel.size() && finalIndex2 < arrayRomaModel.size()) {
                    // setUpRecyclerRQ runs before the removals, so its size test still counts this
                    // pair.
                    setUpRecyclerRQ(arrayQuesModel.get(finalIndex1).getTxt(), arrayRomaModel.get(finalIndex2).getTxt());
                    arrayQuesModel.remove(finalIndex1);
                    arrayRomaModel.remove(finalIndex2);
                    // Full refresh, because every row after a removed one moves down one position.
                    questionAdapter.notifyDataSetChanged();
                    romajiAdapter.notifyDataSetChanged();

                }

            }, 800);
        } else if (index2 != -1 && index1 != -1) {
            // Mismatch: both selections are cleared and both rows shake red. 600 ms later their
            // backgrounds and clickability come back, and both adapters accept taps again.
            isCorrect = false;
            arrayRomaModel.get(index2).setSelectedAnswer(-1);
            arrayQuesModel.get(index1).setSelectedAnswer(-1);
            Animation animation_shake = AnimationUtils.loadAnimation(activity, R.anim.shake_bcc3);

            if (holder_text != null) {

                holder_text.card_item_nghe_noi_phien_am.startAnimation(animation_shake);
                holder_text.card_item_nghe_noi_phien_am.setBackground(bg_button_red_1);
            }
            if (holder_romaji != null) {

                holder_romaji.card_item_nghe_noi_phien_am.startAnimation(animation_shake);
                holder_romaji.card_item_nghe_noi_phien_am.setBackground(bg_button_red_1);

            }

            handler.postDelayed(() -> {
                if (holder_text != null) {
                    holder_text.card_item_nghe_noi_phien_am.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_17_light : bg_button_white_17_night);
                    holder_text.itemView.setClickable(true);
                }
                if (holder_romaji != null) {
                    holder_romaji.card_item_nghe_noi_phien_am.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_17_light : bg_button_white_17_night);
                    holder_romaji.itemView.setClickable(true);
                }
                // This lifts the adapter lock that checkDapAn set at its start, for the wrong-pair
                // case.
                questionAdapter.setClickable(true);
                romajiAdapter.setClickable(true);
            }, 600);
        }

    }

    /**
     * Called only from the delayed step of a correct match; it also unlocks both adapters for the
     * next pick.
     */
    private void setUpRecyclerRQ(String txt, String roma) {
        //Add Text AND Roma to RQ ADAPTER
        CommonModel rq = new CommonModel(txt, "", -1, roma);
        rqAdapter.addItem(rq);
        questionAdapter.setClickable(true);
        romajiAdapter.setClickable(true);
        // The exercise ends when the last remaining pair is matched (it is removed right after
        // this call). It reports isCorrect 1200 ms later.
        if (arrayQuesModel.size() <= 1) {
            handler.postDelayed(() -> swipCallBack.execute(isCorrect), 1200);
        }

    }

    /**
     * Single entry point for taps from both adapters. type is the tapped position and
     * fromViewHolder its side (1 text, 2 romaji). The first pick is highlighted and recorded. The
     * second pick is either rejected as same-side or judged by checkDapAn.
     */
    private final ItemQuestionCallBack itemQuestionCallBack = new ItemQuestionCallBack() {
        @Override
        public void execute(int type, QuestionAdapter.MyViewlHolder holder, QuestionAdapter.MyViewlHolder holder_roma, int fromViewHolder) {
            if (checkCallBack_Befor != -1) {
                if (checkCallBack_Befor == 1 && fromViewHolder == 1) {
                    if (type < arrayQuesModel.size()) {
                        isCorrect = false;
                        // The second tap is marked as well, so xulyCallBack resets both picked
                        // items on this side.
                        arrayQuesModel.get(type).setSelectedAnswer(type);
                        xulyCallBack(arrayQuesModel, recyclerQuestion_text);
                    }
                } else if (checkCallBack_Befor == 2 && fromViewHolder == 2) {
                    if (type < arrayRomaModel.size()) {
                        isCorrect = false;
                        arrayRomaModel.get(type).setSelectedAnswer(type);
                        xulyCallBack(arrayRomaModel, recyclerQuestion_romaji);
                    }
                } else {
                    checkDapAn(type, fromViewHolder);
                }
                // Cleared in every branch, so the next tap starts a new pair.
                checkCallBack_Befor = -1;
            } else {
                // First pick: the item keeps its own position as selectedAnswer, can't be tapped
                // again, and gets the theme's stroke background.
                if (fromViewHolder == 1 && type < arrayQuesModel.size()) {
                    arrayQuesModel.get(type).setSelectedAnswer(type);
                    holder.itemView.setClickable(false);
                    holder.card_item_nghe_noi_phien_am.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_stroke_grray_1 : bg_stroke_grray_2);
                } else if (type < arrayRomaModel.size()) {
                    arrayRomaModel.get(type).setSelectedAnswer(type);
                    holder_roma.itemView.setClickable(false);
                    holder_roma.card_item_nghe_noi_phien_am.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_stroke_grray_1 : bg_stroke_grray_2);
                }
                checkCallBack_Befor = fromViewHolder;
            }

        }
    };

}
