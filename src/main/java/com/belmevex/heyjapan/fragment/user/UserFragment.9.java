package com.belmevex.heyjapan.fragment.user;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.adapter.TrophiesAdapter;
import com.belmevex.heyjapan.adapter.user.TipsLearningAdapter;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.google.admod.AdsmobHelper;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.user.ItemNavigateUser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserFragment extends BaseFragment {
    private MainActivity activity;
    private HeyJapanAPI api;
    @BindView(R.id.fl_layout)
    FlowLayout fl_layout;
    @BindView(R.id.view_line_navigate)
    View view_line_navigate;
    @BindView(R.id.view_line_navigate_top)
    View view_line_navigate_top;
    @BindColor(R.color.colorGray_3)
    int colorGray_3;
    private TrophiesAdapter trophiesAdapter;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTipsShow;
    private TipsLearningAdapter adapterTips;
    private VoidCallback showDialogDownloadWhenPremium;
    private final StringBuilder idsNew = new StringBuilder();
    private int themeID;
    private boolean isShowDialog = false;

    /**
     * Picks at most five trophies to show, spreading picks over id bands and keeping those closest
     * to completion.
     */
    private List<TrophyJSONObject> getTrophyGoingAchieve(List<TrophyJSONObject> trophies) {
        // Fewer than five trophies are returned as given, the same list, without band balancing.
        if (trophies.size() < 5) {
            return trophies;
        }

        List<TrophyJSONObject> group10To12 = new ArrayList<>();
        List<TrophyJSONObject> group0To5 = new ArrayList<>();
        List<TrophyJSONObject> group6To7 = new ArrayList<>();
        List<TrophyJSONObject> group8To9 = new ArrayList<>();
        List<TrophyJSONObject> group13Up = new ArrayList<>();

        for (TrophyJSONObject achievement : trophies) {
            // Bands use fixed id cutoffs 6, 8, 10 and 13; any id below 6, including negative ones,
            // falls in the first band.
            if (achievement.getId() < 6) {
                group0To5.add(achievement);
            } else if (achievement.getId() < 8) {
                group6To7.add(achievement);
            } else if (achievement.getId() < 10) {
                group8To9.add(achievement);
            } else if (achievement.getId() < 13) {
                group10To12.add(achievement);
            } else {
                group13Up.add(achievement);
            }
        }

        List<TrophyJSONObject> topTrophies = new ArrayList<>();

        // Take one trophy from each group in turn until at least five are picked
        while (topTrophies.size() < 5) {
            // Each round takes from the 10–12 band first, then 0–5, 6–7, 8–9 and 13 up. The loop
            // ends because at least five trophies exist, but one round can overshoot to as many as
            // nine picks.
            if (!group10To12.isEmpty()) {
                topTrophies.add(group10To12.get(0));
                group10To12.remove(0);
            }
            if (!group0To5.isEmpty()) {
                topTrophies.add(group0To5.get(0));
                group0To5.remove(0);

            }
            if (!group6To7.isEmpty()) {
                topTrophies.add(group6To7.get(0));
                group6To7.remove(0);
            }
            if (!group8To9.isEmpty()) {
                topTrophies.add(group8To9.get(0));
                group8To9.remove(0);
            }
            if (!group13Up.isEmpty()) {
                topTrophies.add(group13Up.get(0));
                group13Up.remove(0);
            }
        }

        // Drop the trophies farthest from completion until five remain
        while (topTrophies.size() > 5) {
            // maxValue starts at 0, so when no pick has a positive remaining count, the first pick
            // is dropped.
            int maxIndex = 0;
            int maxValue = 0;
            int size = topTrophies.size();
            for (int i = 0; i < size; i++) {
                // Remaining count, e.g. total 10 and current 4 gives 6. Ties keep the first index
                // found, so the earlier pick is dropped: remaining values 3, 7, 7, 1, 0, 2 drop
                // index 1.
                int temp = topTrophies.get(i).getTotal() - topTrophies.get(i).getCurrent();
                if (temp > maxValue) {
                    maxValue = temp;
                    maxIndex = i;
                }
            }
            topTrophies.remove(maxIndex);
        }
        return topTrophies;
    }

    /**
     * Syncs local member flags with the server profile: grants membership on a valid premium
     * record and revokes it once the server says it has lapsed.
     */
    private void checkPremium(UserProfile userProfile) {
        if (userProfile.getUser().getIsPremium() != null && userProfile.getUser().getIsPremium() && userProfile.getUser().getPremium() != null && userProfile.getUser().getPremium().getProductId() != null) {
            if (!Preference.getInstance().isMemberPackage()) {
                if (userProfile.getUser().getPremium().getProductId().equals("heyj_pre3months") && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    // An expiry equal to the server timestamp still counts as valid; only a
                    // strictly later server time lapses it.
                    if (Preference.getInstance().getTimeStampServer() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        Preference.getInstance().setMemberPackage(true);
                        // Purchase time is stored only when positive, so a missing or zero date
                        // keeps whatever was saved before.
                        long purchaseDate = userProfile.getUser().getPremium().getPurchaseDate();
                        if (purchaseDate > 0) {
                            Preference.getInstance().setPurchasedTime(purchaseDate, "heyj_pre3months");
                        }
                        isPremium();
                        Preference.getInstance().setPremiumAccount(true);
                        Preference.getInstance().setTypeMember("heyj_pre3months");
                        // Preferences are written before these events are posted, so a subscriber
                        // reading Preference sees the new member state.
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        showDialogDownloadWhenPremium();
                    }
                } else if (userProfile.getUser().getPremium().getProductId().equals("heyj_pre6months") && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if (Preference.getInstance().getTimeStampServer() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        Preference.getInstance().setMemberPackage(true);
                        long purchaseDate = userProfile.getUser().getPremium().getPurchaseDate();
                        if (purchaseDate > 0) {
                            Preference.getInstance().setPurchasedTime(purchaseDate, "heyj_pre6months");
                        }
                        isPremium();
                        Preference.getInstance().setPremiumAccount(true);
                        Preference.getInstance().setTypeMember("heyj_pre6months");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        showDialogDownloadWhenPremium();
                    }
                } else if (userProfile.getUser().getPremium().getProductId().equals("heyj_pre12months") && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if (Preference.getInstance().getTimeStampServer() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        Preference.getInstance().setMemberPackage(true);
                        long purchaseDate = userProfile.getUser().getPremium().getPurchaseDate();
                        if (purchaseDate > 0) {
                            Preference.getInstance().setPurchasedTime(purchaseDate, "heyj_pre12months");
                        }
                        isPremium();
                        Preference.getInstance().setPremiumAccount(true);
                        Preference.getInstance().setTypeMember("heyj_pre12months");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        showDialogDownloadWhenPremium();
                    }
                } else if (userProfile.getUser().getPremium().getProductId().contains("heyj_preforever")) {
                    Preference.getInstance().setMemberPackage(true);
                    isPremium();
                    Preference.getInstance().setPremiumAccount(true);
                    Preference.getInstance().setTypeMember("heyj_preforever");
                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                    EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                    showDialogDownloadWhenPremium();
                } else if (userProfile.getUser().getPremium().getProductId().contains("heyj_pre5days")) {
                    if (userProfile.getUser().getPremium().getTimeExpired() != null
                            && Preference.getInstance().getTimeStampServer() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        Preference.getInstance().setMemberPackage(true);
                        isPremium();
                        Preference.getInstance().setPremiumAccount(true);
                        Preference.getInstance().setTypeMember("heyj_pre5days");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        showDialogDownloadWhenPremium();
                    }
                } else if (userProfile.getUser().getPremium().getProductId().equals("heyj_pretry") && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if (Preference.getInstance().getTimeStampServer() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        Preference.getInstance().setMemberPackage(true);
                        isPremium();
                        Preference.getInstance().setPremiumAccount(true);
                        Preference.getInstance().setTypeMember("heyj_pretry");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        showDialogDownloadWhenPremium();
                    }
                } else {
                    // Any other product id with an expiry is stored under the generic custom
                    // member type.
                    if (userProfile.getUser().getPremium().getTimeExpired() != null) {
                        if (Preference.getInstance().getTimeStampServer() <= userProfile.getUser().getPremium().getTimeExpired()) {
                            Preference.getInstance().setMemberPackage(true);
                            isPremium();
                            Preference.getInstance().setPremiumAccount(true);
                            Preference.getInstance().setTypeMember("heyj_sku_custom");
                            // For this type the expiry time, not the purchase date, is passed as
                            // the stored time.
                            Preference.getInstance().setPurchasedTime(userProfile.getUser().getPremium().getTimeExpired(), "heyj_sku_custom");
                            EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                            EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                            showDialogDownloadWhenPremium();
                        }
                    }
                }
            } else {
                // Already a member: re-award the premium achievement, then revoke only if the
                // server time has passed the expiry.
                isPremium();
                if (Preference.getInstance().isPremiumAccount() && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if (Preference.getInstance().getTimeStampServer() > userProfile.getUser().getPremium().getTimeExpired()) {
                        Preference.getInstance().setMemberPackage(false);
                        Preference.getInstance().setPremiumAccount(false);
                        Preference.getInstance().setTypeMember("");
                        if (activity != null) {
                            // The activity restarts with its own intent so screens rebuild without
                            // member state.
                            startActivity(activity.getIntent());
                            activity.finish();
                        }
                    }
                }
            }
        } else if (userProfile.getUser() != null && userProfile.getUser().getIsPremium() != null && !userProfile.getUser().getIsPremium()) {
            // Both flags must be set before revoking, so a stale single flag is left alone.
            if (Preference.getInstance().isMemberPackage() && Preference.getInstance().isPremiumAccount()) {
                Preference.getInstance().setMemberPackage(false);
                Preference.getInstance().setPremiumAccount(false);
                Preference.getInstance().setTypeMember("");
                if (activity != null) {
                    startActivity(activity.getIntent());
                    activity.finish();
                }
            }
        }
    }

    /**
     * Adds new achievement ids to the marker string and passes the whole accumulated set to the
     * adapter when it exists.
     */
    public void setNewAchieve(List<Integer> newAchieve) {
        for (Integer id : newAchieve) {
            // Ids are wrapped in parentheses so 4 does not match inside 44: "(44)" contains "44"
            // but not "(4)".
            if (!idsNew.toString().contains("(" + id + ")")) {
                idsNew.append("(").append(id).append(")");
            }
        }

        if (trophiesAdapter != null) {
            trophiesAdapter.setNewIds(idsNew.toString());
        }
    }

    /**
     * Marks each shown tip liked when its id is among the saved tips. Needs arrayTipsShow and
     * adapterTips set; with no saved tips record nothing changes.
     */
    private void updateTips() {
        if (DataDB.checkExistData("data_tips", "data_tips")) {
            String jsonObject = "";
            try {
                // A database failure leaves the empty string as the JSON to parse.
                jsonObject = DataDB.loadData("data_tips", "data_tips");
            } catch (SQLiteException ignored) {
            }
            Type typeTips = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
            }.getType();
            try {
                arrayTips = new Gson().fromJson(jsonObject, typeTips);
            } catch (JsonSyntaxException ignored) {
                arrayTips = new ArrayList<>();
            }

            for (TipsLearningJSONObject.Tip tip : arrayTipsShow) {
                boolean liked = false;
                for (TipsLearningJSONObject.Tip like : arrayTips) {
                    if (tip.getId().equals(like.getId())) {
                        liked = true;
                        break;
                    }
                }
                tip.setLike(liked);
            }

            adapterTips.setNewList(arrayTipsShow);
        }
    }

    /**
     * Sets the premium flag in the stored achievements and announces achievement id 44. It runs
     * only when the flag is off or 44 is missing from the list.
     */
    private void isPremium() {
        AchievementJSONObject achievementJSONObject = Preference.getInstance().getAchievementObject();
        if (!achievementJSONObject.isPremium() || !achievementJSONObject.getListDanhHieu().contains(44)) {
            achievementJSONObject.setPremium(true);
            Preference.getInstance().setAchievement(new Gson().toJson(achievementJSONObject));
            setupDataAchievement();
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 44));
        }
    }


    private void setupLinearNavigate() {
        // Cleared first so repeated calls do not stack duplicate items.
        fl_layout.removeAllViews();

        // Theme 0 shows the divider and a gray top line; any other theme hides it and uses a dark
        // line.
        view_line_navigate.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        view_line_navigate_top.setBackgroundColor(themeID == 0 ? colorGray_3 : Color.parseColor("#2C2C2E"));

        // Nine items, indices 0 to 8; item 2 needs a notebook and item 5 is hidden for members
        // with a stored member type.
        for (int i = 0; i < 9; i++) {
            ItemNavigateUser itemNavigateUser = new ItemNavigateUser(activity, Preference.getInstance().getThemeValue(),
                    Preference.getInstance().getWidthScreen(),
                    i, itemNavigateClick);
            if (i == 2) {
                if (checkHasNoteBook()) {
                    fl_layout.addView(itemNavigateUser);
                }
            } else if (i == 5) {
                if (!Preference.getInstance().isMemberPackage() || Preference.getInstance().getTypeMember().isEmpty()) {
                    fl_layout.addView(itemNavigateUser);
                }
            } else {
                fl_layout.addView(itemNavigateUser);
            }
        }

    }

    private void showDialogSocial() {
        // The flag keeps a second dialog from opening until the dismiss callback resets it.
        if (activity != null && !isShowDialog) {
            isShowDialog = true;
            GlobalHelper.showDialogSocial(themeID, activity, Preference.getInstance().getCountryCode(),
                    () -> isShowDialog = false);
        }
    }

    /**
     * Sends the favorite list to the server: option 0 for words, always sent; option 1 for
     * grammar, sent only when needed. Any other option does nothing.
     */
    private void updateFavoriteWordGrammar(int option) {
        if (option == 0) {
            // Without sync data the local word list is sent unchanged.
            String content = Preference.getInstance().getFavoriteWord();
            if (Preference.getInstance().isShowButtonSyncLeveUserAccFree() && !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
                    for (UserLevelObject.User user : userLevelObject.getUser()) {
                        if (user.getTitle() != null && user.getContent() != null && user.getTitle().equals("favorite_word")) {

                            Type typeFavoriteWord = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                            }.getType();

                            ArrayList<TheoryFavoriteWord> arrayLocal;
                            if (Preference.getInstance().getFavoriteWord().isEmpty()) {
                                arrayLocal = new ArrayList<>();
                            } else {
                                try {
                                    arrayLocal = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), typeFavoriteWord);
                                } catch (JsonSyntaxException ignored) {
                                    arrayLocal = new ArrayList<>();
                                }
                            }

                            ArrayList<TheoryFavoriteWord> listUpdate = new ArrayList<>();
                            // An empty or unparsable server content leaves an empty list, which
                            // counts as different when local words exist.
                            if (user.getContent() != null && !user.getContent().isEmpty()) {
                                try {
                                    listUpdate = new Gson().fromJson(user.getContent(), typeFavoriteWord);
                                } catch (JsonSyntaxException ignored) {
                                }
                            }

                            boolean isDif = checkFavoriteWord(listUpdate, arrayLocal);
                            // When merged, the local union is written back into the stored sync
                            // object and sent; otherwise the server list is sent.
                            if (isDif) {
                                user.setContent(new Gson().toJson(arrayLocal));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                content = new Gson().toJson(arrayLocal);
                            } else {
                                content = new Gson().toJson(listUpdate);
                            }
                            break;
                        }
                    }

                }
            }
            api.updateLevelUser(Preference.getInstance().getUserId(), "favorite_word", content, Preference.getInstance().getAccessToken(), null, null);
        } else if (option == 1) {
            String content = Preference.getInstance().getFavoriteGrammar();
            // Without sync data the local grammar list is always sent
            boolean isDif = true;
            if (Preference.getInstance().isShowButtonSyncLeveUserAccFree() && !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                // With sync data present but no matching grammar entry, isDif stays false and
                // nothing is sent.
                isDif = false;
                UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
                    for (UserLevelObject.User user : userLevelObject.getUser()) {
                        if (user.getTitle() != null && user.getContent() != null && user.getTitle().equals("favorite_grammar")) {

                            Type typeFavoriteGrammar = new TypeToken<ArrayList<String>>() {
                            }.getType();

                            ArrayList<String> arrayLocal;
                            if (Preference.getInstance().getFavoriteGrammar().isEmpty()) {
                                arrayLocal = new ArrayList<>();
                            } else {
                                try {
                                    arrayLocal = new Gson().fromJson(Preference.getInstance().getFavoriteGrammar(), typeFavoriteGrammar);
                                } catch (JsonSyntaxException ignored) {
                                    arrayLocal = new ArrayList<>();
                                }
                            }

                            ArrayList<String> listUpdate = new ArrayList<>();
                            if (user.getContent() != null && !user.getContent().isEmpty()) {
                                try {
                                    listUpdate = new Gson().fromJson(user.getContent(), typeFavoriteGrammar);
                                } catch (JsonSyntaxException ignored) {
                                }
                            }

                            // Union: server entries missing locally are appended; duplicates are
                            // skipped by string equality.
                            if (!listUpdate.isEmpty()) {
                                for (String favoriteGrammar : listUpdate) {
                                    if (!arrayLocal.contains(favoriteGrammar)) {
                                        arrayLocal.add(favoriteGrammar);
                                        isDif = true;
                                    }
                                }
                            } else if (!arrayLocal.isEmpty()) {
                                isDif = true;
                            }


                            if (isDif) {
                                user.setContent(new Gson().toJson(arrayLocal));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                content = new Gson().toJson(arrayLocal);
                            }
                            break;
                        }
                    }

                }
            }

            if (isDif) {
                api.updateLevelUser(Preference.getInstance().getUserId(), "favorite_grammar", content, Preference.getInstance().getAccessToken(), null, null);
            }
        }


    }

    /**
     * Appends to arrayLocal every server word whose id is not found locally and returns whether
     * the lists differ.
     */
    private boolean checkFavoriteWord(ArrayList<TheoryFavoriteWord> listUpdate, ArrayList<TheoryFavoriteWord> arrayLocal) {
        // E.g. server [a, b] and local [b] makes local [b, a] and returns true; both empty returns
        // false; server empty with local non-empty returns true.
        boolean isDif = true;
        if (!listUpdate.isEmpty()) {
            isDif = false;
            for (TheoryFavoriteWord favorite : listUpdate) {
                boolean need = true;
                for (TheoryFavoriteWord favDB : arrayLocal) {
                    // A word with a null id, or any null entry, never matches, so it is always
                    // appended.
                    if (favorite != null && favorite.getId_word() != null && favDB != null && favDB.getId_word() != null) {
                        if (favorite.getId_word().equals(favDB.getId_word())) {
                            need = false;
                            break;
                        }
                    }
                }

                if (need) {
                    arrayLocal.add(favorite);
                    isDif = true;
                }
            }
        } else if (arrayLocal.isEmpty()) {
            isDif = false;
        }
        return isDif;
    }
}
