package com.belmevex.heyjapan.activity.conversation;

import dagger.hilt.android.AndroidEntryPoint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callbacks3.ActionCallback;
import app.conversation.DownloadCallback;
import app.conversation.UnitsCallback;
import app.conversation.adapter.TopicAdapter;
import app.log.CronetDownloader;
import butterknife.ButterKnife;

/**
 * The units (topics) of one conversation. The list comes from the conversation units request
 * (UnitsCallback.onItem -> showConversation); the conversation's files are downloaded into
 * filesDir/conversation/KEY_ID and unzipped by DownloadCallback, which then shows the content.
 *
 * updateViewState(loading, content, error) shows exactly the parts passed as true.
 */
@AndroidEntryPoint(BaseActivity.class)
public class UnitsConversationActivity extends Hilt_UnitsConversationActivity {
    public static final int REQUEST_CODE = 1002;

    public RelativeLayout relative_parent;
    public ImageView btn_back;
    public ImageView iv_topic;
    public TextView tv_name_topic;
    public TextView tv_number_unit;
    public RecyclerView rv_unit;
    public LinearLayout containerAdView;
    public CardView card_loading;
    public TextView tv_loading_percent;
    public RelativeLayout view_error;
    public TextView tv_error;
    public CardView btn_error;
    public Drawable bg_button_red_2;
    public String sumText;
    public String unitText;
    public String language;
    public String language_conversation;
    public String loadingError;
    public String no_connect;

    public String conversationId = "";
    public String linkData = "";
    public String keyId = "";
    // Both name the conversation whose category is logged with the click events.
    public String topicId = "";
    // Passed to the paywall sheet of a locked topic; null: nothing runs when it is dismissed.
    public ActionCallback paywallSource;
    // The subscribe button of the locked-topic dialog opens the premium paywall (UnitsCallback mode 2).
    public ActionCallback lockedClickAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_units_conversation);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String conversation = intent.getStringExtra("ID_CONVERSATION");
        conversationId = conversation != null ? conversation : "";
        topicId = conversationId;
        String link = intent.getStringExtra("LINK_DATA");
        linkData = link != null ? link : "";
        String key = intent.getStringExtra("KEY_ID");
        keyId = key != null ? key : "";
        lockedClickAction = new UnitsCallback(this, 2);

        btn_back.setOnClickListener(v -> finish());
        btn_error.setOnClickListener(v -> loadUnits());
        rv_unit.setLayoutManager(new LinearLayoutManager(this));
        loadUnits();
    }

    /** Requests the units of this conversation; the answer arrives in UnitsCallback.onItem. */
    public void loadUnits() {
        updateViewState(true, false, false);
        ArrayList<Integer> ids = new ArrayList<>();
        try {
            ids.add(Integer.parseInt(conversationId));
        } catch (NumberFormatException e) {
            updateViewState(false, false, true);
            return;
        }
        RetrofitRouter.getService().fetchBatch(ids, new UnitsCallback(this, 0));
    }

    /** Lists the topics of the conversation and shows them. */
    public void showConversation(ObjectUnitConversation.Conversation conversation) {
        List<ObjectUnitConversation.Topic> topics = conversation.getTopics();
        tv_number_unit.setText(topics.size() + " " + unitText);
        rv_unit.setAdapter(new TopicAdapter(conversationId, topics, new UnitsCallback(this, 0)));
        updateViewState(false, true, false);
    }

    /**
     * Downloads the conversation's files (LINK_DATA) into filesDir/conversation/KEY_ID; DownloadCallback
     * reports the progress and unzips them into filesDir/conversation/KEY_ID_data.
     */
    public void startLearning() {
        updateViewState(true, false, false);
        tv_loading_percent.setText("0 %");
        File folder = new File(getFilesDir(), "conversation/" + keyId + "_data");
        CronetDownloader.getInstance().setLogSink(new DownloadCallback(this, keyId, folder));
        CronetDownloader.getInstance().start(this, linkData, getFilesDir() + "/conversation/" + keyId);
    }

    @Override
    protected void onDestroy() {
        // Only this screen's own sink is detached; another screen may have set its own since.
        Object sink = CronetDownloader.getInstance().sink;
        if (sink instanceof DownloadCallback && ((DownloadCallback) sink).activity == this) {
            CronetDownloader.getInstance().setLogSink(null);
        }
        super.onDestroy();
    }

    public void updateViewState(boolean loading, boolean content, boolean error) {
        card_loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        rv_unit.setVisibility(content ? View.VISIBLE : View.GONE);
        view_error.setVisibility(error ? View.VISIBLE : View.GONE);
    }
}
