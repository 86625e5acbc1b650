package com.belmevex.heyjapan.fragment.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevex.heyjapan.databinding.FragmentLessonConversationBinding;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.conversation.TopicConversationListener;
import com.belmevex.heyjapan.listener.conversation.UnitConversationCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;

/**
 * The lessons page (position 0) of ConversationTabFragment: it keeps the tab's callbacks and, like the topics page,
 * shows its content on the first tabClicked after a reset. Its lesson rows' adapters are found nowhere in the tree.
 */
public class LessonConversationFragment extends BaseFragment {
    private FragmentLessonConversationBinding binding;
    private boolean initFirst = true;

    private IntegerCallback requestTabLayoutCallback;
    private TopicConversationListener topicConversationListener;
    private UnitConversationCallback unitConversationCallback;

    public static LessonConversationFragment newInstance(IntegerCallback requestTabLayoutCallback,
                                                         TopicConversationListener topicConversationListener,
                                                         UnitConversationCallback unitConversationCallback) {
        LessonConversationFragment fragment = new LessonConversationFragment();
        fragment.setArguments(new Bundle());
        fragment.requestTabLayoutCallback = requestTabLayoutCallback;
        fragment.topicConversationListener = topicConversationListener;
        fragment.unitConversationCallback = unitConversationCallback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLessonConversationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public void tabClicked() {
        if (!initFirst || binding == null) return;
        binding.pbLoading.setVisibility(View.GONE);
        binding.tvLoading.setVisibility(View.GONE);
        binding.viewError.setVisibility(View.GONE);
        binding.lineContent.setVisibility(View.VISIBLE);
        initFirst = false;
    }

    public void resetInit() {
        initFirst = true;
    }

    /** The lessons' statuses changed: the page shows again on its next tabClicked. */
    public void updateStatus() {
        resetInit();
    }

    public void setMarginContent(int margin) {
        if (binding == null || getContext() == null) return;
        int mrT = (int) GlobalHelper.convertDpToPixel(24, getContext());
        binding.nestedContent.setPadding(0, mrT, 0, margin + Preference.getInstance().getStatusBarHeight() * 2);
    }
}
