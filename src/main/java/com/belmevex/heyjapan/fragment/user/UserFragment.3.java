package com.belmevex.heyjapan.fragment.user;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.adapter.TrophiesAdapter;
import com.belmevex.heyjapan.adapter.trophy.TrophyAdapter;
import com.belmevex.heyjapan.dialog.BsDetailRankUser;
import com.belmevex.heyjapan.dialog.BsGetCertificateHeyJapan;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.StatusLessonListener;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.daily_mission.DailyMissionHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Firebase;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Locale;

public class UserFragment extends BaseFragment {
    private int themeID;
    private MainActivity activity;
    private HeyJapanAPI api;
    private int height;
    private IntegerCallback requestTabLayoutCallback;
    private StringCallback stringCallback;
    private TrophiesAdapter trophiesAdapter;
    private boolean isShowDialog = false;
    private boolean isShowChartsExp = true;

    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_8;
    @BindView(R.id.btn_edit)
    ImageView btn_edit;
    @BindView(R.id.card_8)
    CardView card_8;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.iv_sync_data)
    ImageView iv_sync_data;
    @BindView(R.id.iv_sync_data_2)
    ImageView iv_sync_data_2;
    @BindView(R.id.layout_certificate)
    RelativeLayout layout_certificate;
    @BindView(R.id.layout_process)
    RelativeLayout layout_process;
    @BindView(R.id.nested_content)
    NestedScrollView nested_content;
    @BindView(R.id.rela_notebook)
    RelativeLayout rela_notebook;
    @BindView(R.id.relative_card_8)
    RelativeLayout relative_card_8;
    @BindView(R.id.rl_n4)
    RelativeLayout rl_n4;
    @BindView(R.id.rl_n5)
    RelativeLayout rl_n5;
    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;
    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view_8)
    View view_8;

    // Scrolls to the chosen profile section or opens the matching screen
    public final IntegerCallback itemNavigateClick = position -> {
        switch (position) {
            case 0: {
                int[] location = new int[2];
                layout_process.getLocationOnScreen(location);
                // location[1] is the section's top edge on screen. Subtracting a third of the
                // screen height leaves the section a third of the way down. For example, a top at
                // 1500 on an 1800 px screen scrolls by 900, so the section lands at 600.
                nested_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);
                Firebase.getInstance().trackEvent("ProfileScr_Progress_Clicked", "");
                break;
            }
            case 1: {
                // Scroll to the earned-trophy list when it has items; otherwise scroll to the list
                // of trophies still to achieve.
                if (trophiesAdapter != null && trophiesAdapter.getItemCount() > 0) {
                    int[] location = new int[2];
                    rv_trophies.getLocationOnScreen(location);
                    nested_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);
                } else {
                    int[] location = new int[2];
                    rv_trophies_going_achieve.getLocationOnScreen(location);
                    nested_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);
                }
                Firebase.getInstance().trackEvent("ProfileScr_Trophies_Clicked", "");
                break;
            }
            case 2:
                // With more than 6 lessons, the full notebook opens instead of scrolling.
                if (this.arrayLesson.size() > 6) {
                    showMoreNotebook();
                } else {
                    int[] location = new int[2];
                    rela_notebook.getLocationOnScreen(location);
                    nested_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);
                }
                Firebase.getInstance().trackEvent("ProfileScr_NoteBook_Clicked", "");
                break;
            case 3:
                showMoreTip();
                Firebase.getInstance().trackEvent("ProfileScr_Tips_Clicked", "");
                break;
            case 4:
                // The key is handed to stringCallback. When no callback was set, only the
                // analytics event is sent.
                if (stringCallback != null) {
                    stringCallback.execute("exam");
                }
                Firebase.getInstance().trackEvent("ProfileScr_JLPT_Clicked", "");
                break;
            case 5:
                if (stringCallback != null) {
                    stringCallback.execute("premium");
                }
                Firebase.getInstance().trackEvent("ProfileScr_Upgrade_Clicked", "");
                break;
            case 6:
                if (stringCallback != null) {
                    stringCallback.execute("setting");
                }
                Firebase.getInstance().trackEvent("ProfileScr_Setting_Clicked", "");
                break;
            case 7:
                showDialogSocial();
                Firebase.getInstance().trackEvent("ProfileScr_Community_Clicked", "");
                break;
            case 8:
                if (stringCallback != null) {
                    stringCallback.execute("charts");
                }
                Firebase.getInstance().trackEvent("ProfileScr_Charts_Clicked", "");
                break;
            default:
                break;
        }
    };

    /**
     * Opens the rank detail sheet on the child fragment manager. The isAdded check keeps a second
     * tap from showing it twice. An IllegalStateException from show, such as after state was
     * saved, is swallowed, so the tap is dropped.
     */
    private final StringCallback itemRankClick = data -> {
        BsDetailRankUser bsDetailRankUser = BsDetailRankUser.newInstance(Preference.getInstance().getThemeValue(), Preference.getInstance().getActionBarHeight(), data, () -> {
        });
        try {
            if (!bsDetailRankUser.isAdded()) {
                bsDetailRankUser.show(getChildFragmentManager(), bsDetailRankUser.getTag());
            }
        } catch (IllegalStateException ignored) {
        }
    };

    /**
     * The callbacks are not stored in a Bundle. A fragment the system recreates through the empty
     * constructor therefore has none of them, which is why each use is null-checked.
     */
    public static UserFragment newInstance(RewardsCallBack userFragmentCallBack,
                                           StringCallback stringCallback,
                                           IntegerCallback requestTabLayoutCallback,
                                           VoidCallback showDialogDownloadWhenPremium,
                                           VoidCallback showDialogUpdateSync) {
        UserFragment userFragment = new UserFragment();
        userFragment.setListener(userFragmentCallBack, stringCallback, requestTabLayoutCallback, showDialogDownloadWhenPremium, showDialogUpdateSync);
        return userFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field is used, since everything below reads them.
        ButterKnife.bind(this, view);

        // Only when a status bar height is stored. The avatar's top margin then equals that
        // height.
        if (Preference.getInstance().getStatusBarHeight() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_avatar.getLayoutParams();
            layoutParams.setMargins(0, Preference.getInstance().getStatusBarHeight(), 0, 0);
        }

        themeID = Preference.getInstance().getThemeValue();
        // Falls back to 370 unconverted when no context is attached.
        height = getContext() != null ? (int) GlobalHelper.convertDpToPixel(370, getContext()) : 370;
        api = new HeyJapanAPI();

        ArrayList<StatusLessonObject> arrayListStatus = Preference.getInstance().getArrayListJSONStatusUser();
        if (arrayListStatus == null || arrayListStatus.isEmpty()) {
            if (Preference.getInstance().getSignIn() != 0) {
                // Counts as a switch only when a first device id was stored and differs from the
                // current one. An empty stored value never counts as a switch.
                boolean isSwitchAccount = !Preference.getInstance().getDeviceFirst().isEmpty() && !Preference.getInstance().getIdDevice().equals(Preference.getInstance().getDeviceFirst());
                NetworkHelper.getInstance().getStatusLesson(Preference.getInstance().isOnlySyncProcessForPremium(), isSwitchAccount, Preference.getInstance().checkPremiumAtAccount(), onPostStatusLesson);
                // A signed-in user with no cached status gets an empty list here. The badges are
                // then left to onPostStatusLesson when the server response arrives. A user who is
                // not signed in keeps a null or empty list, and no badge is shown.
                arrayListStatus = new ArrayList<>();
            }
        }
        if (arrayListStatus != null) {
            for (int i = 0; i < arrayListStatus.size(); i++) {
                // The badge flags turn on only for a status entry whose id matches one of these
                // two fixed ids and whose status is at least 502. The loop stops at the first N4
                // match, so entries after it are not examined. Neither flag is ever reset to
                // false.
                if (arrayListStatus.get(i).getId().equals("7a493b60f31aa1e81681a5c5d91d5a16") && arrayListStatus.get(i).getStatus() >= 502) {
                    isVisibleN5 = true;
                }
                if (arrayListStatus.get(i).getId().equals("9304edd939f5f85ea5c5433267eb1c64") && arrayListStatus.get(i).getStatus() >= 502) {
                    isVisibleN4 = true;
                    break;
                }
            }
        }
        if (isVisibleN5) {
            layout_certificate.setVisibility(View.VISIBLE);
            rl_n5.setVisibility(View.VISIBLE);
        }
        if (isVisibleN4) {
            rl_n4.setVisibility(View.VISIBLE);
        }
        setupUI();
        // After a scale animation to 0.96, opens the certificate sheet for level 5 with the user
        // name. rl_n4 below does the same with 4. Both sheets use the activity's fragment manager,
        // not the child one.
        rl_n5.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () -> {
            BsGetCertificateHeyJapan bsGetCertificateHeyJapan = BsGetCertificateHeyJapan.newInstance(Preference.getInstance().getThemeValue(), Preference.getInstance().getActionBarHeight(), 5, Preference.getInstance().getUserName(), () -> {
            });
            try {
                if (!bsGetCertificateHeyJapan.isAdded()) {
                    bsGetCertificateHeyJapan.show(requireActivity().getSupportFragmentManager(), bsGetCertificateHeyJapan.getTag());
                }
            } catch (IllegalStateException ignored) {
            }
        }, 0.96f));
        rl_n4.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () -> {
            BsGetCertificateHeyJapan bsGetCertificateHeyJapan = BsGetCertificateHeyJapan.newInstance(Preference.getInstance().getThemeValue(), Preference.getInstance().getActionBarHeight(), 4, Preference.getInstance().getUserName(), () -> {
            });
            try {
                if (!bsGetCertificateHeyJapan.isAdded()) {
                    bsGetCertificateHeyJapan.show(requireActivity().getSupportFragmentManager(), bsGetCertificateHeyJapan.getTag());
                }
            } catch (IllegalStateException ignored) {
            }
        }, 0.96f));
        if (Preference.getInstance().getSignIn() > 0) {
            // The token is fetched off the main thread. The server is updated only for a non-empty
            // token that differs from the stored one. The token is stored only after the server
            // reports success, so a failed update is tried again the next time the view is
            // created. The stored token must be non-null for equals.
            new Thread(() -> {
                try {
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            String tokenNew = task.getResult();
                            if (!Preference.getInstance().getTokenFcm().equals(tokenNew) && !tokenNew.isEmpty()) {
                                NetworkHelper.getInstance().updateTokenFcm(0, tokenNew, Preference.getInstance().getAccessToken(), isSuccess -> {
                                    if (isSuccess) {
                                        Preference.getInstance().setTokenFcm(tokenNew);
                                    }
                                });
                            }
                        }
                    });
                } catch (IllegalStateException ignored) {
                }
            }).start();
        }
    }

    private void setupUI() {
        // The profile sections are filled only for a signed-in user whose stored profile parses.
        // Malformed JSON leaves the name, avatar and sections as inflated. The scroll listener
        // below is attached in every case.
        if (Preference.getInstance() != null && Preference.getInstance().getSignIn() > 0) {
            UserProfile userProfile = null;
            try {
                userProfile = new Gson().fromJson(Preference.getInstance().getProfile(), UserProfile.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (userProfile != null && userProfile.getUser() != null) {
                UserProfile.User userResponse = userProfile.getUser();
                tv_name.setText(userResponse.getName() != null ? userResponse.getName() : "");
                if (userResponse.getAvatar() != null && !userResponse.getAvatar().isEmpty()) {
                    // The avatar is matched by file-name suffix to a bundled drawable. Any other
                    // value, and a null or empty one, falls back to avatar_default.
                    if (userResponse.getAvatar().endsWith("avt_1.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_01);
                    } else if (userResponse.getAvatar().endsWith("avt_2.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_02);
                    } else if (userResponse.getAvatar().endsWith("avt_3.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_03);
                    } else if (userResponse.getAvatar().endsWith("avt_4.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_04);
                    } else if (userResponse.getAvatar().endsWith("avt_5.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_05);
                    } else if (userResponse.getAvatar().endsWith("avt_6.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_06);
                    } else if (userResponse.getAvatar().endsWith("avt_7.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_07);
                    } else if (userResponse.getAvatar().endsWith("avt_8.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_08);
                    } else if (userResponse.getAvatar().endsWith("avt_9.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_09);
                    } else if (userResponse.getAvatar().endsWith("avt_10.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_10);
                    } else {
                        iv_avatar.setImageResource(R.drawable.avatar_default);
                    }
                } else {
                    iv_avatar.setImageResource(R.drawable.avatar_default);
                }

                btn_edit.setVisibility(Preference.getInstance().getSignIn() != 0 ? View.VISIBLE : View.GONE);
                if (Preference.getInstance().isShowButtonSyncLeveUserAccFree()) {
                    iv_sync_data.setVisibility(View.VISIBLE);
                    iv_sync_data_2.setVisibility(View.VISIBLE);
                } else {
                    iv_sync_data.setVisibility(View.GONE);
                    iv_sync_data_2.setVisibility(View.GONE);
                }
                setupExperience();
                setupProcessView();
                setupAchievement();
                checkPremium(userProfile);
                checkShowSlideImage();
                setUpVocabularyGrammar();
                setDataNoteBook(1);
                setupHistoryUnit();
                setUpTipsLearning();
                setupDailyStudy();

                setupLinearNavigate();
                setupShortRank();
            }
        }

        // Sends 1 at the top or when scrolling up, and 0 when scrolling down. A non-zero scrollY
        // equal to oldScrollY sends nothing.
        nested_content.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == 0) {
                if (requestTabLayoutCallback != null) {
                    requestTabLayoutCallback.execute(1);
                }
            } else if (scrollY > oldScrollY) {
                if (requestTabLayoutCallback != null) {
                    requestTabLayoutCallback.execute(0);
                }
            } else if (scrollY < oldScrollY) {
                if (requestTabLayoutCallback != null) {
                    requestTabLayoutCallback.execute(1);
                }
            }
        });
    }

    private void setupDailyStudy() {
        if (activity == null) return;
        // Theme 0 shows the divider and no card background, with card margins of 8, 0, 8, 0 dp.
        // Other themes use 12, 12, 12, 0 dp with the black background. The inner padding is 12, 0,
        // 12, 8 dp for theme 0 and 12, 12, 12, 20 dp otherwise.
        view_8.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_8.setBackground(themeID == 0 ? null : bg_button_black_1_8);
        if (activity != null) {
            int padding_8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int padding_12 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int padding_20 = (int) GlobalHelper.convertDpToPixel(20, activity);
            RelativeLayout.LayoutParams params_card = (RelativeLayout.LayoutParams) card_8.getLayoutParams();
            params_card.setMargins(themeID == 0 ? padding_8 : padding_12, themeID == 0 ? 0 : padding_12, themeID == 0 ? padding_8 : padding_12, 0);
            card_8.setLayoutParams(params_card);
            relative_card_8.setPadding(padding_12, themeID == 0 ? 0 : padding_12, padding_12, themeID == 0 ? padding_8 : padding_20);
        }

        setDataDataDailyStudy();
    }

    @BindView(R.id.recycler_trophy)
    RecyclerView recycler_trophy;
    @BindView(R.id.txt_danhhieu_candat)
    TextView txt_danhhieu_candat;
    @BindView(R.id.txt_number_danhhieu)
    TextView txt_number_danhhieu;
    @BindView(R.id.txt_process)
    TextView txt_process;
    @BindView(R.id.pb_daily_study)
    ProgressBar pb_daily_study;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_name_hoc_phan)
    TextView txt_name_hoc_phan;
    @BindString(R.string.min)
    String min;
    @BindString(R.string.mins)
    String mins;
    @BindString(R.string.trophy_to_achive)
    String trophy_to_achive;
    @BindString(R.string.trophies_to_achive)
    String trophies_to_achive;
    @BindString(R.string.trophy)
    String trophy;
    @BindString(R.string.trophies)
    String trophies;

    @SuppressLint("DefaultLocale, SetTextI18n")
    public void setDataDataDailyStudy() {
        // Returns without touching any view when there is no activity, preference, current mission
        // or time mode. The views then keep their previous contents.
        if (activity == null) return;
        if (Preference.getInstance() == null) return;

        DailyMissionObject dailyMission = DailyMissionHelper.getInstance(getContext()).getMissionCurrent();
        if (dailyMission == null) return;
        if (dailyMission.getTimeMode() == null) return;
        DailyMissionObject.TimeMode timeMode = dailyMission.getTimeMode();
        if (timeMode.getLesson() != null && !timeMode.getLesson().isEmpty()) {
            // Lesson names are joined with "ㆍ". For example, lessons A, B and C give "AㆍBㆍC". No
            // lessons clears the title.
            StringBuilder title = new StringBuilder(timeMode.getLesson().get(0).getName());
            for (int i = 1; i < timeMode.getLesson().size(); i++) {
                title.append("ㆍ").append(timeMode.getLesson().get(i).getName());
            }
            txt_name_hoc_phan.setText(title.toString());
        } else {
            txt_name_hoc_phan.setText("");
        }
        int time = dailyMission.getTimeDefault();
        // Only a value above 1 takes the plural. For example, 1 gives "1 min", 0 gives "0 min" and
        // 15 gives "15 mins".
        txt_time.setText(String.format(Locale.getDefault(), "%d %s", time, time > 1 ? mins : min));

        // A null trophy list counts as 0. The labels are then made INVISIBLE rather than GONE, so
        // they keep their space in the layout.
        int trophy_achive = timeMode.getTrophy() != null ? timeMode.getTrophy().size() : 0;
        if (trophy_achive > 0) {
            txt_danhhieu_candat.setVisibility(View.VISIBLE);
            txt_danhhieu_candat.setText(trophy_achive > 1 ? trophies_to_achive : trophy_to_achive);
            txt_number_danhhieu.setVisibility(View.VISIBLE);
            txt_number_danhhieu.setText(String.format(Locale.getDefault(), "%d %s", trophy_achive, trophy_achive > 1 ? trophies : trophy));
        } else {
            txt_danhhieu_candat.setVisibility(View.INVISIBLE);
            txt_number_danhhieu.setVisibility(View.INVISIBLE);
        }
        int process = Preference.getInstance().getMissionCurrentProcess();
        // The same value feeds the label and the bar. For example, 40 shows "40 %".
        txt_process.setText(process + " %");
        pb_daily_study.setProgress(process);
        recycler_trophy.setNestedScrollingEnabled(false);
        recycler_trophy.setLayoutManager(new LinearLayoutManager(activity));
        recycler_trophy.setAdapter(new TrophyAdapter(timeMode.getTrophy(), dailyMission.getDay(), dailyMission.getDay(), themeID));
    }

    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;

    /**
     * Shared by onViewCreated and onPostStatusLesson. Once set, a flag stays true for the life of
     * this fragment instance.
     */
    private boolean isVisibleN5 = false, isVisibleN4 = false;
    /**
     * Runs when the status request returns. A null or empty response is ignored. Malformed JSON or
     * a missing user part is treated as an empty list, so nothing changes. This listener, like
     * onViewCreated, only ever makes the badges visible and never hides them.
     */
    private final StatusLessonListener onPostStatusLesson = (code, response, isAnimation, isPutRank) -> {
        if (response == null || response.isEmpty()) {
            return;
        }
        StatusLessonJSONObject statusLessonJSONObject = null;
        try {
            statusLessonJSONObject = new Gson().fromJson(response, StatusLessonJSONObject.class);
        } catch (JsonSyntaxException ignored) {
        }
        ArrayList<StatusLessonObject> arrayList;
        if (statusLessonJSONObject != null && statusLessonJSONObject.getUser() != null) {
            // The cast requires getUser() to return an ArrayList instance.
            arrayList = (ArrayList<StatusLessonObject>) statusLessonJSONObject.getUser();
        } else {
            arrayList = new ArrayList<>();
        }

        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getId().equals("7a493b60f31aa1e81681a5c5d91d5a16") && arrayList.get(i).getStatus() >= 502) {
                isVisibleN5 = true;
            }
            if (arrayList.get(i).getId().equals("9304edd939f5f85ea5c5433267eb1c64") && arrayList.get(i).getStatus() >= 502) {
                isVisibleN4 = true;
                break;
            }
        }
        if (isVisibleN5) {
            layout_certificate.setVisibility(View.VISIBLE);
            rl_n5.setVisibility(View.VISIBLE);
        }
        if (isVisibleN4) {
            rl_n4.setVisibility(View.VISIBLE);
        }
    };

}
