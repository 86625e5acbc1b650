/*
 * Shows one alphabet card in a swipeable deck and plays its question audio. newInstance packs the
 * card as JSON, an audio path and a hiragana/katakana flag into the arguments. onViewCreated
 * decodes them, builds the audio URL and plays it once, then waits for the first global layout
 * before setupUI sizes the deck and gives it a one-card adapter. When that card is swiped away the
 * deck is empty and the caller's SwipCallBack receives true.
 */
package com.belmevex.heyjapan.alphabet.nghedocphienamvietchu;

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
import com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu.ItemCallBack;
import com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu.SwipCallBack;
import com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu.SwipeDeckAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ListenReadTranscribeWriteAlphabetFragment extends BaseFragment {
    private Content content;
    private SwipCallBack swipCallBack;
    private String audio_url;
    @BindView(R.id.swipe_deck)
    SwipeDeck swipe_deck;
    @BindView(R.id.swipLayout)
    SwipeFrameLayout swipLayout;
    private boolean isswitch_hira_kata = true;
    public ListenReadTranscribeWriteAlphabetFragment() {
    }

    /**
     * The callback is stored only in a field, not in the bundle. A copy that the system rebuilds
     * through the empty constructor therefore has no listener, and cardsDepleted then does
     * nothing.
     */
    public static ListenReadTranscribeWriteAlphabetFragment newInstance(String content, SwipCallBack swipCallBack, String url, boolean isswitch_hira_kata) {
        ListenReadTranscribeWriteAlphabetFragment listenReadTranscribeWriteAlphabetFragment = new ListenReadTranscribeWriteAlphabetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", content);
        bundle.putString("ID", url);
        bundle.putBoolean("CHECK_HIRA_KATA", isswitch_hira_kata);
        listenReadTranscribeWriteAlphabetFragment.setArguments(bundle);
        listenReadTranscribeWriteAlphabetFragment.setListener(swipCallBack);
        return listenReadTranscribeWriteAlphabetFragment;
    }

    private void setListener(SwipCallBack swipCallBack) {
        this.swipCallBack = swipCallBack;
    }

    /**
     * Returns early once detached, when getContext is null. Deck width is 25/36 of the stored
     * screen width and height is 11/10 of that, using integer division: a 1080 px screen gives
     * 1080*25/36 = 750 wide and 750*11/10 = 825 high.
     */
    private void setupUI() {
        if (getContext() == null) {
            return;
        }

        int width = preferenceHelper.getWidthScreen() * 25 / 36;
        int height = width * 11 / 10;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        swipe_deck.setLayoutParams(layoutParams);

        // A single-item list, so the deck holds one card and the first swipe in either direction
        // empties it.
        ArrayList<Content> contents = new ArrayList<>();
        contents.add(content);
        SwipeDeckAdapter adapter = new SwipeDeckAdapter(getActivity(), contents, isswitch_hira_kata, itemCallBack);
        swipe_deck.setAdapter(adapter);
        swipe_deck.setEventCallback(new SwipeDeck.SwipeEventCallback() {
            @Override
            public void cardSwipedLeft(int position) {
            }

            @Override
            public void cardSwipedRight(int position) {
            }

            @Override
            public void cardActionUp() {
            }

            @Override
            public void cardActionDown() {
            }

            @Override
            public void cardsDepleted() {
                if (swipCallBack != null) {
                    swipCallBack.execute(true);
                }
            }
        });
    }


    private final boolean isCorrect = true;

    /**
     * Passed to the adapter to replay the question audio. The adapter is built only in setupUI,
     * after onViewCreated has set audio_url, so the field is filled by the time this can run. An
     * empty URL plays nothing.
     */
    private final ItemCallBack itemCallBack = new ItemCallBack() {
        @Override
        public void execute() {
            if (!audio_url.isEmpty()) {
                GlobalHelper.playAudio(audio_url, null, null);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind fills swipe_deck and swipLayout through the generated binding. Both
        // must be bound before onViewCreated touches swipLayout.
        View view = inflater.inflate(R.layout.fragment_nghe_doc_viet_chu_cai, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is decoded, no audio plays and the deck is never set up.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String datacontent = bundle.getString("CONTENT", "");
            Gson gson = new Gson();
            content = gson.fromJson(datacontent, Content.class);
            String url = bundle.getString("ID", "");
            audio_url = content.getAudioQuestion();
            isswitch_hira_kata = bundle.getBoolean("CHECK_HIRA_KATA", true);
            // The playable path joins the ID argument with the card's audio question through
            // GlobalHelper.convertUrlData. This result is the value itemCallBack later replays.
            audio_url = GlobalHelper.convertUrlData(getContext(), url, content.getAudioQuestion());

            if (!audio_url.isEmpty()) {
                GlobalHelper.playAudio(audio_url, null, null);
            }

            // Sizing waits for the first layout pass. The listener removes itself first, so
            // setupUI runs at most once. setupUI sizes from the stored screen width rather than
            // from swipLayout, so the zero-size fallback still proceeds when that width is
            // positive; otherwise the deck stays empty.
            swipLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    swipLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int mWidth = swipLayout.getWidth();
                    int mHeight = swipLayout.getHeight();

                    if (mWidth > 0 && mHeight > 0) {
                        setupUI();
                    } else {
                        if (preferenceHelper.getWidthScreen() > 0) {
                            setupUI();
                        }
                    }
                }
            });

        }
    }
}
