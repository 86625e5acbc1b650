package com.belmevex.heyjapan.fragment;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.adapter.GrammarAdapter;
import com.belmevex.heyjapan.adapter.VocabularyAdapter;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.GrammarCallBack2;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VocabularyCallBack;
import com.belmevex.heyjapan.listener.VocabularyCallBack2;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.LessonListJSONObject;
import com.belmevex.heyjapan.model.ModelPlanStudyDaily;
import com.belmevex.heyjapan.model.UserProfile;
import com.belmevex.heyjapan.model.WordItem;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.GlobalHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserFragment extends BaseFragment {

    @BindView(R.id.recycler_vocabulary)
    RecyclerView recycler_vocabulary;
    @BindView(R.id.recycler_grammar)
    RecyclerView recycler_grammar;
    @BindString(R.string.language_code)
    String language_code;
    @BindView(R.id.btn_edit)
    ImageView btn_edit;
    @BindView(R.id.card_8)
    CardView card_8;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.relative_card_8)
    RelativeLayout relative_card_8;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.view_8)
    View view_8;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_8;

    private int posBerfore = -1, posCurrent = -1;
    private final Handler handler = new Handler();
    @BindDrawable(R.drawable.ic_speaker_3_green)
    Drawable ic_speaker_3_green;
    private int idUser;
    // Token
    private String accessTokenUser;
    // Email
    private String email = "";
    // Name user
    private String name_user = "";
    // Avatar user
    private String avatar = "";
    private ArrayList<String> arrayKeyWord;
    private VocabularyAdapter adapterVocabulary;
    private RewardsCallBack userFragmentCallBack;
    private int themeID;
    private int height;

    private AnimationDrawable animationDrawable;
    private MainActivity activity;
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private GrammarAdapter adapterGrammar;
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;

    public static UserFragment newInstance(RewardsCallBack userFragmentCallBack) {
        UserFragment fragment = new UserFragment();
        fragment.setListener(userFragmentCallBack);
        return fragment;
    }

    private void setListener(RewardsCallBack userFragmentCallBack) {
        this.userFragmentCallBack = userFragmentCallBack;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Keep the avatar below the status bar
        if (preferenceHelper.getStatusBarHeight() > 0) {
            ((RelativeLayout.LayoutParams) iv_avatar.getLayoutParams()).setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }

        themeID = preferenceHelper.getThemeValue();
        // Card height is 370dp converted to pixels; without a context the raw value 370 is used as
        // pixels.
        height = getContext() != null ? (int) GlobalHelper.convertDpToPixel(370, getContext()) : 370;

        checkSigInAndGetData();
        setupUI();
    }

    /**
     * Check Login and get data user
     */
    private void checkSigInAndGetData() {
        // Get data user current
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null && userProfile.getUser().getId() != null) {
                    UserProfile.User userProfileUser = userProfile.getUser();

                    // ID user
                    idUser = userProfileUser.getId();
                    // Token
                    accessTokenUser = userProfileUser.getAccessToken() != null ? userProfileUser.getAccessToken() : "";
                    // Email
                    email = userProfileUser.getEmail() != null ? userProfileUser.getEmail() : "";
                    // Name user
                    name_user = userProfileUser.getName() != null ? userProfileUser.getName() : "";
                    // Avatar user
                    avatar = userProfileUser.getAvatar() != null ? userProfileUser.getAvatar() : "";
                    Log.d("LOG_ID_USER", "ID_USERUser = " + idUser);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    private void setupUI() {
        // Setup user
        if (preferenceHelper != null && preferenceHelper.getSignin() > 0) {
            UserProfile userProfile1 = null;
            try {
                userProfile1 = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (userProfile1 != null && userProfile1.getUser() != null) {
                UserProfile.User userProfileUser1 = userProfile1.getUser();

                tv_name.setText(userProfileUser1.getName() != null ? userProfileUser1.getName() : "");
                Glide.with(this)
                        .load(userProfileUser1.getAvatar() != null && !userProfileUser1.getAvatar().isEmpty() ?
                                userProfileUser1.getAvatar() : "https://avatars.example/assets/img/avatar_default.png")
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).into(iv_avatar);

                // Only signin value 1 shows the edit button; any other positive value hides it.
                btn_edit.setVisibility(preferenceHelper.getSignin() == 1 ? View.VISIBLE : View.GONE);
                checkShowSlideImage();
                sendUserAttribute(userProfileUser1);
                // Setup experience
                setupExperience();
                // Setup process
                setupProcessView();
                // Setup achievement
                setupAchievement();
                // Setup premium
                getPremium(userProfile1);
                // set up vocabulary - Grammar
                setUpVocabularyGrammar();
                // set up notebook
                setDataNoteBook();
                // Tip user
                setUpTipsLearning();
                // Daily Study
                setupDailyStudy();
            }
        }
    }

    private int totalDay;

    private void setupDailyStudy() {
        // Nothing is laid out or loaded while activity is null, because the dp conversions and the
        // asset read both need it.
        if (activity == null) return;
        view_8.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_8.setBackground(themeID == 0 ? null : bg_button_black_1_8);

        if (activity != null) {
            int mInt = (int) GlobalHelper.convertDpToPixel(8, activity);
            int mDef = (int) GlobalHelper.convertDpToPixel(12, activity);
            int mBot = (int) GlobalHelper.convertDpToPixel(20, activity);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_8.getLayoutParams();
            // Theme 0 gets 8dp side margins and no top margin; any other theme gets 12dp on left,
            // top and right, e.g. 12dp becomes 36px at density 3.
            params.setMargins(themeID == 0 ? mInt : mDef, themeID == 0 ? 0 : mDef, themeID == 0 ? mInt : mDef, 0);
            card_8.setLayoutParams(params);

            // Bottom padding is 8dp for theme 0 and 20dp otherwise; top padding is 0 for theme 0
            // and 12dp otherwise.
            relative_card_8.setPadding(mDef, themeID == 0 ? 0 : mDef, mDef, themeID == 0 ? mInt : mBot);
        }

        setDataDataDailyStudy();
    }

    public void setDataDataDailyStudy() {
        // The plan length is fixed at 30 days, whatever the asset holds.
        totalDay = 30;

        String plan_study_daily = "";
        try {
            plan_study_daily = GlobalHelper.getStringFromAsset(activity, "plan_study_daily.json");
        } catch (IOException ignored) {
        }

        // A missing or unreadable asset leaves arrayPlanStudy as it was, which may be null;
        // malformed JSON replaces it with an empty list.
        if (!plan_study_daily.isEmpty()) {
            Type listType = new TypeToken<ArrayList<ModelPlanStudyDaily>>() {
            }.getType();
            try {
                arrayPlanStudy = new Gson().fromJson(plan_study_daily, listType);
            } catch (JsonSyntaxException e) {
                arrayPlanStudy = new ArrayList<>();
            }
        }

        // Today's state and the trophy data are both read from this one finished-lesson object, so
        // they agree with each other.
        LessonListJSONObject lessonListJSONObjectFinish = getLessonListJSONObject();

        getToDay(lessonListJSONObjectFinish);

        getDataLessonTrophy(lessonListJSONObjectFinish);
    }

    private ArrayList<ModelPlanStudyDaily> arrayPlanStudy;

    /***
     * Grammar callback
     */
    private final GrammarCallBack2 grammarCallBack = (pos, action, holder) -> {
        // Action 2 removes a saved grammar row; the bound check drops taps on a position that is
        // no longer in the list.
        if (action == 2 && pos < arrayGrammar.size()) {
            TheoryGrammarLessonObject.Theorize.Grammar item = arrayGrammar.get(pos);
            Animation zoomGrammar = AnimationUtils.loadAnimation(activity, R.anim.remove_item_alpha_tran2);
            Animation slideDown = AnimationUtils.loadAnimation(activity, R.anim.translate_down_to_up);
            holder.itemView.startAnimation(zoomGrammar);
            if (item.isSave() && item.getId_grammar() != null) {
                // Clicks stay off until the delayed removal runs, so a second tap cannot act on a
                // position that is about to shift.
                adapterGrammar.setClickable(false);
                item.setSave(false);
                // Saved-key format is "<id>_key_theory_Grammar_<language_code>", e.g. id 12 with
                // "en" gives "12_key_theory_Grammar_en".
                String key = item.getId_grammar() + "_key_theory_Grammar" + "_" + language_code;

                int pos_del = arrayKeyWord.indexOf(key);
                if (pos_del != -1) {
                    arrayKeyWord.remove(pos_del);
                    preferenceHelper.setKeyContentVocaGram(new Gson().toJson(arrayKeyWord));
                }

                // Only rows below the removed one slide up; rows that are off screen have no
                // holder and are skipped.
                for (int i = pos + 1; i < arrayGrammar.size(); i++) {
                    GrammarAdapter.MyViewHolder holder2 = (GrammarAdapter.MyViewHolder) recycler_grammar.findViewHolderForAdapterPosition(i);
                    if (holder2 != null) {
                        holder2.itemView.startAnimation(slideDown);
                    }
                }
                // The 800 ms delay lets the fade and slide animations finish before the row is
                // removed from the data.
                handler.postDelayed(() -> {
                    arrayGrammar.remove(pos);
                    adapterGrammar.notifyDataSetChanged();
                    adapterGrammar.setClickable(true);
                    // Cái này trigger cập nhât lister
                    setUpDataVocabularyGrammar(false, true);
                }, 800);
            }
        }
    };

    /***
     * Vocabulary callback
     */
    private final VocabularyCallBack2 vocabularyCallBack = new VocabularyCallBack2() {
        @Override
        public void execute(TheoryWordLessonObject.Theorize.Word item, int pos, int action, VocabularyAdapter.MyViewHolder holder) {
            if (action == 1) {
                if (activity == null) return;
                // posCurrent marks the row now playing; onStartAudio copies it to posBerfore so
                // the next tap can reset this row's icon.
                posCurrent = pos;
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }

                // The previous row's speaker is reset only when a different row played before; -1
                // means nothing has played yet.
                if (posBerfore > 0 && posCurrent != posBerfore) {
                    VocabularyAdapter.MyViewHolder holder_befor = (VocabularyAdapter.MyViewHolder) recycler_vocabulary.findViewHolderForAdapterPosition(posBerfore);
                    if (holder_befor != null) {
                        holder_befor.ima_speaker.setBackground(ic_speaker_3_green);
                    }
                }
                // Falls back to null when the background is not an AnimationDrawable; the start
                // and finish callbacks then return at once.
                try {
                    animationDrawable = (AnimationDrawable) holder.ima_speaker.getBackground();
                } catch (ClassCastException e) {
                    animationDrawable = null;
                }
                // The audio source is resolved from the word text, its lesson id and its audio
                // field.
                GlobalHelper.playAudio(GlobalHelper.checkUrlAudio2(activity, arrayWord.get(pos).getWord(), arrayWord.get(pos).getId_lesson(), arrayWord.get(pos).getAudio()), onStartAudio, onFinishAudio);
            } else if (action == 2) {
                if (pos < arrayWord.size()) {
                    TheoryWordLessonObject.Theorize.Word item_del = arrayWord.get(pos);
                    if (item_del.getId_word() == null || item_del.getId_word().isEmpty()) return;
                    // The save flag is toggled; the key is removed only when the word becomes
                    // unsaved, and the key list is written back to preferences either way.
                    item_del.setSave(!item_del.isSave());
                    // Word keys use "<id>_key_theory_Word_<language_code>", the same form used
                    // below as the WordDB key for notes.
                    String key = item_del.getId_word() + "_key_theory_Word_" + language_code;

                    int pos_del = arrayKeyWord.indexOf(key);
                    if (pos_del >= 0 && !item_del.isSave()) {
                        arrayKeyWord.remove(pos_del);
                    }
                    preferenceHelper.setKeyContentVocaGram(new Gson().toJson(arrayKeyWord));
                    adapterVocabulary.setPrevItem(-1);
                    adapterVocabulary.notifyPos(arrayWord, pos);

                    // Notifi change State
                    EventBusNotify tabVocabulary = new EventBusNotify(EventBusNotify.StateChange.VOCABULARY_UPDATE);
                    // Tells other listeners that the saved vocabulary changed so they can refresh.
                    EventBus.getDefault().post(tabVocabulary);
                }
            }
        }
    };

    /***
     * Vocabulary Sentence callback
     */
    private final VocabularyCallBack sentenceCallback = new VocabularyCallBack() {
        @Override
        public void execute(String item, int pos, int action, VocabularyAdapter.MyViewHolder holder) {
            if (action == 1) {
                if (getLifecycleActivity() == null) return;
                posCurrent = pos;
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }

                // Same reset rule as word audio, but for the sentence speaker icon ima_speaker3.
                if (posBerfore > 0 && posCurrent != posBerfore) {
                    VocabularyAdapter.MyViewHolder holder_befor = (VocabularyAdapter.MyViewHolder) recycler_vocabulary.findViewHolderForAdapterPosition(posBerfore);
                    if (holder_befor != null) {
                        holder_befor.ima_speaker3.setBackground(ic_speaker_3_green);
                    }
                }
                try {
                    animationDrawable = (AnimationDrawable) holder.ima_speaker3.getBackground();
                } catch (ClassCastException e) {
                    animationDrawable = null;
                }

                SpeakTextHelper.SpeakText(getLifecycleActivity(), item, onStartAudio, onFinishAudioSentence);
            }
        }
    };

    VoidCallback onFinishAudioSentence = new VoidCallback() {
        @Override
        public void execute() {
            // Sentence playback resets ima_speaker3; word playback resets ima_speaker in
            // onFinishAudio.
            if (animationDrawable == null) return;
            animationDrawable.stop();
            VocabularyAdapter.MyViewHolder holder = (VocabularyAdapter.MyViewHolder) recycler_vocabulary.findViewHolderForAdapterPosition(posCurrent);
            if (holder != null) {
                holder.ima_speaker3.setBackground(ic_speaker_3_green);
            }
        }
    };

    /***
     * Vocabulary writing callback
     */
    private final IntergerCallback writingCallback = pos -> {
    };

    /***
     * AUDIO CALLBACK
     */
    VoidCallback onStartAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) return;
            // Recorded only once playback starts, so a tap whose audio never starts does not
            // become the previous row.
            posBerfore = posCurrent;
            animationDrawable.start();
        }
    };

    /***
     * AUDIO CALLBACK
     */
    VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) return;
            animationDrawable.stop();
            VocabularyAdapter.MyViewHolder holder = (VocabularyAdapter.MyViewHolder) recycler_vocabulary.findViewHolderForAdapterPosition(posCurrent);
            if (holder != null) {
                holder.ima_speaker.setBackground(ic_speaker_3_green);
            }
        }
    };

    /***
     * add notes
     */
    private final IntergerCallback addNotesCallback = new IntergerCallback() {
        @Override
        public void execute(int value) {
            // The bound check drops taps on a position that is no longer in the list.
            if (value < arrayWord.size() && activity != null) {
                String notes = arrayWord.get(value).getString_notes() != null ? arrayWord.get(value).getString_notes() : "";
                GlobalHelper.showDialogAddNotes(activity, notes, notes2 -> {
                    // Set Notes
                    arrayWord.get(value).setString_notes(notes2);
                    String key = arrayWord.get(value).getId_word() + "_key_theory_Word_" + language_code;
                    // The note is stored with the whole word as JSON, using the word key as both
                    // fields of the record.
                    WordDB.saveData(new WordItem(key, new Gson().toJson(arrayWord.get(value)), key));
                    // notify
                    adapterVocabulary.notifyPos(arrayWord, value);
                });
            }
        }
    };

    /**
     * setting a daily study plan
     */
    private final IntergerCallback settingDailyStudyCallback = value -> {
    };

    private final StringCallback moreVocabularyCallBack = text -> {
    };

    private final BooleanCallback syncListener = isSuccess -> {
    };
}
