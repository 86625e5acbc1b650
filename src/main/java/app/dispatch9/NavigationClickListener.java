package app.dispatch9;

import app.collections.EmptyList;
import app.collections.MapUtils;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.kotlin.Pair2;
import app.log2.EventLog;
import app.log2.ApiLog;
import app.log2.QuestionLog;
import app.log2.MessageLog;
import app.helpers.ScreenHost;

import android.view.View;

import com.belmevex.heyjapan.activity.practice.ConversationActivity;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.activity.practice.WritingAlphabetActivity;
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPrepareActivity;
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity;
import com.yandex.div.internal.widget.tabs.TabView;

// Click listener shared by several screens; the index selects the action.
public final class NavigationClickListener implements android.view.View.OnClickListener {

    public final int index;

    public NavigationClickListener(int index) {
        this.index = index;
    }

    private final void ignoreClick(View view) {}

    @Override
    public final void onClick(View view) {
        // The index is fixed at construction, so a given listener always takes the same branch.
        switch (this.index) {
            case 0:
            {
                // clears the holder's entries
                synchronized (ApiLog.lock) {
                    MutableStateFlow stateFlow = ApiLog.flow;
                    EmptyList value = EmptyList.INSTANCE;
                    // getClass() throws NullPointerException here if the flow field is null,
                    // before anything is emitted.
                    stateFlow.getClass();
                    stateFlow.emit(null, value);
                }
                return;
            }
            case 1:
                EventLog instance = EventLog.instance;
                // The click time is boxed as a Long, in epoch milliseconds.
                Long valueOf = System.currentTimeMillis();
                // The "ts" entry carries that click time, so each debug event is stamped when it
                // fires.
                instance.log("debug_test_event", MapUtils.of(new Pair2("ts", valueOf)));
                return;
            case 2:
            {
                // Holding this monitor keeps the reset from interleaving with other code
                // synchronized on the same instance.
                synchronized (EventLog.instance) {
                    MutableStateFlow stateFlow = EventLog.events;
                    EmptyList value = EmptyList.INSTANCE;
                    stateFlow.getClass();
                    stateFlow.emit(null, value);
                }
                return;
            }
            case 3:
            {
                // Same reset as case 2, but for the message list under its own instance lock.
                synchronized (MessageLog.instance) {
                    MutableStateFlow stateFlow = MessageLog.messages;
                    EmptyList value = EmptyList.INSTANCE;
                    stateFlow.getClass();
                    stateFlow.emit(null, value);
                }
                return;
            }
            case 4:
            {
                // clears the holder's entries
                synchronized (QuestionLog.lock) {
                    MutableStateFlow stateFlow = QuestionLog.flow;
                    EmptyList value = EmptyList.INSTANCE;
                    stateFlow.getClass();
                    stateFlow.emit(null, value);
                }
                return;
            }
            // the following cases only read a static field of the target class
            case 5:
            {
                // Touching a static field initializes the target class on first use, unless the
                // field is a compile-time constant.
                int wordSearchFlag = WordSearchPrepareActivity.wordSearchFlag;
                return;
            }
            case 6:
            {
                int dosage = ScreenHost.dosage;
                return;
            }
            case 7:
            {
                int initialPage = OnboardingActivity.initialPage;
                return;
            }
            case 8:
                // Case 8 is the only branch that passes the clicked view on.
                TabView.e(view);
                return;
            case 9:
            {
                int req24 = ConversationActivity.req24;
                return;
            }
            case 10:
            {
                int targetPhase = QuestionsActivity.targetPhase;
                return;
            }
            case 11:
            {
                int maxQuestions = TestOutActivity.maxQuestions;
                return;
            }
            case 12:
            {
                int char_index = WritingAlphabetActivity.char_index;
                return;
            }
            // Any other index does nothing.
            default:
                return;
        }
    }
}
