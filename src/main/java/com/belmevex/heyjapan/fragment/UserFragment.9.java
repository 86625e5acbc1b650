package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.BindView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.adapter.TipsLearningAdapter;
import com.belmevex.heyjapan.adapter.TrophiesAdapter;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.google.admod.AdsmobHelper;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.model.UserProfile;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.NetworkHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.PostUserUpdateHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusAccount;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * User screen fragment: premium status checks, account and purchase syncing,
 * trophy selection, tips refresh, and the event handlers that route user actions
 * to the fragment's views and dialogs.
 */
public class UserFragment extends BaseFragment {

    private MainActivity activity;
    private TipsLearningAdapter adapterTips;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTipsShow;
    private final StringBuilder idsNew = new StringBuilder();
    private String name_user = "";
    private String email = "";
    private String avatar = "";
    private int idUser;
    private String accessTokenUser;
    private TrophiesAdapter trophiesAdapter;

    @BindView(R.id.layout_content) LinearLayout layout_content;
    @BindView(R.id.tv_name) TextView tv_name;

    private List<TrophyJSONObject> getTrophyGoingAchieve(List<TrophyJSONObject> dataListInput) {
        List<TrophyJSONObject> listShow = new ArrayList<>();

        if(dataListInput.size() < 5)
            return dataListInput;
        else {
            List<TrophyJSONObject> arrGroup13 = new ArrayList<>();
            List<TrophyJSONObject> arrGroup6  = new ArrayList<>();
            List<TrophyJSONObject> arrGroup8 = new ArrayList<>();
            List<TrophyJSONObject> arrGroup10 = new ArrayList<>();
            List<TrophyJSONObject> arrGroup5 = new ArrayList<>();
            for(TrophyJSONObject t : dataListInput) {
                if(t.getId() < 6) {
                    arrGroup6.add(t);
                } else if (t.getId() < 8) {
                    arrGroup8.add(t);
                } else if (t.getId() < 10) {
                    arrGroup10.add(t);
                } else if (t.getId() < 13) {
                    arrGroup13.add(t);
                } else {
                    arrGroup5.add(t);
                }
            }

            while(listShow.size() < 5) {
                if (!arrGroup13.isEmpty()) {
                    listShow.add(arrGroup13.get(0));
                    arrGroup13.remove(0);
                }

                if (!arrGroup6.isEmpty()) {
                    listShow.add(arrGroup6.get(0));
                    arrGroup6.remove(0);
                }

                if (!arrGroup8.isEmpty()) {
                    listShow.add(arrGroup8.get(0));
                    arrGroup8.remove(0);
                }

                if (!arrGroup10.isEmpty()) {
                    listShow.add(arrGroup10.get(0));
                    arrGroup10.remove(0);
                }

                if (!arrGroup5.isEmpty()) {
                    listShow.add(arrGroup5.get(0));
                    arrGroup5.remove(0);
                }
            }

            // Drop the trophies furthest from completion until five remain
            while(listShow.size() > 5) {
                int index = 0;
                int value = 0;
                for(int i = 0; i < listShow.size(); i++) {
                    if((listShow.get(i).getTotal() - listShow.get(i).getCurrent()) > value) {
                        value = listShow.get(i).getTotal() - listShow.get(i).getCurrent();
                        index = i;
                    }
                }
                listShow.remove(index);
            }
        }
        return listShow;
    }

