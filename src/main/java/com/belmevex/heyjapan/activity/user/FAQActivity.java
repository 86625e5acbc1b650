/*
 * Shows a themed, full-screen list of three question-and-answer entries, plus two actions: a back
 * row that finishes the activity and a send-message card that opens an email to the support
 * address. onCreate reads the theme from PreferenceHelper before super.onCreate, sets the window
 * flags and inflates the layout, then binds fields with ButterKnife. The bound views, drawable and
 * strings can be used only after that bind call. The entries are built from the bound strings and
 * handed to FAQAdapter along with itemClick, which the adapter passes on for answers that contain
 * links.
 */
package com.belmevex.heyjapan.activity.user;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.FAQAdapter;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.ObjectFAQ;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;

import java.util.ArrayList;
import com.belmevex.heyjapan.activity.BaseActivity;

public class FAQActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.line_back)
    LinearLayout line_back;
    @BindView(R.id.btn_send_message)
    CardView btn_send_message;
    @BindView(R.id.rv_question)
    RecyclerView rv_question;

    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;

    @BindString(R.string.faq_1)
    String faq_1;

    @BindString(R.string.faq_1_content)
    String faq_1_content;

    @BindString(R.string.faq_2)
    String faq_2;

    @BindString(R.string.faq_2_content)
    String faq_2_content;

    @BindString(R.string.faq_3)
    String faq_3;

    @BindString(R.string.faq_3_content)
    String faq_3_content;

    /**
     * Dispatches on the string it receives. A value other than the four keys does nothing, but it
     * is still logged. The "premium" key sets result code 112 and leaves through onBackPressed, so
     * the calling activity receives that code as its result.
     */
    private final StringCallback itemClick = s -> {
        switch (s) {
            case "google_app":
                GlobalHelper.visit(FAQActivity.this, "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox");
                break;
            case "heyjapan_app":
                GlobalHelper.goStore(FAQActivity.this, null);
                break;
            case "premium":
                setResult(112);
                onBackPressed();
                break;
            case "email":
                GlobalHelper.sendEmail(FAQActivity.this, getString(R.string.support_heyjapan));
                break;
        }
        Log.d("check_click", "value = " + s);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick up its attributes. A stored value of 0 selects AppTheme and any other value selects
        // ThemeDark.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        if (preferenceHelper.getThemeValue() == 0) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.ThemeDark);
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // On API 21 and up the window draws the status bar itself and makes it transparent. On API
        // 19 and 20 the translucent flag is used instead. Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_f_a_q);
        View decor = getWindow().getDecorView();
        // Lays the content out under the status bar, which is why the toolbar is given top padding
        // below.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // Fields annotated with BindView, BindDrawable and BindString stay null until this call,
        // so every use of them must come after it.
        ButterKnife.bind(this);

        // Moves the toolbar below the status bar by the stored height. A stored value of zero or
        // less leaves the padding as it is.
        if (preferenceHelper.getStatusBarHeight() > 0)
            tool_bar.setPadding(0, preferenceHelper.getStatusBarHeight(), 0, 0);

        btn_send_message.setBackground(bg_button_green_4);

        ArrayList<ObjectFAQ> listFAQ = new ArrayList<>();
        // The first argument is the list size before each add, so the three entries receive 0, 1
        // and 2 in order.
        listFAQ.add(new ObjectFAQ(listFAQ.size(), faq_1, faq_1_content, false, false, false));
        listFAQ.add(new ObjectFAQ(listFAQ.size(), faq_2, faq_2_content, false, false, false));
        listFAQ.add(new ObjectFAQ(listFAQ.size(), faq_3, faq_3_content, false, false, false));
        FAQAdapter adapter = new FAQAdapter(listFAQ, itemClick);
        rv_question.setLayoutManager(new LinearLayoutManager(FAQActivity.this.getApplicationContext()));
        rv_question.setHasFixedSize(true);
        rv_question.setAdapter(adapter);

        // The back row calls finish directly and sets no result, unlike the "premium" key.
        line_back.setOnClickListener((view -> finish()));

        btn_send_message.setOnClickListener((view -> GlobalHelper.sendEmail(FAQActivity.this, getString(R.string.support_heyjapan))));
    }
}
