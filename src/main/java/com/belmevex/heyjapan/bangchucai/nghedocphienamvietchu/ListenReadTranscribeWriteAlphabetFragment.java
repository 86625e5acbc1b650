/*
 * Shows one alphabet question as a single swipeable card. Arguments carry the question as JSON, an
 * id and a hira/kata flag. onViewCreated parses them, plays the question audio once, and waits for
 * the first layout pass before setupUI builds the deck. Tapping the card replays the same audio
 * through itemCallBack, which reads the audio_url set in onViewCreated. Swiping the only card away
 * empties the deck and calls swipCallBack.execute().
 */
package com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daprlabs.cardstack.SwipeDeck;
import com.daprlabs.cardstack.SwipeFrameLayout;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ListenReadTranscribeWriteAlphabetFragment extends BaseFragment{
    /**
     * Parsed from the CONTENT argument in onViewCreated and handed to the adapter as the deck's
     * only item.
     */
    private Content content;

    @BindView(R.id.swipe_deck)
    SwipeDeck swipe_deck;

    @BindView(R.id.swipLayout)
    SwipeFrameLayout swipLayout;

    /**
     * Overwritten from the CHECK_HIRA_KATA argument; the adapter uses it to choose which of the
     * two question texts is shown large and drawn.
     */
    private boolean isswitch_hira_kata = true;
    private SwipCallBack swipCallBack;
    /**
     * Resolved in onViewCreated and read again by itemCallBack on every card tap.
     */
    private String audio_url;
    public ListenReadTranscribeWriteAlphabetFragment() {
    }
    /**
     * The JSON, id and flag go into the arguments Bundle, so they survive fragment recreation. The
     * callback is only set on the instance and is not saved.
     */
    public static ListenReadTranscribeWriteAlphabetFragment newInstance(String json, SwipCallBack callBack, String id, boolean check_hira) {

        Bundle args = new Bundle();
        ListenReadTranscribeWriteAlphabetFragment fragment = new ListenReadTranscribeWriteAlphabetFragment();
        args.putString("CONTENT", json);
        args.putString("ID", id);
        args.putBoolean("CHECK_HIRA_KATA", check_hira);
        fragment.setArguments(args);
        fragment.setListener(callBack);
        return fragment;
    }

    private void setListener(SwipCallBack callBack) {
        this.swipCallBack = callBack;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nghe_doc_viet_chu_cai, container, false);
        // Fills swipe_deck and swipLayout, which onViewCreated and setupUI use afterwards.
        ButterKnife.bind(this,view);
        return view;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String str_json = args.getString("CONTENT", "");
            content = new Gson().fromJson(str_json, Content.class);
            String id = args.getString("ID", "");
            audio_url = content.getAudioQuestion();
            isswitch_hira_kata = args.getBoolean("CHECK_HIRA_KATA", true);
            // The final URL comes from convertUrlData using the id and the question's audio. Only
            // a non-empty result is played.
            audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
            if (!audio_url.isEmpty()) {
                GlobalHelper.playAudio(audio_url, null, null);
            }
            // Width and height are zero until the first layout pass, so sizing waits for the
            // global layout callback.
            swipLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes setupUI run at most once, even though
                    // later layouts fire the callback again.
                    swipLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = swipLayout.getWidth();
                    int height = swipLayout.getHeight();
                    if (width > 0 && height > 0) {
                        setupUI(width, height);
                    } else {
                        // Fallback when layout reports no size: use a square of the stored screen
                        // width minus 12dp on each side. With a 1080px width at density 3, that is
                        // 1080 − 72 = 1008. If no width is stored, the deck is never set up.
                        if (preferenceHelper.getWidthScreen() > 0) {
                            int w = (int) (preferenceHelper.getWidthScreen()
                                    - (getContext() != null ? GlobalHelper.convertDpToPixel(12.0f, getContext()) * 2.0f : 0.0f));
                            setupUI(w, w);
                        }
                    }
                }
            });
        }
    }

    /**
     * The passed size only decides whether this method runs. The card size is recomputed from the
     * stored screen width with integer math: 1080px gives width 1080*25/36 = 750 and height
     * 750*11/10 = 825.
     */
    private  void setupUI(int width, int height) {
        // Returns when the fragment is detached; the adapter and the density-based conversions
        // need a context.
        if (getContext() == null) {
            return;
        }
        width = preferenceHelper.getWidthScreen() * 25 / 36;
        height = width * 11 / 10;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        swipe_deck.setLayoutParams(layoutParams);
        // The deck holds a single card, so one swipe in either direction depletes it.
        ArrayList<Content> arr_item = new ArrayList<>();
        arr_item.add(content);
        SwipeDeckAdapter swipeDeckAdapter = new SwipeDeckAdapter(getActivity(), arr_item, isswitch_hira_kata, itemCallBack);
        swipe_deck.setAdapter(swipeDeckAdapter);
        // Left and right swipes are treated alike. Only cardsDepleted acts, which here fires after
        // the one card is swiped.
        swipe_deck.setEventCallback(new SwipeDeck.SwipeEventCallback() {
            @Override
            public void cardSwipedLeft(int position) {
            }

            @Override
            public void cardSwipedRight(int position) {
            }

            @Override
            public void cardsDepleted() {
                // swipCallBack is set only through newInstance, so it is null on a recreated instance.
                if (swipCallBack != null) {
                    swipCallBack.execute();
                }
            }

            @Override
            public void cardActionDown() {

            }

            @Override
            public void cardActionUp() {

            }
        });
    }
    /**
     * Passed to the adapter as the card's tap action; it replays the question audio when the
     * resolved URL is non-empty.
     */
    private ItemCallBack itemCallBack = new ItemCallBack() {
        @Override
        public void execute() {
            if (!audio_url.isEmpty()) {
                GlobalHelper.playAudio(audio_url, null, null);
            }
        }
    };
}
