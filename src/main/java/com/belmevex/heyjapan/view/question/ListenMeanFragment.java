package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * View form of the listen-and-pick-the-meaning question (fragment.question.ListenMeanFragment),
 * for the screens that add question views to their layout (QuestionsActivity, TestOutActivity):
 * plays the question audio, shows the meanings in shuffled order and reports the checked result
 * through checkListener. selectPos is -1 until something is picked.
 */
public class ListenMeanFragment extends BaseRelativeLayout {

	@BindView(R.id.scroll_view)
	NestedScrollView scroll_view;
	@BindView(R.id.rv_answer)
	RecyclerView rv_answer;
	@BindView(R.id.btn_check)
	CardView btn_check;
	@BindView(R.id.iv_wave_left)
	ImageView iv_wave_left;
	@BindView(R.id.iv_wave_right)
	ImageView iv_wave_right;
	@BindView(R.id.btn_slow)
	TextView btn_slow;
	@BindView(R.id.btn_normal)
	TextView btn_normal;

	@BindDrawable(R.drawable.bg_button_gray)
	Drawable bg_button_gray;
	@BindDrawable(R.drawable.bg_button_green_4)
	Drawable bg_button_green_4;

	@BindDrawable(R.drawable.ic_wave_left_0)
	Drawable ic_wave_left_0;
	@BindDrawable(R.drawable.ic_wave_left_1)
	Drawable ic_wave_left_1;
	@BindDrawable(R.drawable.ic_wave_left_2)
	Drawable ic_wave_left_2;
	@BindDrawable(R.drawable.ic_wave_left_3)
	Drawable ic_wave_left_3;
	@BindDrawable(R.drawable.ic_wave_left_4)
	Drawable ic_wave_left_4;
	@BindDrawable(R.drawable.ic_wave_left_5)
	Drawable ic_wave_left_5;
	@BindDrawable(R.drawable.ic_wave_left_6)
	Drawable ic_wave_left_6;
	@BindDrawable(R.drawable.ic_wave_left_7)
	Drawable ic_wave_left_7;
	@BindDrawable(R.drawable.ic_wave_left_8)
	Drawable ic_wave_left_8;
	@BindDrawable(R.drawable.ic_wave_left_9)
	Drawable ic_wave_left_9;

	@BindDrawable(R.drawable.ic_wave_right_0)
	Drawable ic_wave_right_0;
	@BindDrawable(R.drawable.ic_wave_right_1)
	Drawable ic_wave_right_1;
	@BindDrawable(R.drawable.ic_wave_right_2)
	Drawable ic_wave_right_2;
	@BindDrawable(R.drawable.ic_wave_right_3)
	Drawable ic_wave_right_3;
	@BindDrawable(R.drawable.ic_wave_right_4)
	Drawable ic_wave_right_4;
	@BindDrawable(R.drawable.ic_wave_right_5)
	Drawable ic_wave_right_5;
	@BindDrawable(R.drawable.ic_wave_right_6)
	Drawable ic_wave_right_6;
	@BindDrawable(R.drawable.ic_wave_right_7)
	Drawable ic_wave_right_7;
	@BindDrawable(R.drawable.ic_wave_right_8)
	Drawable ic_wave_right_8;
	@BindDrawable(R.drawable.ic_wave_right_9)
	Drawable ic_wave_right_9;

	private Activity activity;
	private Content content;
	private CheckCallback checkListener;
	private String id;
	private String audio_url;
	private WordAnswerAdapter wordAnswerAdapter;
	private int selectPos = -1;
	private int countPlayAudio = -1;
	private boolean isSpeedSlow = false;
	private final Handler waveHandler = new Handler();
	private final Runnable waveTick = this::replaceImageSpeaker;

