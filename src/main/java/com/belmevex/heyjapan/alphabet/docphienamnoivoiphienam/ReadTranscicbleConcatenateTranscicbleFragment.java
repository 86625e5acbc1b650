/*
 * Runs a matching exercise in which the learner pairs each line of a question (kana or text,
 * chosen by a flag) with its romaji line. newInstance packs the JSON content, id and flag into
 * arguments, and onViewCreated parses them. initUI then fills the two tappable lists and rewrites
 * the correct-answer list as "question-romaji" strings. Taps go through itemQuestionCallBack,
 * which remembers the side of the first tap and hands a tap on the other side to checkDapAn. A
 * matched pair moves to the result list after a delay, and once the last pair is gone the listener
 * receives isCorrect. All delayed steps go through one Handler that is cleared on detach.
 */
package com.belmevex.heyjapan.alphabet.docphienamnoivoiphienam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.CommonModel;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.ItemQuestionCallBack;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.QuesstionRomajiAdapter;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.QuestionAdapter;
import com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam.RomajiAdapter;
import com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu.SwipCallBack;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.model.Content;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReadTranscicbleConcatenateTranscicbleFragment extends BaseFragment {

    @BindView(R.id.recycleResult)
    RecyclerView recycleResult;
    @BindView(R.id.recyclerQuestion_text)
    RecyclerView recyclerQuestion_text;
    @BindView(R.id.recyclerQuestion_romaji)
    RecyclerView recyclerQuestion_romaji;

    @BindDrawable(R.drawable.bg_stroke_grray_1)
    Drawable bg_stroke_grray_1;
    @BindDrawable(R.drawable.bg_stroke_grray_2)
    Drawable bg_stroke_grray_2;
    @BindDrawable(R.drawable.bg_button_red_1)
    Drawable bg_button_red_1;
    @BindDrawable(R.drawable.bg_button_white_19)
    Drawable bg_button_white_19;
    @BindDrawable(R.drawable.bg_button_white_17_light)
    Drawable bg_button_white_17_light;
    @BindDrawable(R.drawable.bg_button_white_17_night)
    Drawable bg_button_white_17_night;

    /**
     * True when the question side shows the kana lines, false when it shows the text lines; read
     * from the arguments with a default of true.
     */
    private boolean isHiraSelected;
    /**
     * Set only when the host is a QuestionsActivity; used as the context for loading animations
     * and cleared again on detach.
     */
    private QuestionsActivity activity;
    private Content content;
    private String id;
    private SwipCallBack swipCallBack;
    /**
     * Every delayed UI step is posted here, so onDetach can drop all pending steps with one call.
     */
    private Handler handler = new Handler();
    /**
     * Working lists behind the two tappable adapters. Matched entries are removed from them, so
     * positions shift after every correct pair.
     */
    private ArrayList<CommonModel> arrayQuesModel, arrayRomaModel;
    private QuestionAdapter questionAdapter;
    private RomajiAdapter romajiAdapter;
    /**
     * After initUI, each entry is a normalized "question-romaji" string that checkDapAn compares
     * against.
     */
    private List<String> listCorect_answer;
    /**
     * Backing list of the result adapter, which receives one entry per matched pair.
     */
    private ArrayList<CommonModel> arrayQR;
    private QuesstionRomajiAdapter rqAdapter;
    /**
     * Side of the first tap of the current attempt: 1 for the question list, 2 for the romaji
     * list, -1 when nothing is picked yet.
     */
    private int checkCallBack_Befor = -1;
    /**
     * Starts true and is only ever set to false, by a wrong pair or by two taps on the same side,
     * so a final true means no mistakes were made.
     */
    private boolean isCorrect = true;


    /**
     * Only the content, id and flag go into the arguments bundle; the listener is kept in a field
     * through setListener.
     */
    public static ReadTranscicbleConcatenateTranscicbleFragment newInstance(String content, SwipCallBack swipCallBack, String id, boolean isHiraSelected) {
        ReadTranscicbleConcatenateTranscicbleFragment f = new ReadTranscicbleConcatenateTranscicbleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", content);
        bundle.putString("ID", id);
        bundle.putBoolean("CHECK_HIRA_KATA", isHiraSelected);
        f.setArguments(bundle);
        f.setListener(swipCallBack);
        return f;
    }

    private void setListener(SwipCallBack swipCallBack) {
        this.swipCallBack = swipCallBack;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated views and drawables to the inflated layout; they must be bound
        // before onViewCreated runs initUI.
        View v = inflater.inflate(R.layout.fragment_noi_chu_cai, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The content arrives as JSON and Gson turns it into a Content object. initUI runs
            // only when arguments exist, because it reads content and isHiraSelected.
            content = new Gson().fromJson(bundle.getString("CONTENT", ""), Content.class);
            id = bundle.getString("ID", "");
            isHiraSelected = bundle.getBoolean("CHECK_HIRA_KATA", true);
            initUI();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QuestionsActivity) {
            this.activity = (QuestionsActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes every pending delayed step, so no reveal, restore or final callback runs against
        // a detached fragment.
        handler.removeCallbacksAndMessages(null);
        activity = null;
    }

    private void initUI() {
        // Both managers get the same reverse-layout and stack-from-end settings despite their
        // names.
        LinearLayoutManager rtlLayoutManager = new LinearLayoutManager(getContext());
        LinearLayoutManager ltrLayoutManager = new LinearLayoutManager(getContext());
        rtlLayoutManager.setReverseLayout(true);
        ltrLayoutManager.setReverseLayout(true);
        rtlLayoutManager.setStackFromEnd(true);
        ltrLayoutManager.setStackFromEnd(true);
        recyclerQuestion_romaji.setLayoutManager(rtlLayoutManager);
        recyclerQuestion_romaji.setHasFixedSize(true);

        recyclerQuestion_text.setLayoutManager(ltrLayoutManager);
        recyclerQuestion_text.setHasFixedSize(true);
        arrayQuesModel = new ArrayList<>();
        arrayRomaModel = new ArrayList<>();
        List<String> arrayQues;
        // Creates one entry per newline-separated line, and selectedAnswer starts at -1, meaning
        // not picked.
        if (isHiraSelected) {
            arrayQues = Arrays.asList(content.getKanaQuestion().split("\n"));
        } else {
            arrayQues = Arrays.asList(content.getTextQuestion().split("\n"));
        }
        for (int i = 0; i < arrayQues.size(); i++) {
            arrayQuesModel.add(new CommonModel(arrayQues.get(i), "", -1, null));
        }
        questionAdapter = new QuestionAdapter(arrayQuesModel, getContext(), itemQuestionCallBack, id, preferenceHelper.getThemeValue());
        List<String> arrayRoma = Arrays.asList(content.getRomajiQuestion().split("\n"));
        // This loop is bounded by the question line count, so the romaji text needs at least as
        // many lines; extra romaji lines are never shown.
        for (int i = 0; i < arrayQues.size(); i++) {
            arrayRomaModel.add(new CommonModel(arrayRoma.get(i), "", -1, null));
        }
        romajiAdapter = new RomajiAdapter(arrayRomaModel, itemQuestionCallBack, preferenceHelper.getThemeValue());
        recyclerQuestion_romaji.setAdapter(romajiAdapter);
        recyclerQuestion_text.setAdapter(questionAdapter);
        arrayQR = new ArrayList<>();
        recycleResult.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleResult.setHasFixedSize(true);
        rqAdapter = new QuesstionRomajiAdapter(arrayQR, getContext(), preferenceHelper.getThemeValue());
        recycleResult.setAdapter(rqAdapter);
        listCorect_answer = content.getCorectAnswer();
        for (int i = 0; i < listCorect_answer.size(); i++) {
            String itemCorrectAnswer = listCorect_answer.get(i).trim().replace(" ", "").replace("  ", "").toLowerCase();
            int indexQuestion = -1, indexRoma = -1;
            try {
                indexQuestion = Integer.parseInt(String.valueOf(itemCorrectAnswer.charAt(0)));
                indexRoma = Integer.parseInt(String.valueOf(itemCorrectAnswer.charAt(2)));
            } catch (Exception e) {
                // not a numbered pair, the answer text is kept as it is
                indexQuestion = -1;
            }
            if (indexQuestion >= 0 && indexRoma >= 0) {
                itemCorrectAnswer = arrayQues.get(indexQuestion - 1) + "-" + arrayRoma.get(indexRoma - 1);
            }
            listCorect_answer.set(i, itemCorrectAnswer);
        }
    }


    /**
     * Called by both adapters. The last argument gives the tapped side (1 question, 2 romaji); the
     * code uses vh1 for a question tap and vh2 for a romaji tap.
     */
    private final ItemQuestionCallBack itemQuestionCallBack = (position, vh1, vh2, checkTypeIsQuestionOrRomaji) ->
    {
        // A second tap completes an attempt. The same side twice counts as a mistake and clears
        // that side, while the other side goes to checkDapAn; either way the state returns to -1.
        if (checkCallBack_Befor != -1) {
            //TH1:chon word roi den word
            if (checkCallBack_Befor == 1 && checkTypeIsQuestionOrRomaji == 1) {
                // The newly tapped item is marked as well, so xulyCallBack clears and shakes both
                // selected items in that list.
                if (position < arrayQuesModel.size()) {
                    isCorrect = false;
                    arrayQuesModel.get(position).setSelectedAnswer(position);
                    xulyCallBack(arrayQuesModel, recyclerQuestion_text);
                }
            }
            //TH2: chon roma roi den roma
            else if (checkCallBack_Befor == 2 && checkTypeIsQuestionOrRomaji == 2) {
                if (position < arrayRomaModel.size()) {
                    isCorrect = false;
                    arrayRomaModel.get(position).setSelectedAnswer(position);
                    xulyCallBack(arrayRomaModel, recyclerQuestion_romaji);
                }
            } else {
                checkDapAn(position, checkTypeIsQuestionOrRomaji);
            }
            checkCallBack_Befor = -1;
        } else {
            // On the first tap the item stores its own position as selectedAnswer, which is how
            // checkDapAn later finds the partner. It also becomes unclickable with a grey stroke,
            // and theme value 0 picks the first drawable.
            if (checkTypeIsQuestionOrRomaji == 1 && position < arrayQuesModel.size()) {
                arrayQuesModel.get(position).setSelectedAnswer(position);
                vh1.itemView.setClickable(false);
                vh1.card_item_nghe_noi_phien_am.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_stroke_grray_1 : bg_stroke_grray_2);
            } else if (position < arrayRomaModel.size()) {
                arrayRomaModel.get(position).setSelectedAnswer(position);
                vh2.itemView.setClickable(false);
                vh2.card_item_nghe_noi_phien_am.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_stroke_grray_1 : bg_stroke_grray_2);
            }
            checkCallBack_Befor = checkTypeIsQuestionOrRomaji;
        }
    };


    /**
     * Both adapters stay locked until the outcome is shown. position1 ends as the question index
     * and position2 as the romaji index. With type 1 the tapped item is the question and the
     * partner is the first romaji entry whose selectedAnswer is set; type 2 swaps the roles. The
     * result is built in the same "question-romaji" form that initUI produced.
     */
    private void checkDapAn(int position1, int type) {
        questionAdapter.setClickable(false);
        romajiAdapter.setClickable(false);
        int position2 = -1;
        String ques_roma = "";
        boolean isTrue;
        if (type == 1) {
            ques_roma += arrayQuesModel.get(position1).getTxt();
            for (int i = 0; i < arrayRomaModel.size(); i++) {
                if (arrayRomaModel.get(i).getSelectedAnswer() != -1) {
                    position2 = arrayRomaModel.get(i).getSelectedAnswer();
                    ques_roma += "-" + arrayRomaModel.get(position2).getTxt();
                    break;
                }
            }
        } else {
            ques_roma += arrayRomaModel.get(position1).getTxt();
            position2 = position1;
            position1 = -1;
            for (int i = 0; i < arrayQuesModel.size(); i++) {
                if (arrayQuesModel.get(i).getSelectedAnswer() != -1) {
                    position1 = arrayQuesModel.get(i).getSelectedAnswer();
                    ques_roma = arrayQuesModel.get(position1).getTxt() + "-" + ques_roma;
                    break;
                }
            }
        }

        // Both sides are normalized the same way, so spacing and case differences in the data do
        // not affect the match.
        isTrue = false;
        for (int i = 0; i < listCorect_answer.size(); i++) {
            if (ques_roma.trim().replace(" ", "").replace("  ", "").toLowerCase().equals(listCorect_answer.get(i).trim().replace(" ", "").replace("  ", "").toLowerCase())) {
                isTrue = true;
                break;
            }
        }
        // Holders are looked up before any removal. A null holder means the row is not laid out,
        // so its visual steps are skipped but the model update still runs.
        QuestionAdapter.MyViewlHolder vhCheck = (QuestionAdapter.MyViewlHolder) recyclerQuestion_text.findViewHolderForAdapterPosition(position1);
        QuestionAdapter.MyViewlHolder vhCheckChild = (QuestionAdapter.MyViewlHolder) recyclerQuestion_romaji.findViewHolderForAdapterPosition(position2);
        if (isTrue) {
            int finalPosition1 = position1;
            int finalPosition2 = position2;
            Animation showAnimation = AnimationUtils.loadAnimation(activity, R.anim.remove_item_alpha_tran);
            if (vhCheckChild != null) {
                vhCheckChild.card_item_nghe_noi_phien_am.setBackground(bg_button_white_19);
                vhCheckChild.itemView.setClickable(false);
                vhCheckChild.itemView.startAnimation(showAnimation);
            }

            if (vhCheck != null) {
                vhCheck.card_item_nghe_noi_phien_am.setBackground(bg_button_white_19);
                vhCheck.itemView.setClickable(false);
                vhCheck.itemView.startAnimation(showAnimation);
            }
            // Rows after each matched item get a translate animation while the pair fades out.
            Animation tran_animation = AnimationUtils.loadAnimation(activity, R.anim.translate_bcc5);
            for (int i = finalPosition1 + 1; i < arrayQuesModel.size(); i++) {
                QuestionAdapter.MyViewlHolder item_vh = (QuestionAdapter.MyViewlHolder) recyclerQuestion_text.findViewHolderForAdapterPosition(i);
                if (item_vh != null)
                    item_vh.itemView.startAnimation(tran_animation);
            }
            for (int i = finalPosition2 + 1; i < arrayRomaModel.size(); i++) {
                QuestionAdapter.MyViewlHolder item_vh = (QuestionAdapter.MyViewlHolder) recyclerQuestion_romaji.findViewHolderForAdapterPosition(i);
                if (item_vh != null)
                    item_vh.itemView.startAnimation(tran_animation);
            }
            // After 800 ms the pair is added to the result list and removed from both lists. The
            // text is read before remove because remove shifts every later item down one position.
            handler.postDelayed(() -> {
                setUpRecyclerRQ(arrayQuesModel.get(finalPosition1).getTxt(), arrayRomaModel.get(finalPosition2).getTxt());
                arrayQuesModel.remove(finalPosition1);
                arrayRomaModel.remove(finalPosition2);
                questionAdapter.notifyDataSetChanged();
                romajiAdapter.notifyDataSetChanged();
            }, 800);
        } else {
            // Clearing both selections lets the learner try again. The red shake lasts until the
            // 600 ms restore, which also unlocks both adapters.
            isCorrect = false;
            arrayRomaModel.get(position2).setSelectedAnswer(-1);
            arrayQuesModel.get(position1).setSelectedAnswer(-1);
            Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake_bcc3);
            if (vhCheck != null) {
                vhCheck.card_item_nghe_noi_phien_am.startAnimation(shakeAnimation);
                vhCheck.card_item_nghe_noi_phien_am.setBackground(bg_button_red_1);
            }
            if (vhCheckChild != null) {
                vhCheckChild.card_item_nghe_noi_phien_am.startAnimation(shakeAnimation);
                vhCheckChild.card_item_nghe_noi_phien_am.setBackground(bg_button_red_1);
            }
            handler.postDelayed(() -> {
                if (vhCheck != null) {
                    vhCheck.card_item_nghe_noi_phien_am.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_17_light : bg_button_white_17_night);
                    vhCheck.itemView.setClickable(true);
                }
                if (vhCheckChild != null) {
                    vhCheckChild.card_item_nghe_noi_phien_am.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_17_light : bg_button_white_17_night);
                    vhCheckChild.itemView.setClickable(true);
                }
                questionAdapter.setClickable(true);
                romajiAdapter.setClickable(true);
            }, 600);
        }
    }

    /**
     * Adds the matched pair to the result list and unlocks both adapters that checkDapAn locked.
     */
    private void setUpRecyclerRQ(String question, String romaji) {
        CommonModel item = new CommonModel(question, "", -1, romaji);
        rqAdapter.addItem(item);
        questionAdapter.setClickable(true);
        romajiAdapter.setClickable(true);
        // When the last remaining pair is matched (it is removed right after this call), the
        // listener gets isCorrect after a 1200 ms pause.
        if (arrayQuesModel.size() <= 1) {
            handler.postDelayed(() -> {
                if (swipCallBack != null) swipCallBack.execute(isCorrect);
            }, 1200);
        }
    }


    // clears the selected items of a list and shakes them red before restoring them
    private void xulyCallBack(ArrayList<CommonModel> arr, RecyclerView recyclerQuestion) {
        for (int i = 0; i < arr.size(); i++) {
            if (arr.get(i).getSelectedAnswer() != -1) {
                arr.get(i).setSelectedAnswer(-1);
                // Each selected row stays red and unclickable for 600 ms; a row that is not laid
                // out only has its selection cleared.
                QuestionAdapter.MyViewlHolder vh = (QuestionAdapter.MyViewlHolder) recyclerQuestion.findViewHolderForAdapterPosition(i);
                Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake_bcc3);
                if (vh != null) {
                    vh.itemView.setClickable(false);
                    vh.card_item_nghe_noi_phien_am.startAnimation(shakeAnimation);
                    vh.card_item_nghe_noi_phien_am.setBackground(bg_button_red_1);
                }
                handler.postDelayed(() -> {
                    if (vh != null) {
                        vh.card_item_nghe_noi_phien_am.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_17_light : bg_button_white_17_night);
                        vh.itemView.setClickable(true);
                    }
                }, 600);
            }
        }
    }

}
