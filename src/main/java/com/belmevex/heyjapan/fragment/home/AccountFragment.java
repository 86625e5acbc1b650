/*
 * Shows a signed-in or signed-out child screen inside its frame and, on sign-in, reconciles the
 * learner's progress stored in the Preference singleton with the copy the server returns, then
 * uploads whatever the merge changed. changeLayout picks the child from the sign-in flag and
 * commits it through the parent fragment manager in a task posted to the main looper; when a
 * transaction throws IllegalStateException, onResume retries. initLogin or a sign-in event calls
 * signIn, and the server's reply reaches onPostData. That callback merges each titled entry
 * (weekly and daily experience, total experience, achievements, percent correct, favorite words
 * and grammar), pushes local values the server did not send, and switches to the signed-in child.
 * The isInit flag chooses between keeping the larger of two values and adding them, and a pending
 * sync copy for a new device gets additive merges.
 */
package com.belmevex.heyjapan.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.fragment.user.UserFragment;
import com.belmevex.heyjapan.fragment.user.UserNotLoginFragment;
import com.belmevex.heyjapan.listener.AccountLevelUserListener;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Child screens are reached only through the fragment field. The public methods further down
 * forward calls to it after checking that its type fits the current sign-in flag, so a call that
 * arrives while a swap is pending, or after a failed commit, finds a null child and does nothing.
 * Server content stores each double quote as the two characters (), so values are decoded before
 * parsing and encoded again before most uploads. Local copies written by this class are kept as
 * plain JSON.
 */
public class AccountFragment extends BaseFragment {

    /**
     * Container that the child screens are committed into. signIn hides it while the server
     * request runs, and onPostData makes it visible again.
     */
    @BindView(R.id.fragment_account)
    FrameLayout fragmentAccount;
    /**
     * Visible while a child swap is queued or a sign-in request is in flight. The posted swap task
     * and onPostData hide it again.
     */
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Set when a fragment transaction threw IllegalStateException, which is what a commit after
     * the host saved its state throws. onResume checks it and repeats changeLayout with the
     * current sign-in flag.
     */
    private boolean replaceFragmentError = false;
    /**
     * Which child is showing or queued: 0 none, 1 the signed-in UserFragment tagged LOGIN, 2 the
     * UserNotLoginFragment tagged NOT_LOGIN. It is set before the swap is posted, so a second call
     * for the same type returns early. The posted task resets it to 0 when its commit fails.
     */
    private int layoutType = 0;
    /**
     * The child built by the latest posted swap. It is null between a removal and the posted task,
     * and after a failed commit.
     */
    private Fragment fragment;
    /**
     * Created in onViewCreated, so signIn and every upload in onPostData assume the view has
     * already been created.
     */
    private HeyJapanAPI api;
    /**
     * Receives the remapped child events from itemCallback and, after a non-initial sign-in merge,
     * the code 0 from onPostData. It may be null, and both places check for that before calling
     * it.
     */
    private RewardsCallBack accountListener;
    /**
     * Run by onPostData right after the new-device flag is stored in Preference and before any
     * merge.
     */
    private VoidCallback checkShowButtonSyncCallback;
    /**
     * stringCallback and requestTabLayoutCallback go to both child types when changeLayout builds
     * them. The two dialog callbacks below go only to UserFragment.
     */
    private StringCallback stringCallback;
    private IntegerCallback requestTabLayoutCallback;
    private VoidCallback showDialogDownloadWhenPremium;
    private VoidCallback showDialogUpdateSync;

    /**
     * String resource compared with Preference's notebook id in updateLessonComplete. When the two
     * are equal, the child's notebook refresh is skipped and only daily study data is refreshed.
     */
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;

    /**
     * The framework re-creates fragments through a public no-argument constructor. An instance
     * built this way has no callbacks, because only newInstance sets them.
     */
    public AccountFragment() {

    }

    /**
     * Factory that stores pos in the arguments under POS_ACCOUNT and hands every callback to
     * setListener. The callbacks are kept in fields, not in the bundle, so only instances created
     * here carry them.
     */
    public static AccountFragment newInstance(int pos, RewardsCallBack accountListener,
                                              StringCallback stringCallback, IntegerCallback requestTabLayoutCallback,
                                              VoidCallback showDialogDownloadWhenPremium,
                                              VoidCallback showDialogUpdateSync,
                                              VoidCallback checkShowButtonSyncCallback) {
        AccountFragment frag = new AccountFragment();
        Bundle args = new Bundle();
        args.putInt("POS_ACCOUNT", pos);
        frag.setArguments(args);
        frag.setListener(accountListener, stringCallback, requestTabLayoutCallback, showDialogDownloadWhenPremium,
                showDialogUpdateSync, checkShowButtonSyncCallback);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching to the container. View binding and the first child swap wait
        // for onViewCreated.
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds fragmentAccount, pbLoading and id_bang_chu_cai. changeLayout and signIn both touch
        // these views, so binding has to happen first.
        ButterKnife.bind(this, view);

        // The API client must exist before the deferred initLogin below can call signIn.
        api = new HeyJapanAPI();
        // A sign-in flag of 0 means signed out and selects type 2, the NOT_LOGIN child. Any other
        // value selects type 1, the LOGIN child.
        changeLayout(Preference.getInstance().getSignIn() == 0 ? 2 : 1);
        // If initLogin ran before the fragment was visible, it only set isInitLogin. The initial
        // max-merging sign-in runs here once the views and api exist, and the flag is cleared so
        // it runs only once.
        if (isInitLogin) {
            isInitLogin = false;
            initLogin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A failed commit left the frame without the right child, so the swap is redone now that
        // the fragment is resumed. The failed posted task also reset layoutType to 0, so
        // changeLayout does not return early here.
        if (replaceFragmentError) {
            replaceFragmentError = false;
            changeLayout(Preference.getInstance().getSignIn() == 0 ? 2 : 1);
        }
    }

    /**
     * Swaps the child screen to type 1 (signed in) or type 2 (signed out). The old child is
     * removed at once, but the new child is created and committed in a task posted to the main
     * looper, so it appears on a later pass and fragment stays null until then. Example: going
     * from 2 to 1 removes the NOT_LOGIN child, pops the back stack, sets layoutType to 1, shows
     * the spinner and posts the creation of UserFragment.
     */
    private void changeLayout(int type) {
        // Same type already shown or queued, so nothing to do. This early return also stops the
        // changeLayout(1) at the end of onPostData from rebuilding a signed-in child that is
        // already showing.
        if (layoutType == type) {
            return;
        }

        // Removal runs only when a child was committed. A value of 0 means none was ever shown or
        // the last commit failed.
        if (layoutType > 0) {
            try {
                // The tag is chosen from the type being replaced and matches the tag given when
                // that child was committed below.
                String tag = layoutType == 2 ? "NOT_LOGIN" : "LOGIN";
                FragmentManager manager = getParentFragmentManager();
                Fragment fragment = manager.findFragmentByTag(tag);
                if (fragment != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                    // The parent manager's back stack is popped as well. The replace commits below
                    // never add to the back stack.
                    manager.popBackStack();
                    // Cleared so the forwarding methods skip the removed child until the posted
                    // task sets the new one.
                    this.fragment = null;
                }
            } catch (IllegalStateException e) {
                // Records the failed removal. The posted task below clears this flag again before
                // its own commit, so the flag survives only if that commit fails too.
                replaceFragmentError = true;
            }
        }

        // Recorded before posting so that calls arriving before the task runs already see the new
        // type and return early.
        layoutType = type;
        // The spinner covers the gap between the removal and the posted creation.
        pbLoading.setVisibility(View.VISIBLE);
        if (type == 2) {
            // getParentFragmentManager throws IllegalStateException when the fragment is no longer
            // attached to a manager by the time the task runs. That case lands in the catch below,
            // just like a commit refused after state was saved.
            new Handler(Looper.getMainLooper()).post(() -> {
                // The signed-out child gets itemCallback, stringCallback and
                // requestTabLayoutCallback only.
                fragment = UserNotLoginFragment.newInstance(itemCallback, stringCallback, requestTabLayoutCallback);
                pbLoading.setVisibility(View.GONE);
                try {
                    // Cleared before the commit so a flag left by the removal step does not cause
                    // a second swap from onResume.
                    replaceFragmentError = false;
                    FragmentManager manager = getParentFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_account, fragment, "NOT_LOGIN");
                    transaction.commit();
                } catch (IllegalStateException e) {
                    // Undoes the bookkeeping so onResume can repeat the whole swap: fragment goes
                    // back to null, and layoutType goes to 0 so the early return in changeLayout
                    // does not fire.
                    fragment = null;
                    replaceFragmentError = true;
                    layoutType = 0;
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                // The signed-in child also receives the two dialog callbacks. Both children share
                // itemCallback, which remaps their events for accountListener.
                fragment = UserFragment.newInstance(itemCallback, stringCallback, requestTabLayoutCallback,
                        showDialogDownloadWhenPremium, showDialogUpdateSync);
                pbLoading.setVisibility(View.GONE);
                try {
                    replaceFragmentError = false;
                    FragmentManager manager = getParentFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.fragment_account, fragment, "LOGIN");
                    transaction.commit();
                } catch (IllegalStateException e) {
                    fragment = null;
                    replaceFragmentError = true;
                    layoutType = 0;
                }
            });
        }
    }

    @Override
    public void onSigninEvent(EventSigninHelper item) {
        super.onSigninEvent(item);

        if (item.getStateChange() == EventSigninHelper.StateChange.SIGN_IN) {
            if (Preference.getInstance().getSignIn() != 0) {
                // isInit false makes onPostData add local and server values. Afterwards,
                // onPostData reports code 0 to accountListener.
                signIn(false);
            } else {
                changeLayout(2);
            }
        }
    }

    /**
     * Set by initLogin when the fragment is not yet visible. onViewCreated consumes it once and
     * starts signIn(true).
     */
    private boolean isInitLogin = false;

    /**
     * Hides the child frame, shows the spinner and asks the server for the user's level data, with
     * the reply going to onPostData, which shows the frame again. isInit is handed to
     * getLevelUser, and onPostData gets an isInit value of its own with the reply.
     */
    private void signIn(boolean isInit) {
        fragmentAccount.setVisibility(View.INVISIBLE);
        pbLoading.setVisibility(View.VISIBLE);
        // A device counts as new when a first device id was recorded and differs from this
        // device's id. Example: a recorded first id that differs from the current one gives true;
        // with nothing recorded yet, the empty string gives false.
        boolean isNewDevice = !Preference.getInstance().getDeviceFirst().isEmpty() &&
                !Preference.getInstance().getIdDevice().equals(Preference.getInstance().getDeviceFirst());
        // The request carries the premium-related flags read from Preference, the new-device flag,
        // the user id and the access token.
        api.getLevelUser(Preference.getInstance().isOnlySyncProcessForPremium(),
                isNewDevice, Preference.getInstance().checkPremiumAtAccount(),
                Preference.getInstance().getUserId(), Preference.getInstance().getAccessToken(),
                isInit, null, onPostData);
    }

