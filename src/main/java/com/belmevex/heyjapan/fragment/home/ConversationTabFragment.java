/*
 * Hosts three conversation pages (lessons, saved units and topics) in a ViewPager with a
 * TabLayout, and passes tab clicks, resets, content margins and event bus updates on to the child
 * pages. newInstance stores the callbacks before any view exists, and initUI hands them to the
 * children once onViewCreated has bound the views. The initFirst flag lets tabClicked notify the
 * current page only once until resetInit clears it. Favourite and status updates reset the saved
 * page and notify it at once only if it is the page showing.
 */
package com.belmevex.heyjapan.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.ViewPagerVocalGrammarAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.fragment.conversation.LessonConversationFragment;
import com.belmevex.heyjapan.fragment.conversation.TopicsConversationFragment;
import com.belmevex.heyjapan.fragment.conversation.UnitTopicSaveFragment;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.listener.conversation.TopicConversationListener;
import com.belmevex.heyjapan.listener.conversation.UnitConversationCallback;
import com.belmevex.heyjapan.utils.evenbus.EventBusConversation;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

public class ConversationTabFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindString(R.string.lesson_tutorial_title)
    String lesson_tutorial_title;
    @BindString(R.string.topic)
    String topic;
    @BindString(R.string.saved)
    String saved;

    /**
     * Only setListener assigns these, so an instance built other than through newInstance passes
     * null callbacks to its pages.
     */
    private IntegerCallback requestTabLayoutCallback;
    private TopicConversationListener topicConversationListener;
    private UnitConversationCallback unitConversationCallback;
    private VoidCallback actionScreenSignIn;

    /**
     * Stays true until tabClicked reaches an existing page at the current index; resetInit sets it
     * back to true.
     */
    private boolean initFirst = true;

    /**
     * All three stay null until initUI runs, which is why every method that forwards to them
     * checks for null first.
     */
    private LessonConversationFragment lessonConversationFragment;
    private UnitTopicSaveFragment unitTopicSaveFragment;
    private TopicsConversationFragment topicsFragment;

    /**
     * The position goes into the arguments bundle under POS_TAB, while the callbacks are set
     * directly on the instance through setListener.
     */
    public static ConversationTabFragment newInstance(int position, IntegerCallback requestTabLayoutCallback,
                                                      TopicConversationListener topicConversationListener,
                                                      UnitConversationCallback unitConversationCallback,
                                                      VoidCallback actionScreenSignIn) {
        ConversationTabFragment fragment = new ConversationTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("POS_TAB", position);
        fragment.setArguments(bundle);
        fragment.setListener(requestTabLayoutCallback, topicConversationListener, unitConversationCallback, actionScreenSignIn);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the three title strings must be bound before initUI, which reads tabLayout,
        // viewPager and the titles.
        ButterKnife.bind(this, view);
        initUI();
    }

    /**
     * Notifies the page at the current index (0 lessons, 1 saved, 2 topics) once. initFirst is
     * cleared only when that page exists, so a call made before initUI leaves the flag set for a
     * later call, and repeated calls do nothing until resetInit.
     */
    public void tabClicked() {
        if (initFirst) {
            if (viewPager != null) {
                if(viewPager.getCurrentItem() == 0){
                    if (lessonConversationFragment != null) {
                        lessonConversationFragment.tabClicked();
                        initFirst = false;
                    }
                }else if(viewPager.getCurrentItem() == 1){
                    if (unitTopicSaveFragment != null) {
                        unitTopicSaveFragment.tabClicked();
                        initFirst = false;
                    }
                }else if(viewPager.getCurrentItem() == 2){
                    if (topicsFragment != null) {
                        topicsFragment.tabClicked();
                        initFirst = false;
                    }
                }
            }
        }
    }

    /**
     * Resets this fragment and every existing page. With isTab true, the current page is then
     * notified at once; for example, resetInit(true) while on index 2 ends in
     * topicsFragment.tabClicked().
     */
    public void resetInit(boolean isTab) {
        initFirst = true;
        if (lessonConversationFragment != null) lessonConversationFragment.resetInit();
        if (unitTopicSaveFragment != null) unitTopicSaveFragment.resetInit();
        if (topicsFragment != null) topicsFragment.resetInit();
        if (isTab) tabClicked();
    }

    private void initUI() {
        // Pushes the tabs below the status bar when a height has been stored; a zero or negative
        // height leaves the default padding.
        if (Preference.getInstance().getStatusBarHeight() > 0)
            tabLayout.setPadding(0, Preference.getInstance().getStatusBarHeight(), 0, 0);
        // Pages are added in the order lessons, saved, topics. That order fixes the indexes 0, 1
        // and 2 used by tabClicked, the tab listener, the event handler and the tab titles below.
        final ViewPagerVocalGrammarAdapter adapter = new ViewPagerVocalGrammarAdapter(getChildFragmentManager(), getContext());
        lessonConversationFragment = LessonConversationFragment.newInstance(requestTabLayoutCallback, topicConversationListener, unitConversationCallback);
        adapter.addPager(lessonConversationFragment);
        unitTopicSaveFragment = UnitTopicSaveFragment.newInstance(requestTabLayoutCallback,
                unitConversationCallback,
                actionScreenSignIn,
                actionCallback
        );
        adapter.addPager(unitTopicSaveFragment);
        topicsFragment = TopicsConversationFragment.newInstance(requestTabLayoutCallback, topicConversationListener);
        adapter.addPager(topicsFragment);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(0);
        // With only three pages, a limit of 3 keeps every page retained instead of recreating page
        // views while swiping.
        viewPager.setOffscreenPageLimit(3);

        // Titles are set by index behind tab count checks, so a shorter tab list simply skips the
        // missing titles. Index 1 gets the saved label and index 2 the topic label, matching the
        // page order; a NullPointerException here is only logged.
        try {
            if(tabLayout.getTabCount() > 0){
                if(tabLayout.getTabAt(0) != null) Objects.requireNonNull(tabLayout.getTabAt(0)).setText(lesson_tutorial_title);
            }
            if(tabLayout.getTabCount() > 1){
                if(tabLayout.getTabAt(1) != null) Objects.requireNonNull(tabLayout.getTabAt(1)).setText(saved);
            }
            if(tabLayout.getTabCount() > 2){
                if(tabLayout.getTabAt(2) != null) Objects.requireNonNull(tabLayout.getTabAt(2)).setText(topic);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        // Each selection notifies the matching page directly, without reading or changing
        // initFirst; unselecting or reselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition() == 0){
                    if (lessonConversationFragment != null) lessonConversationFragment.tabClicked();
                } else if (tab.getPosition() == 1) {
                    if (unitTopicSaveFragment != null) unitTopicSaveFragment.tabClicked();
                } else if (tab.getPosition() == 2){
                    if (topicsFragment != null) topicsFragment.tabClicked();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Passes the top margin to each page that exists; a call made before initUI is dropped, not
     * remembered.
     */
    public void setMarginContent(int top) {
        if (lessonConversationFragment != null) lessonConversationFragment.setMarginContent(top);
        if (unitTopicSaveFragment != null) unitTopicSaveFragment.setMarginContent(top);
        if (topicsFragment != null) topicsFragment.setMarginContent(top);
    }

    /**
     * Field initialisers run at construction, so this is ready when initUI hands it to the saved
     * page. The string tab_unit switches to page 0 without animation; null or any other string is
     * ignored.
     */
    private final StringCallback actionCallback = new StringCallback() {
        @Override
        public void execute(String str) {
            if (str == null)
                return;
            if (str.equals("tab_unit")) {
                viewPager.setCurrentItem(0, false);
            }
        }
    };

    /**
     * Both change types reset the saved page and notify it again only when it is showing (index
     * 1); otherwise it is notified on its next selection. A status change also tells the lesson
     * page to update, and other states are ignored.
     */
    @Subscribe
    public void eventBusConversation(EventBusConversation eventBusConversation) {
        switch (eventBusConversation.getStateChange()) {
            case UPDATE_FAVORITE:
                if(unitTopicSaveFragment != null){
                    unitTopicSaveFragment.resetInit();
                    if(viewPager.getCurrentItem() == 1) unitTopicSaveFragment.tabClicked();
                }
                break;
            case UPDATE_STATUS:
                if(unitTopicSaveFragment != null){
                    unitTopicSaveFragment.resetInit();
                    if(viewPager.getCurrentItem() == 1) unitTopicSaveFragment.tabClicked();
                }

                if (lessonConversationFragment != null) lessonConversationFragment.updateStatus();
                break;
            default:break;
        }
    }

    /**
     * Called only from newInstance, before the fragment has a view.
     */
    private void setListener(IntegerCallback requestTabLayoutCallback,
                             TopicConversationListener topicConversationListener,
                             UnitConversationCallback unitConversationCallback,
                             VoidCallback actionScreenSignIn
    ) {
        this.requestTabLayoutCallback = requestTabLayoutCallback;
        this.topicConversationListener = topicConversationListener;
        this.unitConversationCallback = unitConversationCallback;
        this.actionScreenSignIn = actionScreenSignIn;
    }
}
