/*
 * Shows one question, parsed from JSON into a Content, as a one-card swipe deck. The constructor
 * works out the question audio URL, and onAttachedToWindow plays that audio. initUI then waits for
 * the first layout pass before setupUI sizes the deck and attaches its adapter. Swiping the card
 * away empties the deck, which reports true to the SwipCallBack. Tapping the card's item callback
 * replays the audio, or shows an error toast when there is no audio URL.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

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
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ListenReadTranscribeWriteAlphabetFragment extends BaseRelativeLayout {

    @BindView(R.id.swipLayout)
    public SwipeFrameLayout swipLayout;
    @BindView(R.id.swipe_deck)
    SwipeDeck swipe_deck;
    private Activity activity;
    private Content content;
    private SwipCallBack swipCallBack;
    private boolean isswitch_hira_kata = true;

    /**
     * Only this constructor inflates the layout, parses content and works out audio_url. The
     * attribute constructors below only call super, so initUI's reads of audio_url and content
     * depend on this path. initView runs first so that the ButterKnife fields are bound before
     * anything else happens. The audio URL is built from the question id, the content's audio path
     * and the stored voice preference.
     */
    public ListenReadTranscribeWriteAlphabetFragment(@NonNull Context context, String json, SwipCallBack swipCallBack, String id, boolean isswitch_hira_kata) {
        super(context);
        initView();
        this.activity = (Activity) context;
        this.content = new Gson().fromJson(json, Content.class);
        this.isswitch_hira_kata = isswitch_hira_kata;
        this.swipCallBack = swipCallBack;
        this.audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());
    }

    public ListenReadTranscribeWriteAlphabetFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListenReadTranscribeWriteAlphabetFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.fragment_nghe_doc_viet_chu_cai, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Fixed at true: the deck holds a single card with no wrong choice, so depletion always
     * reports a correct answer.
     */
    private final boolean isCorrect = true;
    private String audio_url;

    /** The question audio the adapter's speaker button replays (QuestionAdapter, click kind 23). */
    public String getAudioPath() {
        return audio_url;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initUI();
    }

    /**
     * The question audio plays once per attach, before any layout work.
     */
    private void initUI() {
        if (!audio_url.isEmpty()) {
            GlobalHelper.playAudio(audio_url, null, null);
        }
        // Deck sizing waits for the global layout pass so that it runs after the frame has been
        // measured.
        swipLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so it calls setupUI at most
                // once per attach.
                swipLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = swipLayout.getWidth();
                int height = swipLayout.getHeight();
                // If the frame still measures zero, setupUI runs only when a stored screen width
                // exists. Otherwise the deck is left without an adapter.
                if (width > 0 && height > 0) {
                    setupUI();
                } else {
                    if (Preference.getInstance().getWidthScreen() > 0) {
                        setupUI();
                    }
                }
            }
        });
    }

    private void setupUI() {
        // The deck size comes from the stored screen width rather than the measured frame. For a
        // width of 1080, 1080*25/36 = 750, and the height is 750*550/500 = 825, keeping a 500:550
        // aspect. Integer division truncates.
        int width = Preference.getInstance().getWidthScreen() * 25 / 36;
        int height = width * 550 / 500;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        swipe_deck.setLayoutParams(layoutParams);

        List<Content> contentList = new ArrayList<>();
        contentList.add(content);
        // The deck adapter (bangchucai) takes an ArrayList and no theme value: its card layout is not themed.
        SwipeDeckAdapter adapter = new SwipeDeckAdapter(activity, (ArrayList<Content>) contentList, isswitch_hira_kata, itemCallBack);
        swipe_deck.setAdapter(adapter);

        swipe_deck.setEventCallback(new SwipeDeck.SwipeEventCallback() {
            @Override
            public void cardSwipedLeft(int position) {
            }

            @Override
            public void cardSwipedRight(int position) {
            }

            // With only one card, this fires after that card is swiped in either direction.
            @Override
            public void cardsDepleted() {
                swipCallBack.execute(isCorrect);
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
     * Passed to the deck adapter as the card's action; it reuses the same audio_url that initUI
     * played.
     */
    private final ItemCallBack itemCallBack = new ItemCallBack() {
        @Override
        public void execute() {
            if(!audio_url.isEmpty()) {
                GlobalHelper.playAudio(audio_url, null, null);
            } else if (getContext() != null) {
                Toast.makeText(getContext(), getContext().getText(R.string.error_system), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