    /**
     * Forwards child events to accountListener with new codes. Child type 2 becomes 3 with
     * position -1 and no item; type 3 becomes 4 and keeps its position and item. Every other type
     * is dropped, as is every event while accountListener is null.
     */
    private final RewardsCallBack itemCallback = (type, position, item) -> {
        if (accountListener == null) return;
        switch (type) {
            case 2:
                accountListener.execute(3, -1, null);
                break;
            case 3:
                accountListener.execute(4, position, item);
                break;
        }
    };

    /**
     * Reply handler for signIn. It records whether a sync copy is pending, then walks the server's
     * titled entries and merges each one with the matching Preference value: isInit true keeps the
     * larger value of each pair, and false adds them. Merged values are stored locally and
     * uploaded through updateLevelUser. Titles the server did not send are then pushed from local
     * data, and the signed-in child is shown. A null or unparseable json skips all merging but
     * still restores the views and switches the layout.
     */
    private final AccountLevelUserListener onPostData = (json, isNewDevice, jsonSync, isInit) -> {
        // The new-device flag from the reply becomes the pending-sync flag. Every merge below
        // checks it together with a non-empty sync copy before touching that copy.
        Preference.getInstance().setShowButtonSyncLeveUserAccFree(isNewDevice);
        if (checkShowButtonSyncCallback != null) {
            checkShowButtonSyncCallback.execute();
        }
        // A sync copy is kept only for a new device with non-empty sync data. Otherwise it is
        // emptied, which turns off every sync branch below and in updateEx and
        // updateFavoriteWordGrammar.
        if (isNewDevice && !jsonSync.isEmpty()) {
            Preference.getInstance().setJsonLevelUserSyncAccFree(jsonSync);
        } else {
            Preference.getInstance().setJsonLevelUserSyncAccFree("");
        }
        // Records which titles the server sent: slot 0 process_week, 1 experience, 3
        // process_daily, 4 achievement, 5 percent_correct, 6 favorite_word, 7 favorite_grammar.
        // After the loop, each unmarked slot leads to an upload of the local data for that title.
        boolean[] check = new boolean[]{false, false, false, false, false, false, false, false};
        if (json != null) {
            UserLevelObject user = null;
            try {
                // A syntax error leaves user null, which skips both the loop and the pushes for
                // absent titles.
                user = new Gson().fromJson(json, UserLevelObject.class);
            } catch (JsonSyntaxException ignored) {
            }

            if (user != null && user.getUser() != null && !user.getUser().isEmpty()) {
                for (UserLevelObject.User i : user.getUser()) {
                    // An entry without a title cannot be matched to a case, so it is skipped.
                    if (i.getTitle() == null) continue;
                    switch (i.getTitle()) {
                        // Weekly experience: seven day slots plus the weekday number and date
                        // string the week was last stamped with.
                        case "process_week":
                            check[0] = true;
                            ExpObject expLocal;
                            // No local week yet, so it starts from zeros stamped with today's
                            // weekday and date. It is stored at once so later reads in this pass
                            // find an object.
                            if (Preference.getInstance().getProcessWeek().isEmpty()) {
                                expLocal = new ExpObject(0, 0, 0,
                                        0, 0, 0, 0);
                                expLocal.setDayOfWeek(GlobalHelper.convertDayOfWeek(Preference.getInstance()
                                        .getDayOfWeek().toLowerCase()));
                                expLocal.setDayOfMonth(Preference.getInstance().getDayOfMonth());
                                Preference.getInstance().setProcessWeek(new Gson().toJson(expLocal));
                            } else {
                                // Local weeks are stored as plain JSON, so no () decoding is
                                // applied here.
                                expLocal = new Gson().fromJson(Preference.getInstance().getProcessWeek(), ExpObject.class);
                            }
                            // Today's slot of the local week, chosen by the lower-cased
                            // three-letter weekday from Preference. Any other weekday string
                            // leaves it at 0, and updateEx does nothing when it is 0.
                            int expDayLocal = 0;
                            switch (Preference.getInstance().getDayOfWeek().toLowerCase()) {
                                case "mon":
                                    expDayLocal = expLocal.getExpMon();
                                    break;
                                case "tue":
                                    expDayLocal = expLocal.getExpTue();
                                    break;
                                case "wed":
                                    expDayLocal = expLocal.getExpWed();
                                    break;
                                case "thu":
                                    expDayLocal = expLocal.getExpThu();
                                    break;
                                case "fri":
                                    expDayLocal = expLocal.getExpFri();
                                    break;
                                case "sat":
                                    expDayLocal = expLocal.getExpSat();
                                    break;
                                case "sun":
                                    expDayLocal = expLocal.getExpSun();
                                    break;
                            }
                            if (i.getContent() != null) {
                                // Turns each () back into a double quote so the server content
                                // parses as JSON.
                                String jsonEx = i.getContent().replace("()", "\"");
                                ExpObject expServer = null;
                                try {
                                    expServer = new Gson().fromJson(jsonEx, ExpObject.class);
                                } catch (JsonSyntaxException ignored) {
                                }
                                if (expServer != null) {
                                    // The server week's date string contains today's date, so the
                                    // decoded server week becomes the local week. updateEx then
                                    // folds today's local experience into it.
                                    if (expServer.getDayOfMonth() != null && expServer.getDayOfMonth().contains(Preference.getInstance().getDayOfMonth())) {
                                        Preference.getInstance().setProcessWeek(jsonEx);
                                        updateEx(expServer, expLocal, expDayLocal, isInit);
                                    } else {
                                        if(expServer.getDayOfMonth() != null) {
                                            // The server week is stamped with another date, so its
                                            // stale slots are zeroed before it is stored.
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
                                                    Locale.getDefault());
                                            Date dateExpIsBigger = null;
                                            Date dateExpIsSmaller = null;
                                            try {
                                                // Both dates use day/month/year with slashes. A
                                                // parse failure leaves a null, which empties the
                                                // local week below.
                                                dateExpIsBigger = sdf.parse(expServer.getDayOfMonth());
                                                dateExpIsSmaller = sdf.parse(Preference.getInstance().getDayOfMonth());
                                            } catch (ParseException ignored) {
                                            }
                                            if (dateExpIsBigger != null && dateExpIsSmaller != null) {
                                                long diff = dateExpIsSmaller.getTime() - dateExpIsBigger.getTime();
                                                // Whole days from the server's date to today: the
                                                // millisecond difference divided by 86,400,000 ms
                                                // per day, truncated. Example: a server week stamped
                                                // three days before today gives maxDay 3.
                                                int maxDay = (int) (diff / (24 * 60 * 60 * 1000));
                                                // Today's and tomorrow's slots are always zeroed.
                                                // Each earlier day is zeroed when maxDay is greater
                                                // than the number of days it lies before today.
                                                // Example: today mon with maxDay 3 zeroes mon, tue,
                                                // sun and sat and keeps fri, thu and wed. Any maxDay
                                                // of 6 or more zeroes all seven slots.
                                                switch (Preference.getInstance().getDayOfWeek().toLowerCase()) {
                                                    case "mon":
                                                        expServer.setExpMon(0);
                                                        expServer.setExpTue(0);
                                                        if(maxDay > 1) expServer.setExpSun(0);
                                                        if(maxDay > 2) expServer.setExpSat(0);
                                                        if(maxDay > 3) expServer.setExpFri(0);
                                                        if(maxDay > 4) expServer.setExpThu(0);
                                                        if(maxDay > 5) expServer.setExpWed(0);
                                                        break;
                                                    case "tue":
                                                        expServer.setExpTue(0);
                                                        expServer.setExpWed(0);
                                                        if(maxDay > 1) expServer.setExpMon(0);
                                                        if(maxDay > 2) expServer.setExpSun(0);
                                                        if(maxDay > 3) expServer.setExpSat(0);
                                                        if(maxDay > 4) expServer.setExpFri(0);
                                                        if(maxDay > 5) expServer.setExpThu(0);
                                                        break;
                                                    case "wed":
                                                        expServer.setExpWed(0);
                                                        expServer.setExpThu(0);
                                                        if(maxDay > 1) expServer.setExpTue(0);
                                                        if(maxDay > 2) expServer.setExpMon(0);
                                                        if(maxDay > 3) expServer.setExpSun(0);
                                                        if(maxDay > 4) expServer.setExpSat(0);
                                                        if(maxDay > 5) expServer.setExpFri(0);
                                                        break;
                                                    case "thu":
                                                        expServer.setExpThu(0);
                                                        expServer.setExpFri(0);
                                                        if(maxDay > 1) expServer.setExpWed(0);
                                                        if(maxDay > 2) expServer.setExpTue(0);
                                                        if(maxDay > 3) expServer.setExpMon(0);
                                                        if(maxDay > 4) expServer.setExpSun(0);
                                                        if(maxDay > 5) expServer.setExpSat(0);
                                                        break;
                                                    case "fri":
                                                        expServer.setExpFri(0);
                                                        expServer.setExpSat(0);
                                                        if(maxDay > 1) expServer.setExpThu(0);
                                                        if(maxDay > 2) expServer.setExpWed(0);
                                                        if(maxDay > 3) expServer.setExpTue(0);
                                                        if(maxDay > 4) expServer.setExpMon(0);
                                                        if(maxDay > 5) expServer.setExpSun(0);
                                                        break;
                                                    case "sat":
                                                        expServer.setExpSat(0);
                                                        expServer.setExpSun(0);
                                                        if(maxDay > 1) expServer.setExpFri(0);
                                                        if(maxDay > 2) expServer.setExpThu(0);
                                                        if(maxDay > 3) expServer.setExpWed(0);
                                                        if(maxDay > 4) expServer.setExpTue(0);
                                                        if(maxDay > 5) expServer.setExpMon(0);
                                                        break;
                                                    case "sun":
                                                        expServer.setExpSun(0);
                                                        expServer.setExpMon(0);
                                                        if(maxDay > 1) expServer.setExpSat(0);
                                                        if(maxDay > 2) expServer.setExpFri(0);
                                                        if(maxDay > 3) expServer.setExpThu(0);
                                                        if(maxDay > 4) expServer.setExpWed(0);
                                                        if(maxDay > 5) expServer.setExpTue(0);
                                                        break;
                                                }

                                                // The cleaned server week is stored as the local
                                                // week.
                                                Preference.getInstance().setProcessWeek(new Gson().toJson(expServer));
                                            } else {
                                                // One of the dates failed to parse, so the local
                                                // week is emptied.
                                                Preference.getInstance().setProcessWeek("");
                                            }
                                        } else {
                                            // The server week has no date, so the local week is
                                            // emptied.
                                            Preference.getInstance().setProcessWeek("");
                                        }
                                        // updateEx still gets the local week read before these
                                        // writes, so today's local slot and the local date take
                                        // part in its comparison.
                                        updateEx(expServer, expLocal, expDayLocal, isInit);
                                    }
                                }
                            }

                            break;
                        // Percent correct is a correct/total string. checkPercentCorrect combines
                        // the server and local counts, and the result is stored even when it is
                        // empty.
                        case "percent_correct":
                            check[5] = true;
                            String percentEdit = checkPercentCorrect(i.getContent(), Preference.getInstance().getPercentCorrect(), isInit);
                            Preference.getInstance().setPercentCorrect(percentEdit);
                            // An empty result means both totals were 0, so nothing is uploaded.
                            if (!percentEdit.isEmpty()) {
                                String percentSync = Preference.getInstance().getPercentCorrect();
                                // With a pending sync copy and a non-initial merge, the sync
                                // entry's counts are added to the value just stored. That sum is
                                // saved into the sync copy and becomes the uploaded value.
                                if (!isInit && Preference.getInstance().isShowButtonSyncLeveUserAccFree() &&
                                        !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                                    UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                                    if (userLevelObject != null && userLevelObject.getUser() != null &&
                                            !userLevelObject.getUser().isEmpty()) {
                                        for (UserLevelObject.User u : userLevelObject.getUser()) {
                                            if (u.getTitle() == null || u.getContent() == null) continue;
                                            if (u.getTitle().equals("percent_correct")) {
                                                String percentContentSync = checkPercentCorrect(u.getContent(), Preference.getInstance().getPercentCorrect(), false);
                                                if(!percentContentSync.isEmpty()) {
                                                    u.setContent(percentContentSync);
                                                    Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                                    percentSync = percentContentSync;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Like every level upload here except the favorite lists, the
                                // response posts an EXPERIENCE lesson event on the default
                                // EventBus.
                                api.updateLevelUser(Preference.getInstance().getUserId(),
                                        "percent_correct",
                                        percentSync,
                                        Preference.getInstance().getAccessToken(),
                                        null,
                                        response -> EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE)));
                            }
                            break;
                        // Total experience arrives as a decimal string. A non-numeric or null
                        // value counts as 0.
                        case "experience":
                            check[1] = true;
                            int expGlobalLocal = Preference.getInstance().getExperience();
                            int expGlobal = 0;
                            try {
                                expGlobal = Integer.parseInt(i.getContent());
                            } catch (NumberFormatException ignored) {
                            }
                            // The server value is kept aside to decide whether the merged total is
                            // worth uploading.
                            int expGlobalServer = expGlobal;
                            // Example: server 120, local 30. With isInit the total is 120, equal
                            // to the server value, so nothing is uploaded; without isInit it is
                            // 150, which is greater and is uploaded.
                            if (isInit) {
                                expGlobal = Math.max(expGlobal, expGlobalLocal);
                            } else {
                                expGlobal += expGlobalLocal;
                            }
                            // Stored before the sync step, which reads this stored total back.
                            Preference.getInstance().setExperience(expGlobal);
                            if (expGlobal > expGlobalServer) {
                                // The sync entry gets its own value plus the new stored total. The
                                // upload below still sends expGlobal.
                                if (!isInit && Preference.getInstance().isShowButtonSyncLeveUserAccFree() &&
                                        !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                                    UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                                    if (userLevelObject != null && userLevelObject.getUser() != null &&
                                            !userLevelObject.getUser().isEmpty()) {
                                        for (UserLevelObject.User u : userLevelObject.getUser()) {
                                            if (u.getTitle() == null || u.getContent() == null) continue;
                                            if (u.getTitle().equals("experience")) {
                                                int expSyncLocal = 0;
                                                if(!u.getContent().isEmpty()) {
                                                    try {
                                                        expSyncLocal = Integer.parseInt(u.getContent());
                                                    } catch (NumberFormatException ignored) {
                                                    }
                                                }
                                                // Example: sync entry 100 and stored total 150 leave
                                                // the sync entry at 250.
                                                u.setContent(String.valueOf(expSyncLocal + Preference.getInstance().getExperience()));
                                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                                break;
                                            }
                                        }
                                    }
                                }
                                api.updateLevelUser(Preference.getInstance().getUserId(),
                                        "experience",
                                        String.valueOf(expGlobal),
                                        Preference.getInstance().getAccessToken(),
                                        null,
                                        response -> EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE)));
                            }
                            break;
                        // Daily history is a JSON list of dated entries. The last element of each
                        // list is taken as the latest, and only those two elements take part in
                        // the merge.
                        case "process_daily":
                            check[3] = true;
                            ProcessDailyObject processLocalLatest = null;
                            int expDailyLocalLatest = 0;
                            String processDailyLocal = Preference.getInstance().getProcessDaily();
                            // An empty or unparseable local history leaves processLocalLatest null
                            // and its experience 0, which later skips the upload.
                            if(!processDailyLocal.isEmpty()) {
                                Type type = new TypeToken<ArrayList<ProcessDailyObject>>() {
                                }.getType();
                                List<ProcessDailyObject> processDailyLocalParsing = null;
                                try {
                                    processDailyLocalParsing = new Gson().fromJson(processDailyLocal, type);
                                } catch (JsonSyntaxException ignored) {
                                }
                                if(processDailyLocalParsing != null && !processDailyLocalParsing.isEmpty()) {
                                    expDailyLocalLatest = processDailyLocalParsing.get(processDailyLocalParsing.size() - 1).getExp();
                                    processLocalLatest = processDailyLocalParsing.get(processDailyLocalParsing.size() - 1);
                                }
                            }
                            String processDailyServer = i.getContent();
                            if(processDailyServer != null) {
                                processDailyServer = processDailyServer.replace("()", "\"");
                                Type type = new TypeToken<ArrayList<ProcessDailyObject>>() {
                                }.getType();
                                List<ProcessDailyObject> processDailyServerParsing = null;
                                try {
                                    processDailyServerParsing = new Gson().fromJson(processDailyServer, type);
                                } catch (JsonSyntaxException ignored) {
                                }
                                if(processDailyServerParsing != null && !processDailyServerParsing.isEmpty()) {
                                    // The latest server entry is merged with the latest local one
                                    // when their dates are equal. Example: both dated the same
                                    // day, with server 40 and local 15, give 40 when isInit and 55
                                    // otherwise.
                                    ProcessDailyObject processServerLatest = processDailyServerParsing.get(processDailyServerParsing.size() - 1);
                                    if(processLocalLatest != null) {
                                        if(processLocalLatest.getDate().equals(processServerLatest.getDate())) {
                                            int expServerLatest = processServerLatest.getExp();
                                            if(isInit) {
                                                expServerLatest = Math.max(expServerLatest, expDailyLocalLatest);
                                            } else {
                                                expServerLatest += expDailyLocalLatest;
                                            }
                                            processServerLatest.setExp(expServerLatest);
                                            processDailyServerParsing.set(processDailyServerParsing.size() - 1, processServerLatest);
                                        } else {
                                            // Different dates: the latest local entry is appended
                                            // after the server list. Older local entries are not
                                            // carried over.
                                            processDailyServerParsing.add(processLocalLatest);
                                        }
                                    }
                                    processDailyServer = new Gson().toJson(processDailyServerParsing);
                                }
                                // Stored decoded. When the server list was empty or failed to
                                // parse, the decoded server string is stored as it is and replaces
                                // the local history.
                                Preference.getInstance().setProcessDaily(processDailyServer);
                                // Uploads only when the latest local entry had experience. A
                                // history that came only from the server is left as stored.
                                if(expDailyLocalLatest > 0) {
                                    // Re-encoded for the server by turning each double quote into
                                    // ().
                                    String processSync = Preference.getInstance().getProcessDaily().replace("\"", "()");
                                    if (!isInit && Preference.getInstance().isShowButtonSyncLeveUserAccFree() &&
                                            !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                                        UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                                        if (userLevelObject != null && userLevelObject.getUser() != null &&
                                                !userLevelObject.getUser().isEmpty()) {
                                            for (UserLevelObject.User u : userLevelObject.getUser()) {
                                                if (u.getTitle() == null || u.getContent() == null) continue;
                                                if (u.getTitle().equals("process_daily")) {
                                                    ArrayList<ProcessDailyObject> processJsonSyncLocal = null;
                                                    if(!Preference.getInstance().getProcessDaily().isEmpty()) {
                                                        try {
                                                            processJsonSyncLocal = new Gson().fromJson(Preference.getInstance().getProcessDaily().replace("()", "\""), type);
                                                        } catch (JsonSyntaxException ignored) {
                                                        }
                                                    }
                                                    if(processJsonSyncLocal != null && !processJsonSyncLocal.isEmpty()) {
                                                        ArrayList<ProcessDailyObject> processJsonSyncLocalContent = new ArrayList<>();
                                                        if(u.getContent().isEmpty()) {
                                                            processJsonSyncLocalContent = new ArrayList<>();
                                                        } else {
                                                            try {
                                                                processJsonSyncLocalContent = new Gson().fromJson(u.getContent().replace("()", "\""), type);
                                                            } catch (JsonSyntaxException ignored) {
                                                            }
                                                        }

                                                        // Folds every stored entry into the sync entry's
                                                        // list. Items with an equal, non-empty date get the
                                                        // stored experience added; entries without a match
                                                        // are appended. Example: sync list [d1:10] and
                                                        // stored list [d1:5, d2:7] give [d1:15, d2:7].
                                                        for (ProcessDailyObject p : processJsonSyncLocal) {
                                                            boolean isExit = false;
                                                            for (ProcessDailyObject p2 : processJsonSyncLocalContent) {
                                                                if(p.getDate() != null &&
                                                                        !p.getDate().isEmpty() &&
                                                                        p.getDate().equals(p2.getDate())) {
                                                                    isExit = true;
                                                                    p2.setExp(p2.getExp() + p.getExp());
                                                                }
                                                            }
                                                            if(!isExit) {
                                                                processJsonSyncLocalContent.add(p);
                                                            }
                                                        }
                                                        // The sync entry keeps plain JSON, while the upload
                                                        // copy is encoded with ().
                                                        u.setContent(new Gson().toJson(processJsonSyncLocalContent));
                                                        processSync = new Gson().toJson(processJsonSyncLocalContent).replace("\"", "()");
                                                        Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    api.updateLevelUser(Preference.getInstance().getUserId(),
                                            "process_daily",
                                            processSync,
                                            Preference.getInstance().getAccessToken(),
                                            null,
                                            response -> EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE)));
                                }
                            }
                            break;
                        // Achievements: when the server object parses, its decoded JSON first
                        // replaces the stored string. The earlier local string is then compared
                        // with it.
                        case "achievement":
                            check[4] = true;
                            // Read before setAchievement below overwrites it, so this still holds
                            // the previous local value.
                            String achieveLocal = Preference.getInstance().getAchievement();
                            AchievementJSONObject objectLocal = null;
                            boolean isEdit = false;
                            AchievementJSONObject objectServer = null;
                            String jsonAchievement = i.getContent();
                            if(jsonAchievement != null) {
                                String jsonStr = jsonAchievement.replace("()", "\"");
                                try {
                                    objectServer = new Gson().fromJson(jsonStr, AchievementJSONObject.class);
                                } catch (JsonSyntaxException ignored) {
                                }
                                if (objectServer != null) {
                                    // If parsing fails, the old stored achievements stay in place.
                                    Preference.getInstance().setAchievement(jsonStr);
                                }
                            }
                            String achieveLocalDecode = null;
                            if(achieveLocal != null) {
                                achieveLocalDecode = achieveLocal.replace("()", "\"");
                            }

                            try {
                                // Gson returns null for a null or empty string, which leaves
                                // objectLocal null.
                                objectLocal = new Gson().fromJson(achieveLocalDecode, AchievementJSONObject.class);
                            } catch (JsonSyntaxException ignored) {
                            }

                            if (objectLocal != null && objectServer != null) {
                                // matchAchievement, given isInit, reports whether the server
                                // object should be written back. When it should, the server
                                // object's JSON becomes the value to store and upload.
                                isEdit = objectServer.matchAchievement(objectLocal, isInit);
                                if(isEdit) {
                                    achieveLocal = new Gson().toJson(objectServer);
                                }
                            } else if (objectLocal != null) {
                                achieveLocal = new Gson().toJson(objectLocal);
                                isEdit = true;
                            }
                            // Nothing is uploaded when only the server object parsed, or when
                            // matchAchievement reported no change.
                            if (isEdit) {
                                Preference.getInstance().setAchievement(achieveLocal);
                                if (!isInit && Preference.getInstance().isShowButtonSyncLeveUserAccFree() &&
                                        !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                                    UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                                    if (userLevelObject != null && userLevelObject.getUser() != null &&
                                            !userLevelObject.getUser().isEmpty()) {
                                        for (UserLevelObject.User u : userLevelObject.getUser()) {
                                            if (u.getTitle() == null || u.getContent() == null) continue;
                                            if (u.getTitle().equals("achievement")) {
                                                AchievementJSONObject achievementJSONObject = null;
                                                if(!Preference.getInstance().getAchievement().isEmpty()) {
                                                    try {
                                                        achievementJSONObject = new Gson().fromJson(Preference.getInstance().getAchievement().replace("()", "\""), AchievementJSONObject.class);
                                                    } catch (JsonSyntaxException ignored) {
                                                    }
                                                }
                                                if(achievementJSONObject != null) {
                                                    AchievementJSONObject syncUserAchievementJSONObject = null;
                                                    if (!u.getContent().isEmpty()) {
                                                        try {
                                                            syncUserAchievementJSONObject = new Gson().fromJson(u.getContent().replace("()", "\""), AchievementJSONObject.class);
                                                        } catch (JsonSyntaxException ignored) {
                                                        }
                                                    }
                                                    // The sync object is matched against the merged
                                                    // achievements, and its JSON becomes the upload
                                                    // value even when no change is reported. The stored
                                                    // sync copy is rewritten only on a change.
                                                    if(syncUserAchievementJSONObject != null) {
                                                        boolean isEditSyncAchievement = syncUserAchievementJSONObject.matchAchievement(achievementJSONObject, false);
                                                        achieveLocal = new Gson().toJson(syncUserAchievementJSONObject);
                                                        if(isEditSyncAchievement) {
                                                            u.setContent(new Gson().toJson(syncUserAchievementJSONObject));
                                                            Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                                        }
                                                    } else {
                                                        // An empty or unparseable sync entry is overwritten
                                                        // with the merged achievements.
                                                        u.setContent(new Gson().toJson(achievementJSONObject));
                                                        Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Encoded with () before sending.
                                api.updateLevelUser(Preference.getInstance().getUserId(), "achievement",
                                        achieveLocal.replace("\"", "()"),
                                        Preference.getInstance().getAccessToken(),
                                        null,
                                        response -> EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE)));
                            }

                            break;
                        // Favorite grammar is a plain JSON list of strings. Unlike most entries,
                        // its server content is parsed without () decoding.
                        case "favorite_grammar":
                            check[7] = true;

                            ArrayList<String> jsonGrammarListLocal;
                            Type type = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            // An empty or unparseable local list starts out empty.
                            if (Preference.getInstance().getFavoriteGrammar().isEmpty()) {
                                jsonGrammarListLocal = new ArrayList<>();
                            } else {
                                try {
                                    jsonGrammarListLocal = new Gson().fromJson(Preference.getInstance().getFavoriteGrammar(), type);
                                } catch (JsonSyntaxException ignored) {
                                    jsonGrammarListLocal = new ArrayList<>();
                                }
                            }

                            ArrayList<String> jsonGrammarListServer;
                            // Null, empty or unparseable server content counts as an empty list.
                            if(i.getContent() == null || i.getContent().isEmpty()) {
                                jsonGrammarListServer = new ArrayList<>();
                            } else {
                                try {
                                    jsonGrammarListServer = new Gson().fromJson(i.getContent(), type);
                                } catch (JsonSyntaxException ignored) {
                                    jsonGrammarListServer = new ArrayList<>();
                                }
                            }

                            boolean isAddNew = false;
                            // Union by string equality. isAddNew is set when a server item was
                            // absent locally, or when the server list is empty and the local one
                            // is not. Example: local [a,b] and server [b,c] give [a,b,c] and an
                            // upload; local [a,b] and server [a] store [a,b] without an upload.
                            if(!jsonGrammarListServer.isEmpty()) {
                                for (String s : jsonGrammarListServer) {
                                    if (!jsonGrammarListLocal.contains(s)) {
                                        jsonGrammarListLocal.add(s);
                                        isAddNew = true;
                                    }
                                }
                            } else {
                                if(!jsonGrammarListLocal.isEmpty()) {
                                    isAddNew = true;
                                }
                            }

                            // The union is stored whether or not anything was added.
                            Preference.getInstance().setFavoriteGrammar((new Gson().toJson(jsonGrammarListLocal)));

                            if (isAddNew) {
                                // updateFavoriteWordGrammar reads the stored list again, so the
                                // store above has to come first.
                                updateFavoriteWordGrammar(1, isInit);
                            }
                            break;
                        // Favorite words follow the same flow as grammar, but checkFavoriteWord
                        // matches them by word id.
                        case "favorite_word":
                            check[6] = true;
                            ArrayList<TheoryFavoriteWord> jsonWordListLocal;
                            Type typeWord = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                            }.getType();
                            if (Preference.getInstance().getFavoriteWord().isEmpty()) {
                                jsonWordListLocal = new ArrayList<>();
                            } else {
                                try {
                                    jsonWordListLocal = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), typeWord);
                                } catch (JsonSyntaxException ignored) {
                                    jsonWordListLocal = new ArrayList<>();
                                }
                            }

                            ArrayList<TheoryFavoriteWord> jsonWordListServer;
                            if(i.getContent() == null || i.getContent().isEmpty()) {
                                jsonWordListServer = new ArrayList<>();
                            } else {
                                try {
                                    jsonWordListServer = new Gson().fromJson(i.getContent(), typeWord);
                                } catch (JsonSyntaxException ignored) {
                                    jsonWordListServer = new ArrayList<>();
                                }
                            }

                            // checkFavoriteWord appends absent server words to jsonWordListLocal
                            // in place, so the list stored next already contains them.
                            boolean isAddNewWord = checkFavoriteWord(jsonWordListServer, jsonWordListLocal);

                            Preference.getInstance().setFavoriteWord((new Gson().toJson(jsonWordListLocal)));

                            if (isAddNewWord) {
                                updateFavoriteWordGrammar(0, isInit);
                            }
                            break;
                    }
                }
                // Pushes for absent titles: local data that the server had no entry for is
                // uploaded when it is non-empty.
                if (!check[6] && !Preference.getInstance().getFavoriteWord().isEmpty()) {
                    updateFavoriteWordGrammar(0, isInit);
                }
                if (!check[7] && !Preference.getInstance().getFavoriteGrammar().isEmpty()) {
                    updateFavoriteWordGrammar(1, isInit);
                }
                // No process_week entry: the local week is created if needed and uploaded only
                // when today's slot holds experience.
                if (!check[0]) {
                    ExpObject expLocal;
                    if (Preference.getInstance().getProcessWeek().isEmpty()) {
                        expLocal = new ExpObject(0, 0, 0,
                                0, 0, 0, 0);
                        expLocal.setDayOfWeek(GlobalHelper.convertDayOfWeek(Preference.getInstance()
                                .getDayOfWeek().toLowerCase()));
                        expLocal.setDayOfMonth(Preference.getInstance().getDayOfMonth());
                        Preference.getInstance().setProcessWeek(new Gson().toJson(expLocal));
                    } else {
                        expLocal = new Gson().fromJson(Preference.getInstance().getProcessWeek(), ExpObject.class);
                    }
                    int expDayLocal = 0;
                    switch (Preference.getInstance().getDayOfWeek().toLowerCase()) {
                        case "mon":
                            expDayLocal = expLocal.getExpMon();
                            break;
                        case "tue":
                            expDayLocal = expLocal.getExpTue();
                            break;
                        case "wed":
                            expDayLocal = expLocal.getExpWed();
                            break;
                        case "thu":
                            expDayLocal = expLocal.getExpThu();
                            break;
                        case "fri":
                            expDayLocal = expLocal.getExpFri();
                            break;
                        case "sat":
                            expDayLocal = expLocal.getExpSat();
                            break;
                        case "sun":
                            expDayLocal = expLocal.getExpSun();
                            break;
                    }
                    if (expDayLocal > 0) {
                        // The week is stored again unchanged, as plain JSON.
                        Preference.getInstance().setProcessWeek(new Gson().toJson(expLocal));
                        String processSync = new Gson().toJson(expLocal);
                        // With a pending sync copy, only today's slot is added into the sync week.
                        // That week is restamped with today's weekday and date and becomes the
                        // upload value.
                        if (!isInit && Preference.getInstance().isShowButtonSyncLeveUserAccFree() &&
                                !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                            UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                            if (userLevelObject != null && userLevelObject.getUser() != null &&
                                    !userLevelObject.getUser().isEmpty()) {
                                for (UserLevelObject.User u : userLevelObject.getUser()) {
                                    if (u.getTitle() == null || u.getContent() == null) continue;
                                    if (u.getTitle().equals("process_week")) {
                                        ExpObject expSyncLocal;
                                        if (u.getContent().isEmpty()) {
                                            expSyncLocal = new ExpObject(0, 0, 0,
                                                    0, 0, 0, 0);
                                        } else {
                                            try {
                                                // Sync content is decoded from (); a parse error
                                                // starts the sync week from zeros.
                                                expSyncLocal = new Gson().fromJson(u.getContent().replace("()", "\""), ExpObject.class);
                                            } catch (JsonSyntaxException ignored) {
                                                expSyncLocal = new ExpObject(0, 0, 0,
                                                        0, 0, 0, 0);
                                            }
                                        }
                                        expSyncLocal.setDayOfWeek(GlobalHelper.convertDayOfWeek(Preference.getInstance()
                                                .getDayOfWeek().toLowerCase()));
                                        expSyncLocal.setDayOfMonth(Preference.getInstance().getDayOfMonth());

                                        switch (Preference.getInstance().getDayOfWeek().toLowerCase()) {
                                            case "mon":
                                                expSyncLocal.setExpMon(expSyncLocal.getExpMon() + expLocal.getExpMon());
                                                break;
                                            case "tue":
                                                expSyncLocal.setExpTue(expSyncLocal.getExpTue() + expLocal.getExpTue());
                                                break;
                                            case "wed":
                                                expSyncLocal.setExpWed(expSyncLocal.getExpWed() + expLocal.getExpWed());
                                                break;
                                            case "thu":
                                                expSyncLocal.setExpThu(expSyncLocal.getExpThu() + expLocal.getExpThu());
                                                break;
                                            case "fri":
                                                expSyncLocal.setExpFri(expSyncLocal.getExpFri() + expLocal.getExpFri());
                                                break;
                                            case "sat":
                                                expSyncLocal.setExpSat(expSyncLocal.getExpSat() + expLocal.getExpSat());
                                                break;
                                            case "sun":
                                                expSyncLocal.setExpSun(expSyncLocal.getExpSun() + expLocal.getExpSun());
                                                break;
                                        }
                                        u.setContent(new Gson().toJson(expSyncLocal));
                                        Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                        processSync = new Gson().toJson(expSyncLocal);
                                        break;
                                    }
                                }
                            }
                        }
                        api.updateLevelUser(Preference.getInstance().getUserId(),
                                "process_week",
                                processSync.replace("\"", "()"),
                                Preference.getInstance().getAccessToken(),
                                null,
                                response -> EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE)));
                    }
                }
                // No experience entry: a positive local total is uploaded. With a pending sync
                // copy, the sync entry's value is added first and the sum is both saved and
                // uploaded. Example: local 30 and sync entry 100 upload 130.
                if (!check[1] && Preference.getInstance().getExperience() > 0) {
                    int expGlobalLocal = Preference.getInstance().getExperience();
                    if (!isInit && Preference.getInstance().isShowButtonSyncLeveUserAccFree() &&
                            !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                        UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                        if (userLevelObject != null && userLevelObject.getUser() != null &&
                                !userLevelObject.getUser().isEmpty()) {
                            for (UserLevelObject.User u : userLevelObject.getUser()) {
                                if (u.getTitle() == null || u.getContent() == null) continue;
                                if (u.getTitle().equals("experience")) {
                                    int expSyncLocal = 0;
                                    if(!u.getContent().isEmpty()) {
                                        try {
                                            expSyncLocal = Integer.parseInt(u.getContent());
                                        } catch (NumberFormatException ignored) {
                                        }
                                    }
                                    expGlobalLocal += expSyncLocal;

                                    u.setContent(String.valueOf(expGlobalLocal));
                                    Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                    break;
                                }
                            }
                        }
                    }
                    api.updateLevelUser(Preference.getInstance().getUserId(),
                            "experience",
                            String.valueOf(expGlobalLocal),
                            Preference.getInstance().getAccessToken(),
                            null,
                            response -> EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE)));
                }
                // No process_daily entry: the stored history is uploaded encoded. When a sync copy
                // is pending, it is first folded into the sync entry's list by date, as above.
                if (!check[3] && !Preference.getInstance().getProcessDaily().isEmpty()) {
                    String processSync = Preference.getInstance().getProcessDaily().replace("\"", "()");
                    if (!isInit && Preference.getInstance().isShowButtonSyncLeveUserAccFree() &&
                            !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                        UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                        if (userLevelObject != null && userLevelObject.getUser() != null &&
                                !userLevelObject.getUser().isEmpty()) {
                            for (UserLevelObject.User u : userLevelObject.getUser()) {
                                if (u.getTitle() == null || u.getContent() == null) continue;
                                if (u.getTitle().equals("process_daily")) {
                                    Type type = new TypeToken<ArrayList<ProcessDailyObject>>() {}.getType();
                                    ArrayList<ProcessDailyObject> processJsonSyncLocal = null;
                                    if(!Preference.getInstance().getProcessDaily().isEmpty()) {
                                        try {
                                            processJsonSyncLocal = new Gson().fromJson(Preference.getInstance().getProcessDaily().replace("()", "\""), type);
                                        } catch (JsonSyntaxException ignored) {
                                        }
                                    }
                                    if(processJsonSyncLocal != null && !processJsonSyncLocal.isEmpty()) {
                                        ArrayList<ProcessDailyObject> processJsonSyncLocalContent = new ArrayList<>();
                                        if(u.getContent().isEmpty()) {
                                            processJsonSyncLocalContent = new ArrayList<>();
                                        } else {
                                            try {
                                                processJsonSyncLocalContent = new Gson().fromJson(u.getContent().replace("()", "\""), type);
                                            } catch (JsonSyntaxException ignored) {
                                            }
                                        }

                                        for (ProcessDailyObject p : processJsonSyncLocal) {
                                            boolean isExit = false;
                                            for (ProcessDailyObject p2 : processJsonSyncLocalContent) {
                                                if(p.getDate() != null &&
                                                        !p.getDate().isEmpty() &&
                                                        p.getDate().equals(p2.getDate())) {
                                                    isExit = true;
                                                    p2.setExp(p2.getExp() + p.getExp());
                                                }
                                            }
                                            if(!isExit) {
                                                processJsonSyncLocalContent.add(p);
                                            }
                                        }
                                        u.setContent(new Gson().toJson(processJsonSyncLocalContent));
                                        Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                        processSync = new Gson().toJson(processJsonSyncLocalContent).replace("\"", "()");
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    api.updateLevelUser(Preference.getInstance().getUserId(),
                            "process_daily",
                            processSync,
                            Preference.getInstance().getAccessToken(),
                            null,
                            response -> EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE)));
                }
                // No achievement entry: the stored achievements are parsed directly, without ()
                // decoding. They are uploaded only if some counter is above 0, some flag is set or
                // some listed collection is non-empty.
                if (!check[4]) {
                    AchievementJSONObject achievementJSONObject = null;
                    try {
                        achievementJSONObject = new Gson().fromJson(Preference.getInstance().getAchievement(), AchievementJSONObject.class);
                    } catch (JsonSyntaxException ignored) {
                    }

                    if (achievementJSONObject != null) {
                        if (achievementJSONObject.getDangNhap() > 0 ||
                                achievementJSONObject.getDungLienTiep() > 0 ||
                                achievementJSONObject.getHocPhan() > 0 ||
                                achievementJSONObject.getKhongSai() > 0 ||
                                achievementJSONObject.getLuyenNoi() > 0 ||
                                achievementJSONObject.getOnTap() > 0 ||
                                achievementJSONObject.getSaiLienTiep() > 0 ||
                                achievementJSONObject.getVuotCap() > 0 ||
                                !achievementJSONObject.getListTime().isEmpty() ||
                                !achievementJSONObject.getListDanhHieu().isEmpty() ||
                                achievementJSONObject.isCuDem() ||
                                achievementJSONObject.getVietTu() > 0 ||
                                achievementJSONObject.getTimeOnlineADay() > 0 ||
                                achievementJSONObject.getHocphaninday() > 0 ||
                                achievementJSONObject.isRating() ||
                                achievementJSONObject.isKOL() ||
                                achievementJSONObject.getTimeOnline() > 0 ||
                                achievementJSONObject.getCurrentLesson() > 0 ||
                                !achievementJSONObject.getlistTimeOnEveryDay().isEmpty() ||
                                achievementJSONObject.getCountCompleteQuickUnlockNotWrong() > 0 ||
                                achievementJSONObject.getCountCompleteUnitNotSingleSentenceCorrect() > 0 ||
                                achievementJSONObject.getCountCompleteLessonWithin30min() > 0 ||
                                achievementJSONObject.getCountCompleteLessonGreater30min() > 0 ||
                                achievementJSONObject.getCountCompleteUnitWhenSmallestFontSize() > 0 ||
                                achievementJSONObject.getCountCompleteUnitWhenLargestFontSize() > 0 ||
                                achievementJSONObject.getCountCompleteUnitWhenOnlyShowHira() > 0 ||
                                achievementJSONObject.getCountCompleteUnitWhenOnlyShowKanji() > 0 ||
                                achievementJSONObject.getCountCompleteUnitWhenOnlyShowRomaji() > 0 ||
                                achievementJSONObject.getCountCompleteUnitWhenUsingVoiceMan() > 0 ||
                                achievementJSONObject.getCountCompleteConversation() > 0 ||
                                achievementJSONObject.getCountCompleteUnitWhenUsingDarkMode() > 0 ||
                                achievementJSONObject.getCountCompleteUnitWhenTurnOffSound() > 0 ||
                                achievementJSONObject.isShidragon() ||
                                achievementJSONObject.isLuckyMoney() ||
                                achievementJSONObject.isLanmelixFamily() ||
                                achievementJSONObject.getShicupid() > 0 ||
                                achievementJSONObject.getChocolate() > 0) {

                            // The upload value is the stored string encoded with (). When a sync
                            // copy is pending and its entry parses, the matched sync object's JSON
                            // is used instead.
                            String achiLocal = Preference.getInstance().getAchievement().replace("\"", "()");
                            if (!isInit && Preference.getInstance().isShowButtonSyncLeveUserAccFree() &&
                                    !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                                UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                                if (userLevelObject != null && userLevelObject.getUser() != null &&
                                        !userLevelObject.getUser().isEmpty()) {
                                    for (UserLevelObject.User u : userLevelObject.getUser()) {
                                        if (u.getTitle() == null || u.getContent() == null) continue;
                                        if (u.getTitle().equals("achievement")) {
                                            AchievementJSONObject achiSyncLocal = null;
                                            if (!u.getContent().isEmpty()) {
                                                try {
                                                    achiSyncLocal = new Gson().fromJson(u.getContent().replace("()", "\""), AchievementJSONObject.class);
                                                } catch (JsonSyntaxException ignored) {
                                                }
                                            }
                                            if(achiSyncLocal != null) {
                                                boolean isEdit = achiSyncLocal.matchAchievement(achievementJSONObject, false);

                                                achiLocal = new Gson().toJson(achiSyncLocal).replace("\"", "()");
                                                if(isEdit) {
                                                    u.setContent(new Gson().toJson(achiSyncLocal));
                                                    Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                                }
                                            } else {
                                                // An empty or unparseable sync entry takes the local
                                                // achievements, and the upload keeps the stored
                                                // string.
                                                u.setContent(new Gson().toJson(achievementJSONObject));
                                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                            }

                                            break;
                                        }
                                    }
                                }
                            }
                            api.updateLevelUser(Preference.getInstance().getUserId(), "achievement",
                                    achiLocal,
                                    Preference.getInstance().getAccessToken(),
                                    null,
                                    response -> EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE)));
                        }
                    }
                }
                // No percent_correct entry: the stored correct/total string is uploaded when it
                // splits into exactly two parts and the total is positive. Example: 12/20 is
                // uploaded, while 0/0, an empty string or 12 alone is not.
                if(!check[5]) {
                    String percentExist = Preference.getInstance().getPercentCorrect();
                    String[] arrPercent = percentExist.split("/");
                    int sizePercent = arrPercent.length;
                    if (sizePercent == 2) {
                        int resultPercent = 0;
                        try {
                            resultPercent = Integer.parseInt(arrPercent[1]);
                        } catch (NumberFormatException ignored) {
                        }
                        if (resultPercent > 0) {
                            String percentSync = Preference.getInstance().getPercentCorrect();
                            // With a pending sync copy, the sync entry's counts are added to the
                            // stored ones and that sum is uploaded, as in the percent_correct
                            // case.
                            if (!isInit && Preference.getInstance().isShowButtonSyncLeveUserAccFree() &&
                                    !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                                UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                                if (userLevelObject != null && userLevelObject.getUser() != null &&
                                        !userLevelObject.getUser().isEmpty()) {
                                    for (UserLevelObject.User u : userLevelObject.getUser()) {
                                        if (u.getTitle() == null || u.getContent() == null) continue;
                                        if (u.getTitle().equals("percent_correct")) {
                                            String percentContentSync = checkPercentCorrect(u.getContent(), Preference.getInstance().getPercentCorrect(), false);
                                            if(!percentContentSync.isEmpty()) {
                                                u.setContent(percentContentSync);
                                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                                percentSync = percentContentSync;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            api.updateLevelUser(Preference.getInstance().getUserId(),
                                    "percent_correct",
                                    percentSync,
                                    Preference.getInstance().getAccessToken(),
                                    null,
                                    response -> EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE)));
                        }
                    }
                }
            }
        }
        // Reached whether or not any merge ran. The frame and spinner set by signIn are restored
        // and the signed-in child is shown; changeLayout returns early if it already is.
        fragmentAccount.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);
        changeLayout(1);

        // Only a non-initial sign-in reports code 0 to the listener.
        if (accountListener != null && !isInit) {
            accountListener.execute(0, -1, null);
        }
    };

    /**
     * Combines two correct/total strings, neither of which may be null. A string that does not
     * split into exactly two parts, or whose parts are not integers, counts as 0/0. isInit takes
     * the larger correct count and the larger total separately; otherwise both are summed. Returns
     * an empty string when the final total is 0. Example: server 30/40 and local 35/38 give 35/40
     * with isInit and 65/78 without; server abc and local 5/10 give 5/10 either way.
     */
    private String checkPercentCorrect(String serverString, String localString, boolean isInit) {
        String[] arrPercentNetwork = serverString.split("/");
        int sizePercentNetwork = arrPercentNetwork.length;
        String[] arrPercentLocal = localString.split("/");
        int sizePercentLocal = arrPercentLocal.length;
        int sumCorrectNetwork = 0;
        int sumAllNetwork = 0;
        int sumCorrectLocal = 0;
        int sumAllLocal = 0;
        if (sizePercentNetwork == 2) {
            try {
                sumCorrectNetwork = Integer.parseInt(arrPercentNetwork[0]);
                sumAllNetwork = Integer.parseInt(arrPercentNetwork[1]);
            } catch (NumberFormatException ignored) {
                sumCorrectNetwork = 0;
                sumAllNetwork = 0;
            }
        }
        if (sizePercentLocal == 2) {
            try {
                sumCorrectLocal = Integer.parseInt(arrPercentLocal[0]);
                sumAllLocal = Integer.parseInt(arrPercentLocal[1]);
            } catch (NumberFormatException ignored) {
                sumCorrectLocal = 0;
                sumAllLocal = 0;
            }
        }
        int sumCorrectFinal = isInit ? Math.max(sumCorrectNetwork, sumCorrectLocal) : sumCorrectNetwork + sumCorrectLocal;
        int sumAllFinal = isInit ? Math.max(sumAllNetwork, sumAllLocal) : sumAllNetwork + sumAllLocal;
        return sumAllFinal == 0 ? "" : sumCorrectFinal + "/" + sumAllFinal;
    }

    /**
     * Merges server words into favoriteWordLocal in place, matching by non-null id_word. A server
     * word with no match, including one with a null id, is appended. Returns true when anything
     * was appended, or when the server list is empty and the local one is not. Example: local ids
     * {1,2} and server ids {2,3} append word 3 and return true.
     */
    private boolean checkFavoriteWord(ArrayList<TheoryFavoriteWord> favoriteWordServer, ArrayList<TheoryFavoriteWord> favoriteWordLocal) {
        boolean isAddNewWord = false;
        if (!favoriteWordServer.isEmpty()) {
            for (TheoryFavoriteWord s : favoriteWordServer) {
                boolean isExist = false;
                for (TheoryFavoriteWord ws : favoriteWordLocal) {
                    if (s != null && s.getId_word() != null &&
                            ws != null && ws.getId_word() != null) {
                        if (s.getId_word().equals(ws.getId_word())) {
                            isExist = true;
                            break;
                        }
                    }
                }
                if (!isExist) {
                    favoriteWordLocal.add(s);
                    isAddNewWord = true;
                }
            }
        } else {
            if (!favoriteWordLocal.isEmpty()) {
                isAddNewWord = true;
            } else {
                isAddNewWord = false;
            }
        }
        return isAddNewWord;
    }

    /**
     * Folds today's local experience into the weekly record and uploads the result; it does
     * nothing when expDayGlobalLocal is 0 or less. When the local and server weeks carry the same
     * date, only today's server slot is merged and stored. When the dates differ, all seven slots
     * are merged into the local week and stale ones are zeroed, unless the gap is a week or more,
     * in which case the stored week is emptied.
     */
    private void updateEx(ExpObject expServer, ExpObject expLocal, int expDayGlobalLocal, boolean isInit) {
        if (expDayGlobalLocal > 0) {
            // Same stamped date: today's local slot joins the server week. Example: server tue 50
            // and local tue 20 give 50 with isInit and 70 without.
            if (expLocal.getDayOfMonth().equals(expServer.getDayOfMonth())) {
                expServer.setDayOfWeek(GlobalHelper.convertDayOfWeek(Preference.getInstance()
                        .getDayOfWeek().toLowerCase()));
                expServer.setDayOfMonth(Preference.getInstance().getDayOfMonth());

                switch (Preference.getInstance().getDayOfWeek().toLowerCase()) {
                    case "mon":
                        int expMon = expServer.getExpMon();
                        expServer.setExpMon(isInit ? Math.max(expDayGlobalLocal, expMon) : expMon + expDayGlobalLocal);
                        break;
                    case "tue":
                        int expTue = expServer.getExpTue();
                        expServer.setExpTue(isInit ? Math.max(expDayGlobalLocal, expTue) : expTue + expDayGlobalLocal);
                        break;
                    case "wed":
                        int expWed = expServer.getExpWed();
                        expServer.setExpWed(isInit ? Math.max(expDayGlobalLocal, expWed) : expWed + expDayGlobalLocal);
                        break;
                    case "thu":
                        int expThu = expServer.getExpThu();
                        expServer.setExpThu(isInit ? Math.max(expDayGlobalLocal, expThu) : expThu + expDayGlobalLocal);
                        break;
                    case "fri":
                        int expFri = expServer.getExpFri();
                        expServer.setExpFri(isInit ? Math.max(expDayGlobalLocal, expFri) : expFri + expDayGlobalLocal);
                        break;
                    case "sat":
                        int expSat = expServer.getExpSat();
                        expServer.setExpSat(isInit ? Math.max(expDayGlobalLocal, expSat) : expSat + expDayGlobalLocal);
                        break;
                    case "sun":
                        int expSun = expServer.getExpSun();
                        expServer.setExpSun(isInit ? Math.max(expDayGlobalLocal, expSun) : expSun + expDayGlobalLocal);
                        break;
                }
                Preference.getInstance().setProcessWeek(new Gson().toJson(expServer));
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
                        Locale.getDefault());
                Date dateExpIsBigger = null;
                Date dateExpIsSmaller = null;
                try {
                    // A server week without a date leaves a null here, and the stored week is
                    // emptied below.
                    dateExpIsBigger = expServer.getDayOfMonth() == null ? null : sdf.parse(expServer.getDayOfMonth());
                    dateExpIsSmaller = sdf.parse(expLocal.getDayOfMonth());
                } catch (ParseException ignored) {
                }
                if (dateExpIsBigger != null && dateExpIsSmaller != null) {
                    // Days from the server week's date to the local week's date. A server week
                    // that many days older, or more than that, is discarded.
                    long diff = dateExpIsSmaller.getTime() - dateExpIsBigger.getTime();
                    int maxDay = (int) (diff / (24 * 60 * 60 * 1000));
                    if (maxDay >= 7) {
                        Preference.getInstance().setProcessWeek("");
                    } else {
                        // Slot-by-slot merge of the server week into the local week, by max or
                        // sum, before the stale slots are cleared.
                        int expMon = expServer.getExpMon();
                        expLocal.setExpMon(isInit ? Math.max(expLocal.getExpMon(), expMon) : expLocal.getExpMon() + expMon);

                        int expTue = expServer.getExpTue();
                        expLocal.setExpTue(isInit ? Math.max(expLocal.getExpTue(), expTue) : expLocal.getExpTue() + expTue);

                        int expWed = expServer.getExpWed();
                        expLocal.setExpWed(isInit ? Math.max(expLocal.getExpWed(), expWed) : expLocal.getExpWed() + expWed);

                        int expThu = expServer.getExpThu();
                        expLocal.setExpThu(isInit ? Math.max(expLocal.getExpThu(), expThu) : expLocal.getExpThu() + expThu);

                        int expFri = expServer.getExpFri();
                        expLocal.setExpFri(isInit ? Math.max(expLocal.getExpFri(), expFri) : expLocal.getExpFri() + expFri);

                        int expSat = expServer.getExpSat();
                        expLocal.setExpSat(isInit ? Math.max(expLocal.getExpSat(), expSat) : expLocal.getExpSat() + expSat);

                        int expSun = expServer.getExpSun();
                        expLocal.setExpSun(isInit ? Math.max(expLocal.getExpSun(), expSun) : expLocal.getExpSun() + expSun);

                        // day of week: 2 = Monday ... 8 = Sunday
                        switch (expLocal.getDayOfWeek()) {
                            // Same clearing pattern as in onPostData, but keyed by the local
                            // week's stored weekday number instead of today's name. That day and
                            // the next are zeroed, and each earlier day is zeroed when maxDay is
                            // greater than its distance back.
                            case 2:
                                expLocal.setExpMon(0);
                                expLocal.setExpTue(0);
                                if(maxDay > 1) expLocal.setExpSun(0);
                                if(maxDay > 2) expLocal.setExpSat(0);
                                if(maxDay > 3) expLocal.setExpFri(0);
                                if(maxDay > 4) expLocal.setExpThu(0);
                                if(maxDay > 5) expLocal.setExpWed(0);
                                break;
                            case 3:
                                expLocal.setExpTue(0);
                                expLocal.setExpWed(0);
                                if(maxDay > 1) expLocal.setExpMon(0);
                                if(maxDay > 2) expLocal.setExpSun(0);
                                if(maxDay > 3) expLocal.setExpSat(0);
                                if(maxDay > 4) expLocal.setExpFri(0);
                                if(maxDay > 5) expLocal.setExpThu(0);
                                break;
                            case 4:
                                expLocal.setExpWed(0);
                                expLocal.setExpThu(0);
                                if(maxDay > 1) expLocal.setExpTue(0);
                                if(maxDay > 2) expLocal.setExpMon(0);
                                if(maxDay > 3) expLocal.setExpSun(0);
                                if(maxDay > 4) expLocal.setExpSat(0);
                                if(maxDay > 5) expLocal.setExpFri(0);
                                break;
                            case 5:
                                expLocal.setExpThu(0);
                                expLocal.setExpFri(0);
                                if(maxDay > 1) expLocal.setExpWed(0);
                                if(maxDay > 2) expLocal.setExpTue(0);
                                if(maxDay > 3) expLocal.setExpMon(0);
                                if(maxDay > 4) expLocal.setExpSun(0);
                                if(maxDay > 5) expLocal.setExpSat(0);
                                break;
                            case 6:
                                expLocal.setExpFri(0);
                                expLocal.setExpSat(0);
                                if(maxDay > 1) expLocal.setExpThu(0);
                                if(maxDay > 2) expLocal.setExpWed(0);
                                if(maxDay > 3) expLocal.setExpTue(0);
                                if(maxDay > 4) expLocal.setExpMon(0);
                                if(maxDay > 5) expLocal.setExpSun(0);
                                break;
                            case 7:
                                expLocal.setExpSat(0);
                                expLocal.setExpSun(0);
                                if(maxDay > 1) expLocal.setExpFri(0);
                                if(maxDay > 2) expLocal.setExpThu(0);
                                if(maxDay > 3) expLocal.setExpWed(0);
                                if(maxDay > 4) expLocal.setExpTue(0);
                                if(maxDay > 5) expLocal.setExpMon(0);
                                break;
                            case 8:
                                expLocal.setExpSun(0);
                                expLocal.setExpMon(0);
                                if(maxDay > 1) expLocal.setExpSat(0);
                                if(maxDay > 2) expLocal.setExpFri(0);
                                if(maxDay > 3) expLocal.setExpThu(0);
                                if(maxDay > 4) expLocal.setExpWed(0);
                                if(maxDay > 5) expLocal.setExpTue(0);
                                break;
                        }
                        // Stored as plain JSON; the upload copy below is encoded.
                        Preference.getInstance().setProcessWeek(new Gson().toJson(expLocal));
                    }
                } else {
                    Preference.getInstance().setProcessWeek("");
                }
            }

            // The upload value is whatever week is stored now. It is an empty string when the week
            // was discarded.
            String processSync = Preference.getInstance().getProcessWeek().replace("\"", "()");

            // With a pending sync copy, the stored week is merged into the sync entry's week, and
            // the result replaces the upload value.
            if (!isInit && Preference.getInstance().isShowButtonSyncLeveUserAccFree() &&
                    !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                if (userLevelObject != null && userLevelObject.getUser() != null &&
                        !userLevelObject.getUser().isEmpty()) {
                    for (UserLevelObject.User u : userLevelObject.getUser()) {
                        if (u.getTitle() == null || u.getContent() == null) continue;
                        if (u.getTitle().equals("process_week")) {
                            ExpObject expSyncLocal;
                            if (u.getContent().isEmpty()) {
                                expSyncLocal = new ExpObject(0, 0, 0,
                                        0, 0, 0, 0);
                                expSyncLocal.setDayOfWeek(GlobalHelper.convertDayOfWeek(Preference.getInstance()
                                        .getDayOfWeek().toLowerCase()));
                                expSyncLocal.setDayOfMonth(Preference.getInstance().getDayOfMonth());
                            } else {
                                expSyncLocal = new Gson().fromJson(u.getContent().replace("()", "\""), ExpObject.class);
                            }

                            ExpObject expWeekLocal;
                            // An emptied stored week is compared as zeros stamped with today.
                            if (Preference.getInstance().getProcessWeek().isEmpty()) {
                                expWeekLocal = new ExpObject(0, 0, 0,
                                        0, 0, 0, 0);
                                expWeekLocal.setDayOfWeek(GlobalHelper.convertDayOfWeek(Preference.getInstance()
                                        .getDayOfWeek().toLowerCase()));
                                expWeekLocal.setDayOfMonth(Preference.getInstance().getDayOfMonth());
                            } else {
                                expWeekLocal = new Gson().fromJson(Preference.getInstance().getProcessWeek().replace("()", "\""), ExpObject.class);
                            }

                            // Same date: only today's slot is added into the sync week, which is
                            // restamped with today.
                            if (expWeekLocal.getDayOfMonth().equals(expSyncLocal.getDayOfMonth())) {
                                expSyncLocal.setDayOfWeek(GlobalHelper.convertDayOfWeek(Preference.getInstance()
                                        .getDayOfWeek().toLowerCase()));
                                expSyncLocal.setDayOfMonth(Preference.getInstance().getDayOfMonth());

                                switch (Preference.getInstance().getDayOfWeek().toLowerCase()) {
                                    case "mon":
                                        expSyncLocal.setExpMon(expSyncLocal.getExpMon() + expWeekLocal.getExpMon());
                                        break;
                                    case "tue":
                                        expSyncLocal.setExpTue(expSyncLocal.getExpTue() + expWeekLocal.getExpTue());
                                        break;
                                    case "wed":
                                        expSyncLocal.setExpWed(expSyncLocal.getExpWed() + expWeekLocal.getExpWed());
                                        break;
                                    case "thu":
                                        expSyncLocal.setExpThu(expSyncLocal.getExpThu() + expWeekLocal.getExpThu());
                                        break;
                                    case "fri":
                                        expSyncLocal.setExpFri(expSyncLocal.getExpFri() + expWeekLocal.getExpFri());
                                        break;
                                    case "sat":
                                        expSyncLocal.setExpSat(expSyncLocal.getExpSat() + expWeekLocal.getExpSat());
                                        break;
                                    case "sun":
                                        expSyncLocal.setExpSun(expSyncLocal.getExpSun() + expWeekLocal.getExpSun());
                                        break;
                                }
                                processSync = new Gson().toJson(expSyncLocal);
                                u.setContent(new Gson().toJson(expSyncLocal));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                            } else {
                                // Different dates: the sync entry and the upload fall back to an
                                // empty string unless both dates parse and lie less than seven
                                // days apart. In that case every slot is summed, the week is
                                // restamped to today, and stale slots are zeroed by today's name.
                                processSync = "";
                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
                                        Locale.getDefault());
                                Date dateExpIsBigger = null;
                                Date dateExpIsSmaller = null;
                                try {
                                    dateExpIsBigger = sdf.parse(expSyncLocal.getDayOfMonth());
                                    dateExpIsSmaller = sdf.parse(expWeekLocal.getDayOfMonth());
                                } catch (ParseException ignored) {
                                }
                                if (dateExpIsBigger != null && dateExpIsSmaller != null) {
                                    long diff = dateExpIsSmaller.getTime() - dateExpIsBigger.getTime();
                                    int maxDay = (int) (diff / (24 * 60 * 60 * 1000));
                                    if (maxDay < 7) {
                                        expSyncLocal.setDayOfWeek(GlobalHelper.convertDayOfWeek(Preference.getInstance()
                                                .getDayOfWeek().toLowerCase()));
                                        expSyncLocal.setDayOfMonth(Preference.getInstance().getDayOfMonth());
                                        expSyncLocal.setExpMon(expWeekLocal.getExpMon() + expSyncLocal.getExpMon());
                                        expSyncLocal.setExpTue(expWeekLocal.getExpTue() + expSyncLocal.getExpTue());
                                        expSyncLocal.setExpWed(expWeekLocal.getExpWed() + expSyncLocal.getExpWed());
                                        expSyncLocal.setExpThu(expWeekLocal.getExpThu() + expSyncLocal.getExpThu());
                                        expSyncLocal.setExpFri(expWeekLocal.getExpFri() + expSyncLocal.getExpFri());
                                        expSyncLocal.setExpSat(expWeekLocal.getExpSat() + expSyncLocal.getExpSat());
                                        expSyncLocal.setExpSun(expWeekLocal.getExpSun() + expSyncLocal.getExpSun());
                                        switch (Preference.getInstance().getDayOfWeek().toLowerCase()) {
                                            case "mon":
                                                expSyncLocal.setExpMon(0);
                                                expSyncLocal.setExpTue(0);
                                                if(maxDay > 1) expSyncLocal.setExpSun(0);
                                                if(maxDay > 2) expSyncLocal.setExpSat(0);
                                                if(maxDay > 3) expSyncLocal.setExpFri(0);
                                                if(maxDay > 4) expSyncLocal.setExpThu(0);
                                                if(maxDay > 5) expSyncLocal.setExpWed(0);
                                                break;
                                            case "tue":
                                                expSyncLocal.setExpTue(0);
                                                expSyncLocal.setExpWed(0);
                                                if(maxDay > 1) expSyncLocal.setExpMon(0);
                                                if(maxDay > 2) expSyncLocal.setExpSun(0);
                                                if(maxDay > 3) expSyncLocal.setExpSat(0);
                                                if(maxDay > 4) expSyncLocal.setExpFri(0);
                                                if(maxDay > 5) expSyncLocal.setExpThu(0);
                                                break;
                                            case "wed":
                                                expSyncLocal.setExpWed(0);
                                                expSyncLocal.setExpThu(0);
                                                if(maxDay > 1) expSyncLocal.setExpTue(0);
                                                if(maxDay > 2) expSyncLocal.setExpMon(0);
                                                if(maxDay > 3) expSyncLocal.setExpSun(0);
                                                if(maxDay > 4) expSyncLocal.setExpSat(0);
                                                if(maxDay > 5) expSyncLocal.setExpFri(0);
                                                break;
                                            case "thu":
                                                expSyncLocal.setExpThu(0);
                                                expSyncLocal.setExpFri(0);
                                                if(maxDay > 1) expSyncLocal.setExpWed(0);
                                                if(maxDay > 2) expSyncLocal.setExpTue(0);
                                                if(maxDay > 3) expSyncLocal.setExpMon(0);
                                                if(maxDay > 4) expSyncLocal.setExpSun(0);
                                                if(maxDay > 5) expSyncLocal.setExpSat(0);
                                                break;
                                            case "fri":
                                                expSyncLocal.setExpFri(0);
                                                expSyncLocal.setExpSat(0);
                                                if(maxDay > 1) expSyncLocal.setExpThu(0);
                                                if(maxDay > 2) expSyncLocal.setExpWed(0);
                                                if(maxDay > 3) expSyncLocal.setExpTue(0);
                                                if(maxDay > 4) expSyncLocal.setExpMon(0);
                                                if(maxDay > 5) expSyncLocal.setExpSun(0);
                                                break;
                                            case "sat":
                                                expSyncLocal.setExpSat(0);
                                                expSyncLocal.setExpSun(0);
                                                if(maxDay > 1) expSyncLocal.setExpFri(0);
                                                if(maxDay > 2) expSyncLocal.setExpThu(0);
                                                if(maxDay > 3) expSyncLocal.setExpWed(0);
                                                if(maxDay > 4) expSyncLocal.setExpTue(0);
                                                if(maxDay > 5) expSyncLocal.setExpMon(0);
                                                break;
                                            case "sun":
                                                expSyncLocal.setExpSun(0);
                                                expSyncLocal.setExpMon(0);
                                                if(maxDay > 1) expSyncLocal.setExpSat(0);
                                                if(maxDay > 2) expSyncLocal.setExpFri(0);
                                                if(maxDay > 3) expSyncLocal.setExpThu(0);
                                                if(maxDay > 4) expSyncLocal.setExpWed(0);
                                                if(maxDay > 5) expSyncLocal.setExpTue(0);
                                                break;
                                        }
                                        processSync = new Gson().toJson(expSyncLocal);
                                    }
                                }
                                // The sync entry takes processSync even when it is empty, which
                                // clears that entry.
                                u.setContent(processSync);
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                            }

                            break;
                        }
                    }
                }
            }

            // Encoded before sending. By now processSync holds the stored week, the merged sync
            // week or an empty string.
            api.updateLevelUser(Preference.getInstance().getUserId(),
                    "process_week",
                    processSync.replace("\"", "()"),
                    Preference.getInstance().getAccessToken(),
                    null,
                    response -> EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE)));
        }
    }

    /**
     * Picks the child again from the current sign-in flag. With the flag at 0 this shows the
     * signed-out child.
     */
    public void signOut() {
        changeLayout(Preference.getInstance().getSignIn() == 0 ? 2 : 1);
    }

    /**
     * Uploads a stored favorite list: type 0 is words, type 1 is grammar, and any other value does
     * nothing. With a pending sync copy and a non-initial merge, the matching sync entry's list is
     * first merged with the local list and the sync copy is updated. Both uploads pass null for
     * the response, so no lesson event follows them, and the stored Preference lists are not
     * changed here.
     */
    private void updateFavoriteWordGrammar(int type, boolean isInit) {
        if(type == 0) {
            // By default the stored word list is uploaded unchanged.
            String json = Preference.getInstance().getFavoriteWord();
            if (!isInit && Preference.getInstance().isShowButtonSyncLeveUserAccFree() &&
                    !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                if (userLevelObject != null && userLevelObject.getUser() != null &&
                        !userLevelObject.getUser().isEmpty()) {
                    for (UserLevelObject.User u : userLevelObject.getUser()) {
                        if (u.getTitle() == null || u.getContent() == null) continue;
                        if (u.getTitle().equals("favorite_word")) {
                            Type typeWord = new TypeToken<ArrayList<TheoryFavoriteWord>>() {}.getType();
                            ArrayList<TheoryFavoriteWord> jsonWordListLocal;

                            if (Preference.getInstance().getFavoriteWord().isEmpty()) {
                                jsonWordListLocal = new ArrayList<>();
                            } else {
                                try {
                                    jsonWordListLocal = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), typeWord);
                                } catch (JsonSyntaxException ignored) {
                                    jsonWordListLocal = new ArrayList<>();
                                }
                            }

                            ArrayList<TheoryFavoriteWord> jsonWordListServer;
                            if(u.getContent() == null || u.getContent().isEmpty()) {
                                jsonWordListServer = new ArrayList<>();
                            } else {
                                try {
                                    jsonWordListServer = new Gson().fromJson(u.getContent(), typeWord);
                                } catch (JsonSyntaxException ignored) {
                                    jsonWordListServer = new ArrayList<>();
                                }
                            }

                            // The sync entry plays the server's role here. When the merge added
                            // words, the merged list goes into the sync copy and is uploaded.
                            // Otherwise the local list, which already holds every sync entry word,
                            // is uploaded.
                            if(checkFavoriteWord(jsonWordListServer, jsonWordListLocal)) {
                                u.setContent(new Gson().toJson(jsonWordListLocal));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                json = new Gson().toJson(jsonWordListLocal);
                            } else {
                                json = new Gson().toJson(jsonWordListLocal);
                            }
                            break;
                        }
                    }
                }
            }
            // Words are sent as plain JSON, without () encoding.
            api.updateLevelUser(Preference.getInstance().getUserId(), "favorite_word", json,
                    Preference.getInstance().getAccessToken(), null, null);
        } else if(type == 1) {
            // without a pending sync the local grammar list is always sent
            boolean isAddNew = true;
            String json = Preference.getInstance().getFavoriteGrammar();
            if (!isInit && Preference.getInstance().isShowButtonSyncLeveUserAccFree() &&
                    !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                // With a pending sync copy, an upload happens only if the merge below finds a
                // difference. When no favorite_grammar entry exists, isAddNew stays false and
                // nothing is sent.
                isAddNew = false;
                UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                if (userLevelObject != null && userLevelObject.getUser() != null &&
                        !userLevelObject.getUser().isEmpty()) {
                    for (UserLevelObject.User u : userLevelObject.getUser()) {
                        if (u.getTitle() == null || u.getContent() == null) continue;
                        if (u.getTitle().equals("favorite_grammar")) {
                            Type typeGrammar = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            ArrayList<String> jsonGrammarListLocal;
                            if (Preference.getInstance().getFavoriteGrammar().isEmpty()) {
                                jsonGrammarListLocal = new ArrayList<>();
                            } else {
                                try {
                                    jsonGrammarListLocal = new Gson().fromJson(Preference.getInstance().getFavoriteGrammar(), typeGrammar);
                                } catch (JsonSyntaxException ignored) {
                                    jsonGrammarListLocal = new ArrayList<>();
                                }
                            }

                            ArrayList<String> jsonGrammarListServer;
                            if(u.getContent() == null || u.getContent().isEmpty()) {
                                jsonGrammarListServer = new ArrayList<>();
                            } else {
                                try {
                                    jsonGrammarListServer = new Gson().fromJson(u.getContent(), typeGrammar);
                                } catch (JsonSyntaxException ignored) {
                                    jsonGrammarListServer = new ArrayList<>();
                                }
                            }

                            // Same union rule as in onPostData's favorite_grammar case.
                            if(!jsonGrammarListServer.isEmpty()) {
                                for (String s : jsonGrammarListServer) {
                                    if(!jsonGrammarListLocal.contains(s)) {
                                        jsonGrammarListLocal.add(s);
                                        isAddNew = true;
                                    }
                                }
                            } else {
                                if(!jsonGrammarListLocal.isEmpty()) {
                                    isAddNew = true;
                                }
                            }

                            if(isAddNew) {
                                u.setContent(new Gson().toJson(jsonGrammarListLocal));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                json = new Gson().toJson(jsonGrammarListLocal);
                            }
                            break;
                        }
                    }
                }
            }
            // The grammar list is sent as plain JSON.
            if(isAddNew) {
                api.updateLevelUser(Preference.getInstance().getUserId(), "favorite_grammar", json,
                        Preference.getInstance().getAccessToken(), null, null);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes the list to the signed-in child. It is ignored when signed out or while that child is
     * not showing.
     */
    public void setNewAchieve(List<Integer> list) {
        if(Preference.getInstance() != null && Preference.getInstance().getSignIn() != 0) {
            if(fragment instanceof UserFragment) {
                ((UserFragment) fragment).setNewAchieve(list);
            }
        }
    }

    /**
     * After a lesson, refreshes the current child: its notebook unless Preference's notebook id
     * equals id_bang_chu_cai, then its daily study data. The signed-out branch runs whenever the
     * first condition fails, so a signed-out child is refreshed even while the sign-in flag is
     * set.
     */
    public void updateLessonComplete() {
        if(Preference.getInstance().getSignIn() != 0 && fragment instanceof UserFragment) {
            if(!Preference.getInstance().getIdNoteBook().equals(id_bang_chu_cai)) {
                ((UserFragment) fragment).updateNoteBook();
            }
            ((UserFragment) fragment).setDataDataDailyStudy();
        } else {
            if (fragment instanceof UserNotLoginFragment) {
                if(!Preference.getInstance().getIdNoteBook().equals(id_bang_chu_cai)) {
                    ((UserNotLoginFragment) fragment).updateNoteBook();
                }
                ((UserNotLoginFragment) fragment).setDataDataDailyStudy();
            }
        }
    }

    /**
     * Refreshes the signed-in child's notebook, passing 0, and its daily study data. It does
     * nothing for any other child.
     */
    public void updateLessonSignIn() {
        if (Preference.getInstance().getSignIn() != 0 && this.fragment instanceof UserFragment) {
            ((UserFragment) this.fragment).setDataNoteBook(0);
            ((UserFragment) this.fragment).setDataDataDailyStudy();
        }
    }

    /**
     * Applies the margin to whichever child is showing. A UserNotLoginFragment receives it
     * whatever the sign-in flag says.
     */
    public void setMarginContent(int margin) {
        if (Preference.getInstance() != null && Preference.getInstance().getSignIn() != 0 && fragment != null && fragment instanceof UserFragment) {
            ((UserFragment) fragment).setMarginContent(margin);
        } else if (fragment != null && fragment instanceof UserNotLoginFragment) {
            ((UserNotLoginFragment) fragment).setMarginContent(margin);
        }
    }

    /**
     * Returns early unless attached, then forwards to the current child the same way
     * setMarginContent does.
     */
    public void checkPostAdsInHouseAction() {
        if(!isAdded()) return;
        if (Preference.getInstance() != null && Preference.getInstance().getSignIn() != 0 && fragment != null && fragment instanceof UserFragment) {
            ((UserFragment) fragment).checkPostAdsInHouseAction();
        } else if (fragment != null && fragment instanceof UserNotLoginFragment) {
            ((UserNotLoginFragment) fragment).checkPostAdsInHouseAction();
        }
    }

    /**
     * Passes a navigation action to the current child's itemNavigateClick callback. It returns
     * early when the fragment is not attached.
     */
    public void itemNavigateClickAccount(int action) {
        if(!isAdded()) return;
        if (Preference.getInstance() != null && Preference.getInstance().getSignIn() != 0 && fragment != null && fragment instanceof UserFragment) {
            ((UserFragment) fragment).itemNavigateClick.execute(action);
        } else if (fragment != null && fragment instanceof UserNotLoginFragment) {
            ((UserNotLoginFragment) fragment).itemNavigateClick.execute(action);
        }
    }

    /**
     * Forwards lesson events to the current child. Nothing happens while no child exists, for
     * example during a pending swap.
     */
    public void onLessonEventBus(EventLessonHelper event) {
        if (fragment == null) return;

        if (Preference.getInstance() != null && Preference.getInstance().getSignIn() != 0 && fragment instanceof UserFragment) {
            ((UserFragment) fragment).onLessonEventBus(event);
        } else if (fragment instanceof UserNotLoginFragment) {
            ((UserNotLoginFragment) fragment).onLessonEventBus(event);
        }
    }

    /**
     * Starts the initial, max-merging sign-in. When the fragment is not visible yet, the request
     * is remembered in isInitLogin and replayed the next time onViewCreated runs.
     */
    public void initLogin() {
        if (!isVisible()) {
            isInitLogin = true;
            return;
        }
        signIn(true);
    }

    /**
     * Stores the callbacks given to newInstance; in this class, only newInstance calls it.
     */
    private void setListener(RewardsCallBack accountListener, StringCallback stringCallback,
                             IntegerCallback requestTabLayoutCallback,
                             VoidCallback showDialogDownloadWhenPremium,
                             VoidCallback showDialogUpdateSync,
                             VoidCallback checkShowButtonSyncCallback) {
        this.accountListener = accountListener;
        this.stringCallback = stringCallback;
        this.requestTabLayoutCallback = requestTabLayoutCallback;
        this.showDialogDownloadWhenPremium = showDialogDownloadWhenPremium;
        this.showDialogUpdateSync = showDialogUpdateSync;
        this.checkShowButtonSyncCallback = checkShowButtonSyncCallback;
    }

    /**
     * Left empty and does not call super, so this method writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }
}
