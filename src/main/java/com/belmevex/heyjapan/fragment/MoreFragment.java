/*
 * Builds the settings and account screen hosted by the main activity and turns each tap into a
 * preference write, a dialog, a server request or a jump to another screen. When the view is
 * created, the stored profile is read for the user id and token, and the labels, theme
 * backgrounds, promoted-app strip and sound switch are filled in. A single click handler then
 * dispatches by view id, and several callback fields receive the choices made in dialogs. Events
 * go out over EventBus, and the host callback hears about tutorial, logout and reminder changes.
 * The local preferences are the shared state: logout resets most of them and queues device removal
 * when the request can't be confirmed.
 */
package com.belmevex.heyjapan.fragment;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.user.DownloadLessonActivity;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity;
import com.belmevex.heyjapan.activity.splash.SplashActivity;
import com.belmevex.heyjapan.activity.user.EditProfileActivity;
import com.belmevex.heyjapan.adapter.OtherAppAdapter;
import com.belmevex.heyjapan.listener.FlowCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.OtherAppObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.DeviceBootReceiver;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.muddzdev.styleabletoast.StyleableToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Most handlers read the hosting MainActivity and quietly do nothing while it is null, which is
 * before onAttach, after onDetach, or when the host is some other activity.
 */
public class MoreFragment extends BaseFragment {
    @BindView(R.id.card_logout) CardView card_logout;
    @BindDrawable(R.drawable.bg_button_white_11_light) Drawable bg_button_white_11_light;
    @BindDrawable(R.drawable.bg_button_white_11_night) Drawable bg_button_white_11_night;
    @BindView(R.id.line_content) LinearLayout line_content;
    @BindView(R.id.tv_account) TextView tv_account;
    @BindView(R.id.view_account) View view_account;
    @BindView(R.id.tv_edit_account) TextView tv_edit_account;
    @BindView(R.id.tv_review_route) TextView tv_review_route;
    @BindView(R.id.rv_app_other) RecyclerView rv_app_other;
    @BindView(R.id.item_app_other) RelativeLayout item_app_other;
    @BindView(R.id.view_app_other) View view_app_other;
    @BindView(R.id.tv_display) TextView tv_display;
    @BindView(R.id.tv_theme) TextView tv_theme;
    @BindView(R.id.tv_sound_notify) TextView tv_sound_notify;
    @BindView(R.id.btn_update) CardView btn_update;
    @BindView(R.id.tv_version) TextView tv_version;
    @BindView(R.id.sc_sound) SwitchCompat sc_sound;
    @BindView(R.id.sc_notification) SwitchCompat sc_notification;
    @BindView(R.id.layout_theme) RelativeLayout layout_theme;
    @BindView(R.id.btn_hide_other_app) ImageView btn_hide_other_app;
    @BindView(R.id.tv_language) TextView tv_language;
    @BindString(R.string.login_to_using_feature) String login_to_using_feature;
    @BindString(R.string.no_connect) String no_connect;
    @BindString(R.string.share_with) String share_with;
    @BindString(R.string.support_heyjapan) String support_heyjapan;
    @BindString(R.string.language) String language;
    @BindString(R.string.language_code) String language_code;
    @BindString(R.string.device_language) String deviceLanguage;
    @BindString(R.string.content_update_using_dowload) String content_update_using_dowload;
    @BindString(R.string.notify_firebase_manage) String notify_firebase_manage;
    @BindString(R.string.try_again_later) String try_again_later;
    @BindView(R.id.tool_bar) Toolbar tool_bar;
    /**
     * Host callback as (type, value): 0 opens the tutorial, 1 reports logout and 2 forwards a
     * study reminder value. It is set only through newInstance and not saved in the arguments, so
     * every use checks it for null first.
     */
    private FlowCallback moreFragmentCallBack;
    /**
     * Taken from the stored profile in checkSigInAndGetData. It stays 0 and the token stays null
     * when there is no sign-in or the profile is incomplete. logOut does not clear either field,
     * so removeIdDevice can still send the old values.
     */
    private int idUser;
    private String accessTokenUser;
    private GoogleSignInClient mGoogleApiClient;
    /**
     * Cached theme value from preferences. 0 picks the light button background and any other value
     * picks the night one; themeCallback changes it.
     */
    private int themeID;
    private MainActivity activity;