    private void getPremium(UserProfile userProfile) {
        if (NetworkHelper.isNetWork(getContext())) {
            new GetDataHelper(null, result -> onPremiumFetched(userProfile, result))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            String.format(Locale.getDefault(), "https://api.learning.example/resapi/Users/userPremiumGet?id_user=%d&access_token=" + accessTokenUser, userProfile.getUser().getId()));
        } else checkPremium(userProfile);
    }

    public void onPremiumFetched(UserProfile userProfile, String result) {
        if (result != null) {
            UserProfile res = null;
            try {
                res = new Gson().fromJson(result, UserProfile.class);
            } catch (JsonSyntaxException ignored) {}

            if (res != null && res.getUser() != null) {
                userProfile.getUser().setIsPremium(res.getUser().getIsPremium());
                userProfile.getUser().setPremium(res.getUser().getPremium());
                preferenceHelper.setProfile(new Gson().toJson(userProfile));
            }
        }
        checkPremium(userProfile);
    }

    private void checkPremium(UserProfile userProfile) {
        if(userProfile.getUser().getIsPremium() != null && userProfile.getUser().getIsPremium() && userProfile.getUser().getPremium() != null && userProfile.getUser().getPremium().getProductId() != null) {
            if(!preferenceHelper.isMemberPackage()) {
                if(userProfile.getUser().getPremium().getProductId().equals("heyj_pre6months") && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if(System.currentTimeMillis() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        preferenceHelper.setMemberPackage(true);
                        isPremium();
                        preferenceHelper.setPremiumAccount(true);
                        if(preferenceHelper.isPacketPremiumNew())
                            preferenceHelper.setTypeMember("new_heyj_pre6months");
                        else preferenceHelper.setTypeMember("heyj_pre6months");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                    }
                } else if("new_heyj_pre12months".contains(userProfile.getUser().getPremium().getProductId()) && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if(System.currentTimeMillis() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        preferenceHelper.setMemberPackage(true);
                        isPremium();
                        preferenceHelper.setPremiumAccount(true);
                        preferenceHelper.setTypeMember("new_heyj_pre12months");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                    }
                } else if(userProfile.getUser().getPremium().getProductId().contains("heyj_preforever")) {
                    preferenceHelper.setMemberPackage(true);
                    isPremium();
                    preferenceHelper.setPremiumAccount(true);
                    if(preferenceHelper.isPacketPremiumNew())
                        preferenceHelper.setTypeMember("heyj_lifetime");
                    else preferenceHelper.setTypeMember("heyj_preforever");
                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                    EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                } else if(userProfile.getUser().getPremium().getProductId().equals("heyj_pretry") && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if(System.currentTimeMillis() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        preferenceHelper.setMemberPackage(true);
                        isPremium();
                        preferenceHelper.setPremiumAccount(true);
                        preferenceHelper.setTypeMember("heyj_pretry");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                    }
                }
            } else {
                isPremium();

                if(preferenceHelper.isPremiumAccount() && (userProfile.getUser().getPremium().getProductId().equals("heyj_pre6months") || userProfile.getUser().getPremium().getProductId().equals("heyj_pre6months")
                        || userProfile.getUser().getPremium().getProductId().equals("heyj_pre6months") || userProfile.getUser().getPremium().getProductId().equals("heyj_pretry")) &&
                        userProfile.getUser().getPremium().getTimeExpired() != null && System.currentTimeMillis() > userProfile.getUser().getPremium().getTimeExpired()) {
                    preferenceHelper.setMemberPackage(false);
                    preferenceHelper.setPremiumAccount(false);
                    preferenceHelper.setTypeMember("");
                    if (activity != null) {
                        startActivity(activity.getIntent());
                        activity.finish();
                    }
                }
            }
            if(preferenceHelper.isMemberPackage() && preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
            }
            if(preferenceHelper.isMemberPackage() && preferenceHelper.isUserPurchaseInsert()) {
                long purchased_time = 0;
                long expired_time = 0;
                if (preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                    try {
                        purchased_time = Long.parseLong(userProfile.getUser().getPremium().getPurchaseDate());
                        expired_time = userProfile.getUser().getPremium().getTimeExpired();
                    } catch (NumberFormatException ignored) {}
                } else if (preferenceHelper.getTypeMember().contains("heyj_pre6months")) {
                    try {
                        purchased_time = Long.parseLong(userProfile.getUser().getPremium().getPurchaseDate());
                        expired_time = userProfile.getUser().getPremium().getTimeExpired();
                    } catch (NumberFormatException ignored) {}
                }

                if(purchased_time > 0 && expired_time > 0) {
                    String data = "user_id=" + idUser + "&product_id=" + preferenceHelper.getTypeMember()
                            + "&platforms=android&purchase_date=" + purchased_time + "&time_expired=" + expired_time;

                    new PostDataHelper("https://api.learning.example/resapi/Users/userPurchaseInsert?access_token=" + accessTokenUser, null, this::onPurchaseInserted)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
                }
            }
        } else {
            if(userProfile.getUser() != null && userProfile.getUser().getIsPremium() != null && !userProfile.getUser().getIsPremium() && preferenceHelper.isMemberPackage() && preferenceHelper.isPremiumAccount()) {
                preferenceHelper.setMemberPackage(false);
                preferenceHelper.setPremiumAccount(false);
                preferenceHelper.setTypeMember("");
                if (activity != null) {
                    startActivity(activity.getIntent());
                    activity.finish();
                }
            }
        }

        if(userProfile.getUser() != null && (userProfile.getUser().getCountry() == null || userProfile.getUser().getCountry().isEmpty() || userProfile.getUser().getLanguage() == null || userProfile.getUser().getLanguage().isEmpty() || (!userProfile.getUser().getLanguage().equals(preferenceHelper.getLanguageDevice())) || (!userProfile.getUser().getCountry().equals(preferenceHelper.getCountryCode())))) {
            if(userProfile.getUser().getAccessToken() == null || userProfile.getUser().getAccessToken().isEmpty())
                return;
            String data = "id=" + idUser + "&country=" + preferenceHelper.getCountryCode() +
                    "&language=" + preferenceHelper.getLanguageDevice();

            new PostDataHelper("https://api.learning.example/resapi/Users/updateUserAccount?access_token=" + userProfile.getUser().getAccessToken(), null, result -> onAccountUpdated(userProfile, result)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        }

        if(preferenceHelper.getSignin() != 0 && !preferenceHelper.getTypeMember().isEmpty() && preferenceHelper.isUserPurchaseInsert()) {
            long purchased_time = 0;
            long expired_time = 0;
            if (preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                purchased_time = preferenceHelper.getPurchasedTime("heyj_preforever");
                // 3600 days in milliseconds
                expired_time = purchased_time + 311040000000L;
            } else  if (preferenceHelper.getTypeMember().contains("heyj_pre6months")) {
                purchased_time = preferenceHelper.getPurchasedTime("heyj_pre6months");
                // 180 days in milliseconds
                expired_time = purchased_time + 15552000000L;
            }

            if(purchased_time > 0 && expired_time > 0) {
                String data = "user_id=" + idUser + "&product_id=" + preferenceHelper.getTypeMember()
                        + "&platforms=android&purchase_date=" + purchased_time + "&time_expired=" + expired_time;

                new PostDataHelper("https://api.learning.example/resapi/Users/userPurchaseInsert?access_token=" + accessTokenUser, null, this::onPurchaseInsertedAgain)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
            }
        }
    }

    public void onPurchaseInserted(String result) {
        if(result != null && result.contains("Success"))
            preferenceHelper.setUserPurchaseInsert(false);
    }

    public void onAccountUpdated(UserProfile userProfile, String result) {
        if(result != null && result.contains("Success")) {
            userProfile.getUser().setCountry(preferenceHelper.getCountryCode());
            userProfile.getUser().setLanguage(preferenceHelper.getLanguageDevice());
            preferenceHelper.setProfile(new Gson().toJson(userProfile));
        }
    }

    public void onPurchaseInsertedAgain(String result) {
        if(result != null && result.contains("Success"))
            preferenceHelper.setUserPurchaseInsert(false);
    }

    private final BooleanCallback syncListener = result -> { if (result) preferenceHelper.setSyncPremiumAccount(true); };

    void setNewAchieve(List<Integer> ids) {
        for (Integer id : ids)
            if (!idsNew.toString().contains("(" + id + ")")) idsNew.append("(").append(id).append(")");
        if (trophiesAdapter != null) trophiesAdapter.setNewIds(idsNew.toString());
    }

    private void updateTips() {
        if(DataDB.checkExistData("data_tips", "data_tips")) {
            String data = "";
            try {
                data = DataDB.loadData("data_tips", "data_tips");
            } catch (SQLiteException ignored) {}
            Type type = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
            }.getType();
            try {
                this.arrayTips = new Gson().fromJson(data, type);
            } catch (JsonSyntaxException ex) {
                this.arrayTips = new ArrayList<>();
            }

            for(TipsLearningJSONObject.Tip t1 : arrayTipsShow) {
                for(TipsLearningJSONObject.Tip t2 : arrayTips)
                    t1.setLike(t1.getId().equals(t2.getId()));
            }

            adapterTips.setNewList(arrayTipsShow);
        }
    }

    private void isPremium() {
        AchievementJSONObject achievementJSONObject = preferenceHelper.getAchievementObject();

        if (!(achievementJSONObject.isPremium() && achievementJSONObject.getListDanhHieu().contains(44))) {
            achievementJSONObject.setPremium(true);
            preferenceHelper.setAchievement(new Gson().toJson(achievementJSONObject));

            setupDataAchievement();
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 44));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) activity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);

        switch (event.getStateChange().ordinal()) {
            case 1:
                setupExperience();
                setupProcessView();
                setDataDataDailyStudy();
                break;
            case 2:
                setupDataAchievement();
                setDataDataDailyStudy();
                break;
            default: break;
        }
    }

    @Subscribe
    public void eventBusNotify(EventBusNotify event) {
        switch (event.getStateChange().ordinal()) {
            case 3:
                setDataDataDailyStudy();
                break;
            case 0:
                setUpDataVocabularyGrammar(true, false);
                break;
            case 1:
                setUpDataVocabularyGrammar(false, true);
                break;
            case 2:
                updateTips();
                break;
            default: break;
        }
    }

    @Subscribe
    public void updateNameUser(EventBusAccount busAccountHelper) {
        if (busAccountHelper.getStateChange() == EventBusAccount.StateChange.UPDATE_NAME) {
            name_user = busAccountHelper.getContent();
            tv_name.setText(name_user);
        }
    }

    public void setMarginContent(int b) {
        if(layout_content != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout_content.getLayoutParams();
            params.setMargins(0, 0, 0, b + preferenceHelper.getActionBarHeight());
        }
    }


    public static void showDialogSettingDailyStudyFrom(UserFragment fragment) {
        fragment.showDialogSettingDailyStudy();
    }

    public static void editProfileFrom(UserFragment fragment) {
        fragment.editProfile();
    }

    public static void showMoreTipFrom(UserFragment fragment) {
        fragment.showMoreTip();
    }

    public static void showMoreNotebookFrom(UserFragment fragment) {
        fragment.showMoreNotebook();
    }

    public static void showAchievementFrom(UserFragment fragment) {
        fragment.showAchievement();
    }
}
