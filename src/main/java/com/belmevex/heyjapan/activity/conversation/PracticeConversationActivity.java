package com.belmevex.heyjapan.activity.conversation;

import com.belmevex.heyjapan.activity.BaseActivity;

public class PracticeConversationActivity extends BaseActivity {
}