    /**
     * Ham khoi tao.
     *
     * @return MoreFragment
     * @params FlowCallback
     */
    public static MoreFragment newInstance(FlowCallback callback){
        // Only this factory sets the callback, so a fragment made any other way has a null
        // callback.
        MoreFragment fragment = new MoreFragment();
        fragment.setListener(callback);
        return fragment;
    }

    /**
     * Gan callback.
     *
     * @params FlowCallback
     */
    private void setListener(FlowCallback callBack) {
        moreFragmentCallBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before anything below, because every @BindView, @BindDrawable and
        // @BindString field is null until ButterKnife fills it in.
        ButterKnife.bind(this, view);

        // Pushes the toolbar down by the stored status bar height, for example a 72 px top margin,
        // and is skipped when the height is 0 or less.
        if (preferenceHelper.getStatusBarHeight() > 0){
            ((AppBarLayout.LayoutParams) tool_bar.getLayoutParams()).setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }

        // The user id and token are loaded before initUI so that the account views and any later
        // requests see them.
        checkSigInAndGetData();
        initUI();
        sc_sound.setChecked(preferenceHelper.isSoundEffect());
        // Every toggle is written straight to preferences with no other side effect.
        sc_sound.setOnCheckedChangeListener((bt, isChecked) -> {
            preferenceHelper.setSoundEffect(isChecked);
        });
    }

