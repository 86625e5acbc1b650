package com.belmevex.heyjapan.activity.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.adapter.conversation.UnitConversationAdapter;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation4;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.conversation.ConversationClickListener;
import app.conversation.ConversationItemHandler;

/**
 * One conversation topic and its learning steps (theory, practice with subtitles, practice without
 * them), opened from the topic list of UnitsConversationActivity with the extras LEVEL,
 * ID_CONVERSATION, LINK_DATA, NAME_UNIT, IMAGE, ID_TOPIC, CURRENT_POS and KEY_ID. Steps before
 * CURRENT_POS show as passed, later ones as locked; a tapped step opens through
 * ConversationItemHandler. The save button adds the topic to the learner's favorite conversations
 * or removes it (ConversationItemHandler mode 1, answered in ConversationActionCallback).
 *
 * The steps need the conversation's files, which UnitsConversationActivity downloads into
 * filesDir/conversation/KEY_ID_data; without them the error view offers a retry.
 *
 * setViewState(loading, content, error) shows exactly the parts passed as true.
 */
public class DetailUnitConversationActivity extends BaseActivity {
    /** Instances of this screen that are alive now. */
    public static int instanceCount = 0;

    public ImageView btn_back;
    public ImageView btn_save;
    public ImageView iv_background;
    public CardView btn_error;
    public CardView card_loading;
    public RelativeLayout relative_content;
    public RelativeLayout view_error;
    public RecyclerView rv_unit;
    public TextView tv_name_unit;
    public TextView tv_type;

    public ArrayList<ObjectUnitConversation4> units = new ArrayList<>();
    public String idConversation = "";
    public String linkData = "";
    public String keyId = "";
    public int idTopic;
    public int level;
    public int currentPos;
    /** True while a favorite update is on its way; further taps are ignored until it answers. */
    public boolean isLoading;
    /** Whether this topic is among the learner's favorite conversations. */
    public boolean isCompleted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(R.layout.activity_detail_unit_conversation);
        btn_back = findViewById(R.id.btn_back);
        btn_save = findViewById(R.id.btn_save);
        iv_background = findViewById(R.id.iv_background);
        btn_error = findViewById(R.id.btn_error);
        card_loading = findViewById(R.id.card_loading);
        relative_content = findViewById(R.id.relative_content);
        view_error = findViewById(R.id.view_error);
        rv_unit = findViewById(R.id.rv_unit);
        tv_name_unit = findViewById(R.id.tv_name_unit);
        tv_type = findViewById(R.id.tv_type);

        Intent intent = getIntent();
        String conversation = intent.getStringExtra("ID_CONVERSATION");
        idConversation = conversation != null ? conversation : "";
        String link = intent.getStringExtra("LINK_DATA");
        linkData = link != null ? link : "";
        String key = intent.getStringExtra("KEY_ID");
        keyId = key != null ? key : "";
        idTopic = intent.getIntExtra("ID_TOPIC", 0);
        level = intent.getIntExtra("LEVEL", 0);
        currentPos = intent.getIntExtra("CURRENT_POS", 0);
        String name = intent.getStringExtra("NAME_UNIT");
        tv_name_unit.setText(name != null ? name : "");
        // The category the topic list logs with its click events names the conversation here too.
        tv_type.setText(AppPreferences.getInstance().getConversationCategory(idConversation));
        String image = intent.getStringExtra("IMAGE");
        if (image != null && !image.isEmpty()) {
            Glide.with(this).load(image).into(iv_background);
        }

        units.add(new ObjectUnitConversation4(0, getString(R.string.txt_theory)));
        units.add(new ObjectUnitConversation4(1, getString(R.string.conversation_unit_practice_subtitle)));
        units.add(new ObjectUnitConversation4(2, getString(R.string.conversation_unit_practice)));
        rv_unit.setLayoutManager(new LinearLayoutManager(this));
        rv_unit.setAdapter(new UnitConversationAdapter(this, units, 0, currentPos, new ConversationItemHandler(this, 0)));

        btn_back.setOnClickListener(new ConversationClickListener(this, 0));
        btn_error.setOnClickListener(new ConversationClickListener(this, 1));
        btn_save.setOnClickListener(new ConversationClickListener(this, 2));
        updateSaveButton();
        loadUnits();
    }

    /** The steps show once the conversation's files are on the device; otherwise the error view. */
    public void loadUnits() {
        setViewState(true, false, false);
        File data = new File(getFilesDir(), "conversation/" + keyId + "_data");
        if (data.exists()) {
            setViewState(false, true, false);
        } else {
            setViewState(false, false, true);
        }
    }

    /** The retry of the error view. */
    public void onActionClick() {
        loadUnits();
    }

    /** The save button shows as selected while the topic is a favorite. */
    public void updateSaveButton() {
        btn_save.setSelected(isCompleted);
    }

    public void setViewState(boolean loading, boolean content, boolean error) {
        card_loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        relative_content.setVisibility(content ? View.VISIBLE : View.GONE);
        view_error.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        instanceCount--;
        super.onDestroy();
    }
}
