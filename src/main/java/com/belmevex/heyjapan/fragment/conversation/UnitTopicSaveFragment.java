package com.belmevex.heyjapan.fragment.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevex.heyjapan.databinding.FragmentUnitTopicSaveBinding;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.listener.conversation.UnitConversationCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;

/**
 * The saved page (position 1) of ConversationTabFragment: it keeps the tab's callbacks (actionCallback "tab_unit"
 * sends the pager back to the lessons) and, like the topics page, shows its content on the first tabClicked after a
 * reset. Its saved rows' adapter is found nowhere in the tree.
 */
public class UnitTopicSaveFragment extends BaseFragment {
    private FragmentUnitTopicSaveBinding binding;
    private boolean initFirst = true;

    private IntegerCallback requestTabLayoutCallback;
    private UnitConversationCallback unitConversationCallback;
    private VoidCallback actionScreenSignIn;
    private StringCallback actionCallback;

    public static UnitTopicSaveFragment newInstance(IntegerCallback requestTabLayoutCallback,
                                                    UnitConversationCallback unitConversationCallback,
                                                    VoidCallback actionScreenSignIn,
                                                    StringCallback actionCallback) {
        UnitTopicSaveFragment fragment = new UnitTopicSaveFragment();
        fragment.setArguments(new Bundle());
        fragment.requestTabLayoutCallback = requestTabLayoutCallback;
        fragment.unitConversationCallback = unitConversationCallback;
        fragment.actionScreenSignIn = actionScreenSignIn;
        fragment.actionCallback = actionCallback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUnitTopicSaveBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public void tabClicked() {
        if (!initFirst || binding == null) return;
        binding.pbLoading.setVisibility(View.GONE);
        binding.rvTopic.setVisibility(View.VISIBLE);
        initFirst = false;
    }

    public void resetInit() {
        initFirst = true;
    }

    public void setMarginContent(int margin) {
        if (binding == null || getContext() == null) return;
        int mrT = (int) GlobalHelper.convertDpToPixel(24, getContext());
        binding.rvTopic.setPadding(0, mrT, 0, margin + Preference.getInstance().getStatusBarHeight() * 2);
    }
}
