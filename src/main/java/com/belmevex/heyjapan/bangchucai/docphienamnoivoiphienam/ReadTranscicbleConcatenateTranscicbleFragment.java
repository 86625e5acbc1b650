/*
 * Runs a matching exercise with two columns: question lines (kana or plain text) and romaji lines.
 * The user taps one row in each column, and a correct pair moves into a result list. onViewCreated
 * reads the arguments and calls initUI, which fills both columns from the Content and rewrites the
 * correct answers as "question-romaji" strings. Taps from both adapters reach
 * itemQuestionCallBack, which uses checkCallBack_Befor to remember the column of a pending first
 * tap. A second tap in the same column is rejected through xulyCallBack, while a tap in the other
 * column is scored by checkDapAn, whose delayed steps run on the shared handler and end in
 * setUpRecyclerRQ or a reset.
 */
package com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu.SwipCallBack;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.model.Content;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReadTranscicbleConcatenateTranscicbleFragment extends BaseFragment {


    @BindView(R.id.recycleResult)
    RecyclerView recycleResult;
    @BindView(R.id.recyclerQuestion_text)
    RecyclerView recyclerQuestion_text;
    @BindView(R.id.recyclerQuestion_romaji)
    RecyclerView recyclerQuestion_romaji;

    /**
     * Column models: a row's selectedAnswer is -1 when it is not picked and equals its own adapter
     * position while picked, which is how checkDapAn finds the pending row of the other column.
     */
    private ArrayList<CommonModel> arrayQuesModel;
    private ArrayList<CommonModel> arrayRomaModel;

    private QuesstionRomajiAdapter rqAdapter;
    /**
     * Matched pairs shown in recycleResult, each holding the question text and the romaji text.
     */
    private ArrayList<CommonModel> arrayQR;
    private QuestionAdapter questionAdapter;
    private RomajiAdapter romajiAdapter;
    private Content content;
    private String id;
    private boolean isHiraSelected;
    private SwipCallBack swipCallBack;
    /**
     * After initUI, each entry has been replaced in this list by its normalized or expanded form.
     */
    private List<String> listCorect_answer;
    /**
     * Carries every delayed step: colour restores, removal of a matched pair, and the call to the
     * host.
     */
    private Handler handler = new Handler();
    /**
     * Column of the first tap of the current pick: -1 when none is pending, 1 for the question
     * column, 2 for the romaji column.
     */
    private int checkCallBack_Befor = -1;

    /**
     * content is the JSON of a Content, which onViewCreated parses with Gson; the listener is kept
     * only in a field, not in the arguments.
     */
    public static ReadTranscicbleConcatenateTranscicbleFragment newInstance(String content, SwipCallBack swipCallBack, String id, boolean isHiraSelected) {
        ReadTranscicbleConcatenateTranscicbleFragment fragment = new ReadTranscicbleConcatenateTranscicbleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", content);
        bundle.putString("ID", id);
        bundle.putBoolean("CHECK_HIRA_KATA", isHiraSelected);
        fragment.setArguments(bundle);
        fragment.setListener(swipCallBack);
        return fragment;
    }
    private void setListener(SwipCallBack swipCallBack) {this.swipCallBack = swipCallBack;}

    /**
     * Row backgrounds: grray1 marks a pending first pick, red3 a rejected pick, white1 the
     * restored state, and grray2 a matched row as it fades out.
     */
    @BindDrawable(R.drawable.custom_coner_cardview_grray1)
    Drawable coner_card_grray1;
    @BindDrawable(R.drawable.custom_coner_cardview_red3)
    Drawable coner_card_red3;
    @BindDrawable(R.drawable.custom_coner_cardview_grray2)
    Drawable coner_card_grray2;
    @BindDrawable(R.drawable.custom_coner_cardview_white1)
    Drawable coner_card_white1;

    public ReadTranscicbleConcatenateTranscicbleFragment() {
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_noi_chu_cai, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        // Without arguments initUI is skipped, so no adapters are set and nothing is shown.
        if (bundle != null) {
            content = new Gson().fromJson(bundle.getString("CONTENT", ""), Content.class);
            id = bundle.getString("ID", "");
            // A missing flag counts as kana selected.
            isHiraSelected = bundle.getBoolean("CHECK_HIRA_KATA", true);

            initUI();
        }

    }

    @Override
    public void onDestroyView() {
        // Drops all pending delayed tasks so none of them touch holders, adapters or the host
        // after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initUI(){

        // Each list needs its own LayoutManager, because a RecyclerView refuses one that is
        // already attached elsewhere.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        linearLayoutManager.setReverseLayout(true);
        layoutManager.setReverseLayout(true);

        linearLayoutManager.setStackFromEnd(true);
        layoutManager.setStackFromEnd(true);

        recyclerQuestion_romaji.setLayoutManager(linearLayoutManager);
        recyclerQuestion_romaji.setHasFixedSize(true);
        recyclerQuestion_text.setLayoutManager(layoutManager);
        recyclerQuestion_text.setHasFixedSize(true);

        arrayQuesModel = new ArrayList<>();
        arrayRomaModel = new ArrayList<>();

        // The question column shows the kana question when isHiraSelected is true, otherwise the
        // text question, one row per line.
        List<String> lines;
        if(isHiraSelected){
            lines = Arrays.asList(content.getKanaQuestion().split("\n"));
        } else{
            lines = Arrays.asList(content.getTextQuestion().split("\n"));
        }

        for ( int i=0; i<lines.size(); i++ ){
            arrayQuesModel.add(new CommonModel(lines.get(i), "", -1, null));
        }
        questionAdapter = new QuestionAdapter(arrayQuesModel, getContext(), itemQuestionCallBack, id);

        // The romaji loop is bounded by the question line count, so the romaji text needs at least
        // that many lines; extra romaji lines are not shown.
        List<String> roma = Arrays.asList(content.getRomajiQuestion().split("\n"));

        for ( int i=0; i<lines.size(); i++ ){
            arrayRomaModel.add(new CommonModel(roma.get(i), "", -1, null));
        }
        romajiAdapter = new RomajiAdapter(arrayRomaModel, getContext(), itemQuestionCallBack);

        recyclerQuestion_romaji.setAdapter(romajiAdapter);
        recyclerQuestion_text.setAdapter(questionAdapter);

        arrayQR = new ArrayList<>();
        recycleResult.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleResult.setHasFixedSize(true);
        rqAdapter = new QuesstionRomajiAdapter(arrayQR, getContext());
        recycleResult.setAdapter(rqAdapter);

        listCorect_answer = content.getCorectAnswer();

        for(int i=0; i<listCorect_answer.size(); i++){
            String corect = listCorect_answer.get(i);

            // Trims, removes spaces and lower-cases; checkDapAn applies the same normalization to
            // both sides before comparing.
            corect = corect.trim().replace(" ", "").replace("  ", "").toLowerCase();

            int index = -1;
            int index2 = -1;

            try {
                index = Integer.parseInt(String.valueOf(corect.charAt(0)));
                index2 = Integer.parseInt(String.valueOf(corect.charAt(2)));
            } catch (Exception e) {
                Log.d("LOI", e.toString());
                index = -1;
                index2 = -1;
            }

            if (index >= 0 && index2 >= 0) {
                index--;
                index2--;

                corect = lines.get(index) + "-" + roma.get(index2);
            }
            listCorect_answer.set(i, corect);
        }
    }

    /**
     * Rejects a same-column pick. Every picked row of the list goes back to -1, and each one on
     * screen is made unclickable, shaken and turned red, then made white and clickable again 600
     * ms later. Rows off screen have no holder, so only their model is reset.
     */
    private void xulyCallBack(ArrayList<CommonModel> listModel, RecyclerView recyclerQuestion){
        for(int i=0; i<listModel.size(); i++){

            if(listModel.get(i).getSelectedAnswer() != -1){
                listModel.get(i).setSelectedAnswer(-1);

                // RomajiAdapter also creates QuestionAdapter.MyViewlHolder rows, so this cast is
                // used for either list.
                QuestionAdapter.MyViewlHolder holder = (QuestionAdapter.MyViewlHolder) recyclerQuestion.findViewHolderForAdapterPosition(i);
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_bcc3);

                if (holder != null) {
                    holder.itemView.setClickable(false);
                    holder.car_item_nghe_noi_phien_am.startAnimation(myAnim);
                    holder.rela_item_nghe_noi_phien_am.setBackground(coner_card_red3);
                }


                handler.postDelayed(() -> {
                    if (holder != null) {
                        holder.rela_item_nghe_noi_phien_am.setBackground(coner_card_white1);
                        holder.itemView.setClickable(true);
                    }
                }, 600);
            }
        }

    }


    /**
     * Receives taps from both adapters with the tapped position and the column. The holder is read
     * from questionHolder for column 1 and from romajiHolder for column 2, matching how
     * RomajiAdapter passes its holder.
     */
    private ItemQuestionCallBack itemQuestionCallBack = new ItemQuestionCallBack() {
        @Override
        public void execute(int position, QuestionAdapter.MyViewlHolder questionHolder, QuestionAdapter.MyViewlHolder romajiHolder, int checkCallBack) {//checkCallBack = 1 QuestionAdapter; checkCallBack = 2 RomajiAdapter

            if (checkCallBack_Befor != -1){ //DA TON TAI 1 CALL BACK TRUOC DO
                //KIEM TRA LOAI CALLBACK TRUOC DO DA CHOI VAO DAY HAY CHUA
                if(checkCallBack_Befor == 1 && checkCallBack == 1){
                    // Same column twice: the new row is marked too, so xulyCallBack clears and
                    // shakes both. For example, question row 0 and then question row 3 are both
                    // rejected.
                    arrayQuesModel.get(position).setSelectedAnswer(position);
                    xulyCallBack(arrayQuesModel, recyclerQuestion_text);
                } else if (checkCallBack_Befor == 2 && checkCallBack == 2){
                    arrayRomaModel.get(position).setSelectedAnswer(position);
                    xulyCallBack(arrayRomaModel, recyclerQuestion_romaji);
                } else {
                    // Taps in different columns form a pair to be scored.
                    checkDapAn(position, checkCallBack);
                }

                // Reset in all three cases, so the next tap starts a new pick.
                checkCallBack_Befor = -1;

            } else { //DAY LA CALL BACK DAU TIEN
                //KIEM TRA XEM LOAI QUESTION CALL BACK HAY ROMAJI CALL BACK
                if (checkCallBack == 1){
                    arrayQuesModel.get(position).setSelectedAnswer(position);

                    // The first pick is greyed and made unclickable until it is rejected, matched
                    // or reset after a miss.
                    questionHolder.itemView.setClickable(false);
                    questionHolder.rela_item_nghe_noi_phien_am.setBackground(coner_card_grray1);

                    checkCallBack_Befor = checkCallBack;

                } else {
                    arrayRomaModel.get(position).setSelectedAnswer(position);

                    romajiHolder.itemView.setClickable(false);
                    romajiHolder.rela_item_nghe_noi_phien_am.setBackground(coner_card_grray1);

                    checkCallBack_Befor = checkCallBack;

                }
            }

        }
    };

    private void checkDapAn(int callBack_Pos, int checkCallBack){ //checkCallBack = 1 QuestionAdapter; checkCallBack = 2 RomajiAdapter
        // callBack_Pos => vi tri callback hien tai
        int questionPos = -1, romajiPos = -1;
        String txt_compare = "";

        // Both columns stop taking taps until the outcome plays out; setUpRecyclerRQ re-enables
        // them after a match, and the delayed reset does so after a miss.
        questionAdapter.setClickable(false);
        romajiAdapter.setClickable(false);

        if(checkCallBack == 1){ //QuestionAdpater

            //Vitri question -> callBack_Pos
            questionPos = callBack_Pos;

            txt_compare = arrayQuesModel.get(callBack_Pos).getTxt(); //lay text question

            for (int i = 0; i < arrayRomaModel.size(); i++) {

                if (arrayRomaModel.get(i).getSelectedAnswer() != -1) {

                    romajiPos = arrayRomaModel.get(i).getSelectedAnswer();

                    txt_compare = txt_compare + "-" + arrayRomaModel.get(romajiPos).getTxt();

                    break;
                }

            }

        } else {

            romajiPos = callBack_Pos;

            txt_compare = arrayRomaModel.get(callBack_Pos).getTxt();

            for (int i = 0; i < arrayQuesModel.size(); i++) {

                if (arrayQuesModel.get(i).getSelectedAnswer() != -1) {

                    questionPos = arrayQuesModel.get(i).getSelectedAnswer();

                    txt_compare = arrayQuesModel.get(questionPos).getTxt() + "-" + txt_compare;

                    break;
                }

            }

        }

        // True if any normalized correct answer equals the normalized pair.
        boolean isCorect = false;

        for(int i=0; i<listCorect_answer.size(); i++) {
            // Each stored answer and txt_compare are normalized the same way before the equality
            // test.
            if (txt_compare.trim().replace(" ", "").replace("  ", "").toLowerCase().equals(listCorect_answer.get(i).trim().replace(" ", "").replace("  ", "").toLowerCase())) {
                isCorect = true;
                break;
            }
        }

        // A holder is null when its row is off screen; the model changes below still happen, and
        // only the visual effects are skipped.
        QuestionAdapter.MyViewlHolder questionHolder_remove = (QuestionAdapter.MyViewlHolder) recyclerQuestion_text.findViewHolderForAdapterPosition(questionPos);
        QuestionAdapter.MyViewlHolder romahiHolder_remove = (QuestionAdapter.MyViewlHolder) recyclerQuestion_romaji.findViewHolderForAdapterPosition(romajiPos);

        if (isCorect){ //ANSWER DUNG
            final Animation myAnimremove = AnimationUtils.loadAnimation(getActivity(), R.anim.remove_item_alpha_tran);

            if (romahiHolder_remove != null){
                romahiHolder_remove.rela_item_nghe_noi_phien_am.setBackground(coner_card_grray2);
                romahiHolder_remove.itemView.setClickable(false);
                romahiHolder_remove.itemView.startAnimation(myAnimremove);

            }
            if (questionHolder_remove != null){
                questionHolder_remove.rela_item_nghe_noi_phien_am.setBackground(coner_card_grray2);
                questionHolder_remove.itemView.setClickable(false);
                questionHolder_remove.itemView.startAnimation(myAnimremove);

            }
            // Rows after each matched row slide with a translate animation while the matched rows
            // fade out.
            final Animation myAnimTran = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_bcc5);

            for (int i = questionPos + 1; i < arrayQuesModel.size(); i++) {

                QuestionAdapter.MyViewlHolder questionHolder_duoi = (QuestionAdapter.MyViewlHolder) recyclerQuestion_text.findViewHolderForAdapterPosition(i);

                if (questionHolder_duoi != null) {
                    questionHolder_duoi.itemView.startAnimation(myAnimTran);
                }
            }

            for (int i = romajiPos + 1; i < arrayRomaModel.size(); i++) {

                QuestionAdapter.MyViewlHolder romanjiHolder_duoi = (QuestionAdapter.MyViewlHolder) recyclerQuestion_romaji.findViewHolderForAdapterPosition(i);

                if (romanjiHolder_duoi != null) {
                    romanjiHolder_duoi.itemView.startAnimation(myAnimTran);
                }
            }

            // After 800 ms the pair is copied to the result list before both models are removed,
            // because setUpRecyclerRQ reads the texts at these positions. The removals are in
            // separate lists, so neither shifts the other's index.
            final int postmp = questionPos;
            final int finalromajiPos = romajiPos;
            handler.postDelayed(()->{
                setUpRecyclerRQ(arrayQuesModel.get(postmp).getTxt(), arrayRomaModel.get(finalromajiPos).getTxt());
                arrayQuesModel.remove(postmp);
                arrayRomaModel.remove(finalromajiPos);
                questionAdapter.notifyDataSetChanged();
                romajiAdapter.notifyDataSetChanged();
            }, 800);

        } else {//ANSWER SAI

            // Both picks are cleared at once, so the selection state is already reset while the
            // red shake plays.
            arrayRomaModel.get(romajiPos).setSelectedAnswer(-1);
            arrayQuesModel.get(questionPos).setSelectedAnswer(-1);

            final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_bcc3);

            if (questionHolder_remove != null){
                questionHolder_remove.car_item_nghe_noi_phien_am.startAnimation(myAnim);
                questionHolder_remove.rela_item_nghe_noi_phien_am.setBackground(coner_card_red3);
            }
            if (romahiHolder_remove != null){
                romahiHolder_remove.car_item_nghe_noi_phien_am.startAnimation(myAnim);
                romahiHolder_remove.rela_item_nghe_noi_phien_am.setBackground(coner_card_red3);
            }

            // Uses the holders found before the delay, then lets both columns take taps again.
            handler.postDelayed(() -> {
                if (questionHolder_remove != null){
                    questionHolder_remove.rela_item_nghe_noi_phien_am.setBackground(coner_card_white1);
                    questionHolder_remove.itemView.setClickable(true);
                }
                if (romahiHolder_remove != null){
                    romahiHolder_remove.rela_item_nghe_noi_phien_am.setBackground(coner_card_white1);
                    romahiHolder_remove.itemView.setClickable(true);
                }

                questionAdapter.setClickable(true);
                romajiAdapter.setClickable(true);
            }, 600);
        }


    }

    /**
     * Runs inside the delayed task before the pair's models are removed, so arrayQuesModel still
     * counts the matched pair here.
     */
    private void setUpRecyclerRQ(String question, String romaji){
        CommonModel rqModel = new CommonModel(question, "", -1, romaji );
        rqAdapter.addItem(rqModel);

        //Xy ly view
        questionAdapter.setClickable(true);
        romajiAdapter.setClickable(true);

        // Fires when the last remaining pair is matched (it is removed right after this call),
        // then asks the host to advance 1200 ms later.
        if (arrayQuesModel.size() <= 1){
            handler.postDelayed(() -> {
                if (swipCallBack != null) swipCallBack.execute(true);
            }, 1200);

        }
    }



}