	public ListenMeanFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListenMeanFragment(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The context must be an Activity. The question JSON is parsed here; the UI is built on
	 * attach.
	 */
	public ListenMeanFragment(Context context, String question, CheckCallback checkListener, String id) {
		super(context);
		ButterKnife.bind(this, inflate(getContext(), R.layout.fragment_listen_mean, this));
		this.activity = (Activity) context;
		this.checkListener = checkListener;
		this.id = id;
		this.content = new Gson().fromJson(question, Content.class);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (wordAnswerAdapter == null) setupUI(content);
	}

	private void setupUI(Content content) {
		btn_check.setBackground(bg_button_gray);
		btn_check.setVisibility(INVISIBLE);
		// The check button shows 400 ms after setup.
		new Handler().postDelayed(() -> {
			btn_check.setVisibility(VISIBLE);
			if (getContext() == null) return;
			btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
		}, 400);

		audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
		if (!audio_url.isEmpty()) {
			GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
		}

		List<String> a = content.getAnswer();
		if (a == null) a = new ArrayList<>();
		List<WordAnswerObject> answerList = new ArrayList<>();
		for (int i = 0; i < a.size(); i++) {
			answerList.add(new WordAnswerObject(a.get(i), "", "", i));
		}
		// Each answer keeps its pre-shuffle index i, while only the display order changes.
		Collections.shuffle(answerList);

		Preference preference = Preference.getInstance(activity);
		rv_answer.setHasFixedSize(true);
		rv_answer.setNestedScrollingEnabled(false);
		rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
		wordAnswerAdapter = new WordAnswerAdapter(answerList, false, answerCallback,
				preference.isShowJapanese(), preference.isShowHira(), preference.isShowRo(),
				0, preference.getDifferenceSizeText(), activity, preference.getThemeValue());
		rv_answer.setAdapter(wordAnswerAdapter);
	}

	/**
	 * size is a change to the stored text-size difference. For example, with 2 stored and size 1,
	 * the adapter gets (1, 2) and 3 is stored. With size 0 nothing changes.
	 */
	public void initSizeText(int size) {
		if (activity != null && size != 0 && wordAnswerAdapter != null) {
			int current = Preference.getInstance(activity).getDifferenceSizeText();
			wordAnswerAdapter.updateTextSize(size, current);
			Preference.getInstance(activity).setDifferenceSizeText(current + size);
		}
	}

	private final IntergerCallback answerCallback = new IntergerCallback() {
		@Override
		public void execute(int pos) {
			if (pos == selectPos) return;
			if (selectPos == -1) {
				btn_check.setBackground(bg_button_green_4);
			} else {
				wordAnswerAdapter.unSelected(selectPos);
			}
			wordAnswerAdapter.setSelected(pos);
			selectPos = pos;
		}
	};

	private final VoidCallback onStartAudio = () -> {
		if (countPlayAudio == -1) {
			countPlayAudio = 1;
			waveHandler.removeCallbacks(waveTick);
			replaceImageSpeaker();
		}
	};

	private final VoidCallback onFinishAudio = () -> {
		countPlayAudio = -1;
		scroll_view.post(() -> scroll_view.fullScroll(View.FOCUS_DOWN));
	};

	@OnClick({ R.id.btn_check, R.id.layout_speaker, R.id.btn_speed })
	void action(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_check) {
			if (selectPos == -1) return;
			AnimationHelper.ScaleAnimation(v, () -> {
				if (activity == null) return;
				Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						btn_check.setVisibility(INVISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				btn_check.setAnimation(animation);
				boolean isRightAnswer = false;
				if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()
						&& content.getCorectAnswer().get(0) != null) {
					String correctAnswer = content.getCorectAnswer().get(0);
					// "2.abc" is compared as "2"; a leading dot is kept.
					if (correctAnswer.contains(".") && correctAnswer.indexOf(".") != 0) {
						correctAnswer = correctAnswer.substring(0, correctAnswer.indexOf("."));
					}
					isRightAnswer = String.valueOf(selectPos + 1).equals(correctAnswer);
				}
				// {{…}} holds the Japanese TTS text, [[…]] the hiragana and ((…)) the meaning.
				String japanTTS = "";
				String hiraTTS = "";
				String meanTTS = "";
				String explain = content.getExplain();
				if (explain != null && !explain.isEmpty()) {
					if (explain.contains("{{") && explain.contains("}}")) {
						String ssJa = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
						japanTTS = ssJa.replace("{{", "").replace("}}", "");
						explain = explain.replace(ssJa, "");
					}
					if (explain.contains("[[") && explain.contains("]]")) {
						String ssH = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
						hiraTTS = ssH.replace("[[", "").replace("]]", "");
						explain = explain.replace(ssH, "");
					}
					if (explain.contains("((") && explain.contains("))")) {
						String ssV = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
						meanTTS = ssV.replace("((", "").replace("))", "");
						explain = explain.replace(ssV, "");
					}
				} else {
					explain = "";
				}
				checkListener.execute(isRightAnswer, japanTTS, hiraTTS, meanTTS, explain,
						audio_url, false, content.getCountQuestion());
			}, 0.96f);
		} else if (viewId == R.id.layout_speaker) {
			if (audio_url != null && !audio_url.isEmpty()) {
				if (isSpeedSlow) {
					GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
				} else {
					GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
				}
			}
		} else if (viewId == R.id.btn_speed) {
			setSpeed(!isSpeedSlow);
		}
	}

	/** Slow mode shows btn_slow and replays the audio at rate 0.7. */
	private void setSpeed(boolean slow) {
		isSpeedSlow = slow;
		btn_slow.setVisibility(slow ? VISIBLE : GONE);
		btn_normal.setVisibility(slow ? GONE : VISIBLE);
		if (audio_url != null && !audio_url.isEmpty()) {
			countPlayAudio = -1;
			if (slow) {
				GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
			} else {
				GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
			}
		}
	}

	/** Draws wave frame (countPlayAudio % 9) + 1 every 100 ms until countPlayAudio is -1. */
	private void replaceImageSpeaker() {
		if (countPlayAudio == -1) {
			iv_wave_left.setImageDrawable(ic_wave_left_0);
			iv_wave_right.setImageDrawable(ic_wave_right_0);
			return;
		}
		Drawable[] left = { ic_wave_left_1, ic_wave_left_2, ic_wave_left_3, ic_wave_left_4, ic_wave_left_5,
				ic_wave_left_6, ic_wave_left_7, ic_wave_left_8, ic_wave_left_9 };
		Drawable[] right = { ic_wave_right_1, ic_wave_right_2, ic_wave_right_3, ic_wave_right_4, ic_wave_right_5,
				ic_wave_right_6, ic_wave_right_7, ic_wave_right_8, ic_wave_right_9 };
		iv_wave_left.setImageDrawable(left[countPlayAudio % 9]);
		iv_wave_right.setImageDrawable(right[countPlayAudio % 9]);
		countPlayAudio++;
		waveHandler.postDelayed(waveTick, 100);
	}

	@Override
	public void onLessonEvent(EventLessonHelper event) {
		super.onLessonEvent(event);
		// Reapplies the script display preferences, which may have changed elsewhere.
		if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW && wordAnswerAdapter != null) {
			Preference preference = Preference.getInstance(activity);
			wordAnswerAdapter.setScript(preference.isShowJapanese(), preference.isShowHira(), preference.isShowRo());
		}
	}
}