    /**
     * Lay thong tin user.
     */
    private void checkSigInAndGetData() {
        // A sign-in value of 0 means signed out, so no profile is parsed. A malformed profile
        // string is caught below and leaves the id and token unset.
        if (preferenceHelper.getSignin() != 0) {
            try {
                Gson gson = new Gson();
                UserProfile profile = gson.fromJson(preferenceHelper.getProfile(), UserProfile.class);
                // Each link of the chain is checked, so a profile with no user, id or token leaves
                // the fields at their defaults instead of throwing.
                if (profile != null && profile.getUser() != null && profile.getUser().getId() != null && profile.getUser().getAccessToken() != null) {
                    idUser = profile.getUser().getId();
                    accessTokenUser = profile.getUser().getAccessToken();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gan value.
     */
    private void initUI(){
        themeID = preferenceHelper.getThemeValue();
        // code giao dien
        btn_update.setBackground(themeID == 0 ? bg_button_white_11_light : bg_button_white_11_night);
        card_logout.setBackground(themeID == 0 ? bg_button_white_11_light : bg_button_white_11_night);
        // code giao dien

        tv_version.setText("1.66");
        // When no language has been stored, the stored value is empty and the label falls back to
        // the bound language string resource.
        tv_language.setText(GlobalHelper.getLanguageApp(getContext(), preferenceHelper.getLanguageDevice().length() > 0 ? preferenceHelper.getLanguageDevice() : language));
        tv_theme.setText(GlobalHelper.getTextTheme(getContext(), themeID));
        tv_sound_notify.setText(GlobalHelper.getTextSoundNotify(getContext(), preferenceHelper.getSoundNotify()));
        setInfoUser();
        setDataOtherApp();

        // sdk > 19 thi moi co setting theme
        if(Build.VERSION.SDK_INT <= 19){
            layout_theme.setVisibility(View.GONE);
        }

        // danh dau chu de cai dat nhan thong bao
        if (preferenceHelper.getStatusNotifySettingLocal(1) == 1){
            FirebaseMessaging.getInstance().unsubscribeFromTopic(notify_firebase_manage);
        }
    }

    /**
     * status must be a View visibility constant such as View.GONE. The null check allows calls
     * before the views are bound.
     */
    public void setReviewRoute(int status){
        if (tv_review_route != null){
            tv_review_route.setVisibility(status);
        }
    }

    /**
     * First opens the store app page for the package. If no activity handles the market URI, the
     * same page is opened in the browser. Nothing happens while activity is null.
     */
    private final StringCallback appClickCallback = packageName -> {
        try {
            if (activity != null){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            }
        } catch (ActivityNotFoundException | NullPointerException anfe) {
            anfe.printStackTrace();
            GlobalHelper.visit(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    };

    /**
     * Gan danh sach project cua moi.
     */
    private void setDataOtherApp() {
        // Returns early when not yet attached, which leaves the section in its layout default.
        if (activity == null) return;
        ArrayList<OtherAppObject> list = new ArrayList<>();
        // Each app that isn't installed is added in a fixed order with its int code, so installed
        // apps are never offered.
        if (!GlobalHelper.isAppInstalled(activity, "com.belmevex.janki"))
            list.add(new OtherAppObject(3, "com.belmevex.janki"));
        if (!GlobalHelper.isAppInstalled(activity, "mobi.eup.jpnews"))
            list.add(new OtherAppObject(2, "mobi.eup.jpnews"));
        if (!GlobalHelper.isAppInstalled(activity, "com.belmevex.mytest"))
            list.add(new OtherAppObject(0, "com.belmevex.mytest"));
        if (!GlobalHelper.isAppInstalled(activity, "com.belmevex.japanvoice"))
            list.add(new OtherAppObject(1, "com.belmevex.japanvoice"));
        if (!list.isEmpty()) {
            item_app_other.setVisibility(View.VISIBLE);
            view_app_other.setVisibility(View.VISIBLE);
            rv_app_other.setVisibility(View.VISIBLE);
            rv_app_other.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv_app_other.setHasFixedSize(true);
            // Item width is the stored screen width split into one more slot than there are apps,
            // capped by the pixel size GlobalHelper returns for 100. For example, 1080 px with 3
            // apps gives 1080 / 4 = 270, and the smaller of that and the cap is used.
            int width = preferenceHelper.getWidthScreen() / (list.size() + 1);
            rv_app_other.setAdapter(new OtherAppAdapter(activity, list, appClickCallback, Math.min(width, (int) GlobalHelper.convertDpToPixel(100, activity))));
            // The close button plays a scale animation at 0.96, then hides the header, divider and
            // list for the rest of this view's life. Nothing is saved, so they come back the next
            // time the view is created.
            btn_hide_other_app.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v,  () -> {
                item_app_other.setVisibility(View.GONE);
                view_app_other.setVisibility(View.GONE);
                rv_app_other.setVisibility(View.GONE);
            }, 0.96f));
        } else {
            // With every app installed, only the header row is hidden here.
            item_app_other.setVisibility(View.GONE);
        }
    }

    /**
     * One ButterKnife handler is bound to all the listed ids. The switch below picks the action by
     * view id, and ids without a case fall to default and do nothing.
     */
    @OnClick({2131361979, 2131362537, 2131363078, R.id.kanji_view, 2131363343, 2131363028, 2131362529, 2131362497,
            2131362525, 2131363136, 2131363087, 2131363176, 2131363155, 2131363338, 2131363076, 2131363166, 2131362526,
            2131363122, R.id.leading_icon})
    void action(View v) {
        switch (v.getId()) {
            case R.id.tv_website: {
                GlobalHelper.visit(activity, "https://www.learnapp.example");
                break;
            }
            case R.id.tv_share:
                doShare();
                break;
            case R.id.layout_theme:
                GlobalHelper.showDialogTheme(activity, themeID, themeCallback);
                break;
            case R.id.tutorial_app:
                if (moreFragmentCallBack != null)
                    moreFragmentCallBack.execute(0, -1);
                break;
            case R.id.txt_study_reminder:
                setupStudyReminder();
                break;
            case R.id.tv_rate:
                // The lambda runs through goStore. It grants the rating achievement only once,
                // because the isRating flag is saved as true before the event is posted and the
                // server is told.
                GlobalHelper.goStore(getActivity(), () -> {
                    Gson gson = new Gson();
                    AchievementJSONObject object = preferenceHelper.getAchievementObject();
                    boolean isSendServer = false;
                    if (!object.isRating() && preferenceHelper != null) {
                        object.setRating(true);
                        preferenceHelper.setAchievement(gson.toJson(object));
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 46));
                        isSendServer = true;
                    }
                    if (isSendServer) {
                        sendTrophyServer(object);
                    }
                });
                break;
            case R.id.tv_edit_account: {
                Intent intent = new Intent(activity, EditProfileActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_feedback: {
                BottomSheetReportPayment viewSupportFragment = BottomSheetReportPayment.newInstance(0, feedbackCallback, themeID);
                if (!viewSupportFragment.isAdded()) {
                    viewSupportFragment.show(getChildFragmentManager(), viewSupportFragment.getTag());
                }
                break;
            }
            case R.id.layout_sound_notify:
                GlobalHelper.showDialogNotify(activity, preferenceHelper.getSoundNotify(), notifyCallback, themeID);
                break;
            case R.id.layout_language:
                String lang_device = preferenceHelper.getLanguageDevice().length() > 0 ? preferenceHelper.getLanguageDevice() : language;
                GlobalHelper.showDialogLanguage(activity, lang_device, languageListener);
                break;
            case R.id.btn_logout:
                logOut();
                break;
            case R.id.tv_display: {
                // Returns straight out of the handler instead of breaking, because the sheet needs
                // the activity's fragment manager.
                if(activity == null)
                    return;

                BsSettingQuestionFragment fragment = BsSettingQuestionFragment.newInstance(scriptStyleListener, zoomCallBack, null, null, false);
                if(!fragment.isAdded()){
                    fragment.show(activity.getSupportFragmentManager(), fragment.getTag());
                }
                break;
            }
            case R.id.tv_review_route:{
                if(activity == null)
                    return;

                Intent planStudyDailyIntent = new Intent(activity, PlanStudyDailyActivity.class);
                // The IS_MAIN extra tells PlanStudyDailyActivity it was opened from the main
                // screen.
                planStudyDailyIntent.putExtra("IS_MAIN", true);
                startActivity(planStudyDailyIntent);
                break;
            }
            case R.id.tv_notify_manager:
                // The dialog gets the current values of local notification slots 0 and 1, and its
                // result comes back through notifyCallBack.
                GlobalHelper.showDialogSettingNotify(activity, themeID, preferenceHelper.getStatusNotifySettingLocal(0), preferenceHelper.getStatusNotifySettingLocal(1), notifyCallBack);
                break;
            case R.id.tv_policy: {
                GlobalHelper.visit(activity, "https://www.sample-group.example/apps/terms.html");
                break;
            }
            case R.id.txt_select_download: {
                // Only member accounts may open the download screen; others get a toast, which is
                // skipped when activity is null.
                if (preferenceHelper.isMemberPackage()) {
                    Intent intent = new Intent(activity, DownloadLessonActivity.class);
                    startActivity(intent);
                } else if(activity != null)
                    StyleableToast.makeText(activity, content_update_using_dowload, Toast.LENGTH_SHORT, R.style.toast_gray).show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Gui danh hieu moi len server.
     *
     * @param object|AchievementJSONObject
     */
    private void sendTrophyServer(AchievementJSONObject object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        // The achievement JSON is saved locally first, so the local copy is updated even when the
        // request below is skipped.
        preferenceHelper.setAchievement(json);

        // kiem tra login
        if (preferenceHelper.getSignin() != 0 && NetworkHelper.isNetWork(getContext())) {
            // Double quotes are replaced with "()" before the JSON goes into the form body. For
            // example, {"a":1} is sent as {()a():1}.
            final String params = "id_user=" + idUser + "&title=achievement&content="
                    + json.replace("\"", "()");
            // The response callback is empty, so a failed request is not retried or reported.
            PostDataHelper postData = new PostDataHelper("https://api.sample-group.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, data -> {

            });
            postData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
        // The ACHIEVEMENT event is posted whether or not the request was sent.
        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.ACHIEVEMENT));
    }

    /**
     * share app cho ban be dang nhap vao nhan danh hieu.
     */
    private void doShare() {
        if (activity == null) return;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "HeyJapan");
        PendingIntent pendingIntent;
        // On API 22 and up, the chooser is given the IntentSender of a broadcast PendingIntent
        // aimed at DeviceBootReceiver, so the chosen target is reported to that receiver. Older
        // APIs use the plain chooser below.
        if (android.os.Build.VERSION.SDK_INT >= 22) {
            Intent broadcastIntent = new Intent(activity, DeviceBootReceiver.class);
            pendingIntent = PendingIntent.getBroadcast(getContext(), 1999, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getContext(), 1999, new Intent(activity, DeviceBootReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The shared text is a store link built from this app's own package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        if (android.os.Build.VERSION.SDK_INT >= 22) {
            startActivity(Intent.createChooser(sendIntent, share_with, pendingIntent.getIntentSender()));
        } else {
            startActivity(Intent.createChooser(sendIntent, share_with));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the award, so returning to the screen again grants nothing a
        // second time.
        if (preferenceHelper != null && preferenceHelper.isAchiveShareFriend()) {
            preferenceHelper.setAchiveShareFriend(false);
            nhanDanhHieuKOL();
        }
    }

    /**
     * Nhan danh hieu KOL va gui id user len server.
     */
    private void nhanDanhHieuKOL() {
        Gson gson = new Gson();
        AchievementJSONObject object = preferenceHelper.getAchievementObject();
        boolean isSendServer = false;
        // Same one-time pattern as the rating award: set the flag, save, post EARN_ACHIEVE with id
        // 45, then send to the server.
        if (!object.isKOL() && preferenceHelper != null) {
            object.setKOL(true);
            preferenceHelper.setAchievement(gson.toJson(object));
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 45));
            isSendServer = true;
        }

        if (isSendServer) {
            sendTrophyServer(object);
        }
    }

    /**
     * Logout tai khoan, xoa local pref.
     */
    public void logOut() {
        // A sign-in value of 3 also signs out the Google client, which exists only if onStart ran
        // with a context.
        if (preferenceHelper.getSignin() == 3) {
            if (mGoogleApiClient != null) {
                mGoogleApiClient.signOut();
            }
        }
        // Sign-in is set to 0 first, so the later setupNotifyEmail call always writes 0, and
        // setInfoUser hides the account views.
        preferenceHelper.setSignin(0);
        preferenceHelper.setExperience(0);
        preferenceHelper.setProcessWeek("");
        preferenceHelper.setLoginDaily("");
        preferenceHelper.setProcessDaily("");
        preferenceHelper.setAchievement("");
        preferenceHelper.setPercentCorrect("");
        preferenceHelper.setListJSONStatusUser("");
        preferenceHelper.setTodayPlan(1);
        preferenceHelper.setShowDialogCompleteRoute(false);
        preferenceHelper.setPassRouteLearn(false);
        preferenceHelper.setSyncLessonChangeLanguage(false);
        preferenceHelper.setAchiveShareFriend(false);
        preferenceHelper.setNumberCompleteLessonDay(0);
        preferenceHelper.setNumberCompleteLesson(0);
        preferenceHelper.setIdNoteBook("");
        preferenceHelper.setPushUserAttributes(false);
        preferenceHelper.setUserPurchaseInsert(true);
        preferenceHelper.setLoginDateFirst("");
        preferenceHelper.setLessonNoWrong("");
        preferenceHelper.setKeyRewards("");
        // xoa thiet lap thong bao email
        setupNotifyEmail();
        // xoa id device va id user khi logout, khi cap nhat xoa se backup lai
        removeIdDevice();

        // xoa pg
        if (preferenceHelper.isMemberPackage() && preferenceHelper.isPremiumAccount()) {
            preferenceHelper.setMemberPackage(false);
            preferenceHelper.setPremiumAccount(false);
            preferenceHelper.setTypeMember("");
            preferenceHelper.setSyncPremiumAccount(false);
            EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
        }
        setInfoUser();
        if (moreFragmentCallBack != null) {
            // Type 1 with value -1 tells the host that logout has finished.
            moreFragmentCallBack.execute(1, -1);
        }
    }

    /**
     * Writes local notification slot 0 as 1 when signed in and 0 when signed out.
     */
    public void setupNotifyEmail() {
        if (preferenceHelper.getSignin() != 0) {
            preferenceHelper.setStatusNotifySettingLocal(0, 1);
        } else {
            preferenceHelper.setStatusNotifySettingLocal(0, 0);
        }
    }

    /**
     * Xoa id_device tren server và luu vao pref khi tài khoản logout khi thiet bi co ket noi internet.
     * Nếu không có mạng, lưu vào pref nếu cần call API để khi có mạng thì call API khi mở app
     */
    private void removeIdDevice() {
        // Without a network, or when the reply lacks "Success!", the user id and token are saved
        // with the remove flag set so the removal can be sent later. A success clears all three.
        if (NetworkHelper.isNetWork(activity)) {
            final String params = "id_user=" + idUser + "&id_device=" + preferenceHelper.getIdDevice() + "&type=1";
            PostDataHelper postData = new PostDataHelper("https://api.sample-group.example/resapi/Users/updateUserDevice?access_token=" + accessTokenUser, null, data -> {
                // A null reply, meaning the request failed, is handled the same way as a reply
                // without "Success!".
                if (data != null && data.contains("Success!")) {
                    preferenceHelper.setRemoveIdDevice(false);
                    preferenceHelper.setIdUserRemoveIdDevice(-1);
                    preferenceHelper.setAccessTokenUser("");
                } else {
                    preferenceHelper.setRemoveIdDevice(true);
                    preferenceHelper.setIdUserRemoveIdDevice(idUser);
                    preferenceHelper.setAccessTokenUser(accessTokenUser);
                }
            });
            postData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            preferenceHelper.setRemoveIdDevice(true);
            preferenceHelper.setIdUserRemoveIdDevice(idUser);
            preferenceHelper.setAccessTokenUser(accessTokenUser);
        }
    }

    /**
     * Kiem tra user
     */
    public void signIn() {
        setInfoUser();
    }

    private void setInfoUser() {
        // A null preferenceHelper counts as signed out, and any value of 0 or less hides the
        // account row, its divider and the logout card.
        if (preferenceHelper == null || preferenceHelper.getSignin() <= 0) {
            tv_account.setVisibility(View.GONE);
            view_account.setVisibility(View.GONE);
            card_logout.setVisibility(View.GONE);
        } else {
            tv_account.setVisibility(View.VISIBLE);
            view_account.setVisibility(View.VISIBLE);
            card_logout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 0 is email notification and is saved locally only after the server replies "Success!".
     * Type 1 is the push topic, where value 1 unsubscribes and any other value subscribes.
     */
    private final FlowCallback notifyCallBack = new FlowCallback() {
        @Override
        public void execute(int typeCallBack, int valueCallBack) {
            if (typeCallBack == 0) {
                if (NetworkHelper.isNetWork(activity)) {
                    // Needs both a sign-in and a token. Otherwise the user is asked to log in, and
                    // the earlier offline check shows the no-connection toast.
                    if (preferenceHelper.getSignin() != 0 && accessTokenUser != null) {
                        String params = "status=" + valueCallBack;
                        PostDataHelper postDataHelper = new PostDataHelper("https://api.sample-group.example/resapi/Users/updateNotifyEmail?access_token=" + accessTokenUser, null, data -> {
                            if (data != null && data.contains("Success!")) {
                                preferenceHelper.setStatusNotifySettingLocal(0, valueCallBack);
                            }
                        });
                        postDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
                    } else {
                        StyleableToast.makeText(activity, login_to_using_feature, Toast.LENGTH_SHORT, R.style.toast_gray).show();
                    }
                } else {
                    StyleableToast.makeText(activity, no_connect, Toast.LENGTH_SHORT, R.style.toast_gray).show();
                }
            } else if (typeCallBack == 1) {
                // dang ky long tin
                if (valueCallBack == 1) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(notify_firebase_manage)
                            .addOnCompleteListener(task -> {
                                if (!task.isSuccessful()) {
                                    StyleableToast.makeText(activity, try_again_later, Toast.LENGTH_SHORT, R.style.toast_gray).show();
                                } else {
                                    // The local slot changes only after Firebase confirms; a
                                    // failure shows a try-again toast and keeps the old value.
                                    preferenceHelper.setStatusNotifySettingLocal(typeCallBack, valueCallBack);
                                }
                            });
                } else {
                    FirebaseMessaging.getInstance().subscribeToTopic(notify_firebase_manage)
                            .addOnCompleteListener(task -> {
                                if (!task.isSuccessful()) {
                                    StyleableToast.makeText(activity, try_again_later, Toast.LENGTH_SHORT, R.style.toast_gray).show();
                                } else {
                                    preferenceHelper.setStatusNotifySettingLocal(typeCallBack, valueCallBack);
                                }
                            });
                }
                // The reminder flag is cleared right after the topic call starts, without waiting
                // for it to finish.
                preferenceHelper.setNotifyReminder(false);
            }
        }
    };

    /**
     * Sound notification choice. Preferences and the label are updated only when the value
     * changed, so picking the current option does nothing.
     */
    IntergerCallback notifyCallback = valueNotification -> {
        // khac gia tri trong pref thi thuc thi code cap nhat
        if (valueNotification != preferenceHelper.getSoundNotify()) {
            preferenceHelper.setSoundNotify(valueNotification);
            // set lai textview thong bao o moreFragment
            tv_sound_notify.setText(GlobalHelper.getTextSoundNotify(getContext(), valueNotification));
        }
    };

    /**
     * On a new theme the value is saved, then MainActivity is started again and the current one
     * finished, so the screen is rebuilt with the saved theme.
     */
    IntergerCallback themeCallback = themID -> {
        // khac gia tri trong pref thi thuc thi code cap nhat
        if (themID != themeID) {
            themeID = themID;
            preferenceHelper.setThemeValue(themeID);
            tv_theme.setText(GlobalHelper.getTextTheme(getContext(), themeID));
            if(activity != null){
                startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }
    };

    private final IntergerCallback feedbackCallback = new IntergerCallback() {
        @Override
        public void execute(int valueCallBack) {
            // 0 opens an email to the support address and 1 opens the messaging page; any other
            // value is ignored.
            switch (valueCallBack) {
                case 0: {
                    GlobalHelper.sendEmail(activity, support_heyjapan);
                    break;
                }
                case 1: {
                    GlobalHelper.visit(activity, "https://m.me/sample.page");
                    break;
                }
            }
        }
    };

    private final IntegerCallback studyRCallback = new IntegerCallback() {
        @Override
        public void execute(int valueCallBack) {
            // Passes the reminder value on to the host as type 2.
            if (moreFragmentCallBack != null) {
                moreFragmentCallBack.execute(2, valueCallBack);
            }
        }
    };


    /**
     * Xu ly option
     */
    private final StringCallback languageListener = lang -> {
        // Choosing the language already stored does nothing. Any other choice restarts the app
        // through setLanguage.
        if (!preferenceHelper.getLanguageDevice().equals(lang)) {
            setLanguage(lang);
        }
    };

    /**
     * Xu ly option
     */
    private final VoidCallback scriptStyleListener = () -> {
        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.SCRIPT_SHOW));
    };

    /**
     * Xu ly option
     */
    private final IntergerCallback zoomCallBack = size -> {
        // Stores only the size difference chosen in the settings sheet; other screens read it from
        // preferences.
        preferenceHelper.setDifferenceSizeText(size);
    };


    private void setupStudyReminder() {
        if(activity == null)
            return;

        // A new sheet is built on each tap, and its result comes back through studyRCallback.
        StudyReminderFragment studyReminderFragment = StudyReminderFragment.newInstance(studyRCallback);
        if (!studyReminderFragment.isAdded()) {
            studyReminderFragment.show(activity.getSupportFragmentManager(), studyReminderFragment.getTag());
        }
    }

    private void setLanguage(String lang) {
        // The new language is saved even when not attached. The sync and content-change flags and
        // the splash restart happen only while the activity is available.
        preferenceHelper.setLanguageDevice(lang);
        tv_language.setText(GlobalHelper.getLanguageApp(getContext(), lang));
        if(activity != null){
            Intent intent = new Intent(activity, SplashActivity.class);
            preferenceHelper.setSyncLessonChangeLanguage(true);
            preferenceHelper.setChangeContentNotify(true);
            startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a MainActivity host is kept. Any other context leaves activity null, so the many
        // handlers that need it do nothing.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops callbacks that arrive after detach from starting screens
        // from a finished activity.
        activity = null;
    }

    @Override
    public void onStart() {
        // The client asks for an ID token for the web client id and for the email, and is built
        // again on each start.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
        if (getContext() != null) {
            mGoogleApiClient = GoogleSignIn.getClient(getContext(), gso);
        }
        super.onStart();
    }

    /**
     * config lai magic view.
     * @param margin
     */
    public void setMarginContent(int margin){
        // Sets the bottom margin to the stored action bar height plus margin, for example 56 + 20
        // = 76 px. Calls made before the view is bound are ignored.
        if(line_content != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) line_content.getLayoutParams();
            params.setMargins(0, 0, 0, preferenceHelper.getActionBarHeight() + margin);
        }
    }
}
