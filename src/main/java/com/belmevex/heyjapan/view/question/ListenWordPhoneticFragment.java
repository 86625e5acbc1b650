/*
 * Shows a listening question: the JSON question is parsed into a Content, and each time the view
 * is attached the question audio plays and a shuffled list of answer choices is built from
 * parallel answer, kana and romaji lists. Taps on answers go through answerCallback, which keeps
 * one selected position in selectPos. The check button compares that position, counted from one,
 * with the first correct answer, splits tagged parts out of the explanation text and passes
 * everything to the CheckCallback. The speaker and speed controls replay the same audio_url.
 * onStartAudio, onFinishAudio and replaceImageSpeaker share countPlayAudio to run and stop the
 * animated wave images.
 */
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
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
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

public class ListenWordPhoneticFragment extends BaseRelativeLayout {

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

	private Activity activity;
	private String id;
	private WordAnswerAdapter wordAnswerAdapter;
	/**
	 * -1 means no answer is chosen yet; while it stays -1 the check button is gray and ignores
	 * taps.
	 */
	private int selectPos = -1;
	private String audio_url;
	/**
	 * -1 means the wave animation is idle; any other value is the frame counter that
	 * replaceImageSpeaker advances every 100 ms.
	 */
	private int countPlayAudio = -1;
	/**
	 * True while slow playback (rate 0.7) is chosen; it decides how the speaker button replays the
	 * audio.
	 */
	private boolean isSpeedSlow = false;

	@BindDrawable(R.drawable.bg_button_gray)
	Drawable bg_button_gray;
	@BindDrawable(R.drawable.bg_green_30_light)
	Drawable bg_green_30_light;
	@BindDrawable(R.drawable.bg_green_30_night)
	Drawable bg_green_30_night;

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

	private ActionShowDetailWord showDialogDetailWord;

	/**
	 * The two layout constructors only reach the superclass; only the five-argument constructor
	 * inflates and binds the layout and sets the question.
	 */
	public ListenWordPhoneticFragment(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public ListenWordPhoneticFragment(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private Content content;

	/**
	 * The context is cast to Activity, so it must be one or construction throws. Views are bound
	 * here, but the answer list is filled only when the view is attached.
	 */
	public ListenWordPhoneticFragment(Context context,
			String question, String id, CheckCallback checkListener,
			ActionShowDetailWord showDialogDetailWord) {
		super(context);
		initView();
		this.activity = (Activity) context;
		this.id = id;
		this.checkListener = checkListener;
		this.showDialogDetailWord = showDialogDetailWord;

		Gson gson = new Gson();
		Content content = gson.fromJson(question, Content.class);
		this.content = content;
	}

	private void initView() {
		ButterKnife.bind(this,
				inflate(getContext(), R.layout.fragment_listen_word_phonetic,
						this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs on every attach, so attaching again replays the audio, reshuffles the answers and
		// clears the selection.
		setupUI(content);
	}

	private void setupUI(Content content) {
		btn_check.setBackground(bg_button_gray);
		// The check button starts hidden and only fades in after 400 ms; the delayed task skips
		// the animation once the view has lost its context.
		btn_check.setVisibility(INVISIBLE);
		selectPos = -1;
		new Handler().postDelayed(() -> {
			btn_check.setVisibility(VISIBLE);
			if (getContext() == null)
				return;
			btn_check.setAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.fade_in_2));
		}, 400);
		String question_audio = content.getAudioQuestion();
		// The URL is built from the question id, its audio name and the voice preference; when it
		// is empty, nothing plays here, and later replays check for null and empty as well.
		audio_url = GlobalHelper.convertUrlData(getContext(), id,
				question_audio, Preference.getInstance(activity).getValueVoice());
		if (!audio_url.isEmpty()
				&& Preference.getInstance(activity).isAudioLesson()) {
			GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
		}

		// Missing lists become empty lists, so uneven lengths are tolerated: with 4 answers and 2
		// romaji entries, answers 2 and 3 get "" as romaji.
		List<String> answerList = content.getAnswer();
		if (answerList == null) {
			answerList = new ArrayList<>();
		}
		int size_answer = answerList.size();
		int size_romanji = 0, size_hira = 0;
		List<String> romanjiList = content.getRomanjiAnswer();
		if (romanjiList == null) {
			romanjiList = new ArrayList<>();
		}
		size_romanji = romanjiList.size();
		List<String> hiraList = content.getKanaAnswer();
		if (hiraList == null) {
			hiraList = new ArrayList<>();
		}
		size_hira = hiraList.size();

		List<WordAnswerObject> listWord = new ArrayList<>();

		for (int i = 0; i < size_answer; i++) {
			String word = answerList.get(i);

			String hira = "";
			if (size_hira > i) {
				hira = hiraList.get(i);
			}

			String ro = "";
			if (size_romanji > i) {
				ro = romanjiList.get(i);
			}

			// The last argument is the choice's index before shuffling.
			WordAnswerObject wordAnswerObject = new WordAnswerObject(word, hira,
					ro, i);
			listWord.add(wordAnswerObject);
		}

		Collections.shuffle(listWord);
		rv_answer.setHasFixedSize(true);
		rv_answer.setNestedScrollingEnabled(false);
		rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
		// The adapter gets the display switches for Japanese, kana and romaji, the stored
		// text-size offset, the theme and the word-detail action from preferences at build time.
		wordAnswerAdapter = new WordAnswerAdapter(listWord, true,
				answerCallback,
				Preference.getInstance(activity).isShowJapanese(),
				Preference.getInstance(activity).isShowHira(),
				Preference.getInstance(activity).isShowRo(), 0,
				Preference.getInstance(activity).getDifferenceSizeText(),
				activity, Preference.getInstance(activity).getThemeValue(),
				showDialogDetailWord);

		rv_answer.setAdapter(wordAnswerAdapter);
	}

	/**
	 * differenceSizeText is a change to apply, not an absolute size. With 2 stored and -1 passed,
	 * the adapter receives (-1, 2) and 1 is stored; a 0 change does nothing. This must run after
	 * setupUI has created the adapter.
	 */
	public void initSizeText(int differenceSizeText) {
		if (activity != null) {

			if (Preference.getInstance(activity).getDifferenceSizeText() != 0
					|| differenceSizeText != 0) {
				int differenceSizeTextOld = Preference
						.getInstance(activity).getDifferenceSizeText();
				if (differenceSizeText != 0) {
					wordAnswerAdapter.updateTextSize(differenceSizeText,
							differenceSizeTextOld);
					Preference.getInstance(activity).setDifferenceSizeText(
							differenceSizeTextOld + differenceSizeText);
				}

			}

		}
	}

	private CheckCallback checkListener;

	/**
	 * A tap on the already selected position is ignored. The first selection turns the check
	 * button green (light variant when the theme value is 0); any later one unselects the previous
	 * item first.
	 */
	private final IntegerCallback answerCallback = new IntegerCallback() {

		@Override
		public void execute(int pos) {
			if (pos == selectPos) {
				return;
			}

			if (selectPos == -1) {
				btn_check.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_green_30_light : bg_green_30_night);
			} else {
				wordAnswerAdapter.unSelected(selectPos);
			}
			wordAnswerAdapter.setSelected(pos);
			selectPos = pos;
		}
	};

	/**
	 * One handler serves the check button, the speaker area and the speed toggle.
	 */
	@OnClick({ R.id.btn_check, R.id.layout_speaker, R.id.btn_speed })
	void action(View v) {
		switch (v.getId()) {
			case R.id.btn_check :
				if (selectPos == -1) {
					return;
				}
				// The answer is judged only after the scale animation finishes; the button then
				// fades out and is hidden when the fade ends.
				AnimationHelper.ScaleAnimation(v, () -> {
					if (activity == null) {
						return;
					}

					Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.fade_out_2);
					anim.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							btn_check.setVisibility(INVISIBLE);
						}
					});
					btn_check.setAnimation(anim);
					// The answer counts as correct only if the first correct-answer entry equals
					// selectPos + 1 as text; selectPos 2 matches "3". A null or empty list gives
					// false.
					boolean isTrue = (content.getCorectAnswer() != null
									&& !content.getCorectAnswer().isEmpty()
									&& content.getCorectAnswer().get(0) != null)
					? String.valueOf(
							selectPos + 1)
							.equals(content.getCorectAnswer().get(0))
							: false;
			String tag = "";
			String tag2 = "";
			String tag3 = "";
			// Up to three tagged spans are removed from the explanation: {{...}} becomes tag,
			// [[...]] becomes tag2 and ((...)) becomes tag3, and the remaining text goes out as
			// the explanation.
			if (content.getExplain() != null
					&& !content.getExplain().isEmpty()) {
				String explain = content.getExplain();
				// The span runs from the first "{{" to the first "}}". "a{{x}}b" gives tag "x" and
				// the explanation "ab"; replace removes every copy of that span.
				if (explain.contains("{{") && explain.contains("}}")) {
					String tag_subscript = explain.substring(
							explain.indexOf("{{"),
							explain.indexOf("}}") + 2);
					explain = explain.replace(tag_subscript, "");
					tag = tag_subscript.replace("{{", "").replace("}}", "");
				}
				if (explain.contains("[[") && explain.contains("]]")) {
					// move to a later "]]", checking at most 10 further matches
					int index = explain.indexOf("]]");
					for (int i = 10; i > 0; i--) {
						if (explain.indexOf("]]", index + 1) != -1) {
							index = explain.indexOf("]]", index + 1);
						} else {
							break;
						}
					}
					// The span runs from the first "[[" to the last "]]" found, so "[[a]] [[b]]"
					// gives tag2 "a b" with all brackets inside removed.
					String tag_sup = explain.substring(explain.indexOf("[["),
							index + 2);
					explain = explain.replace(tag_sup, "");
					tag2 = tag_sup.replace("[[", "")
							.replace("]]", "");
				}
				// "))" is searched only after the first "((", so a "))" earlier in the text does
				// not end the span.
				if (explain.contains("((")
						&& explain.indexOf("))", explain.indexOf("((")) != -1) {
					String tag_bold = explain.substring(explain.indexOf("(("),
							explain.indexOf("))", explain.indexOf("((")) + 2);
					explain = explain.replace(tag_bold, "");
					tag3 = tag_bold.replace("((", "").replace("))", "");
				}
				// The arguments are the result, the three tags, the stripped explanation, the
				// audio URL, a fixed false, the question count and the selected position as text.
				checkListener.execute(isTrue, tag, tag2, tag3,
						explain, audio_url, false,
						content.getCountQuestion(),
						String.valueOf(selectPos));
			} else {
				// Without an explanation, the tags and explanation text are sent as empty strings.
				checkListener.execute(isTrue, tag, tag2, tag3,
						"", audio_url, false,
						content.getCountQuestion(),
						String.valueOf(selectPos));
			}
		}, 0.96f);
			break;
			case R.id.layout_speaker :
				// The speaker replays at the current speed, and only when there is audio and the
				// audio-lesson preference is on.
				if (audio_url != null && !audio_url.isEmpty() && Preference
						.getInstance(activity).isAudioLesson()) {
					if (isSpeedSlow) {
						GlobalHelper.playAudioSlow(activity, audio_url, 0.7f,
								onStartAudio, onFinishAudio);
					} else {
						GlobalHelper.playAudio(audio_url, onStartAudio,
								onFinishAudio);
					}
				}
				break;
			case R.id.btn_speed :
				setSpeed(!isSpeedSlow);
				break;
		}
	}

	/**
	 * With countPlayAudio at -1, both sides show frame 0 and the loop ends. Otherwise it shows
	 * frame (count % 9) + 1, so frames 1 to 9 cycle. A count of 10 gives 10 % 9 = 1, which shows
	 * frame 2. It then reschedules itself after 100 ms.
	 */
	private void replaceImageSpeaker() {
		if (countPlayAudio == -1) {
			iv_wave_left.setImageDrawable(ic_wave_left_0);
			iv_wave_right.setImageDrawable(ic_wave_right_0);
			return;
		}

		switch (countPlayAudio % 9) {
			case 0 :
				iv_wave_left.setImageDrawable(ic_wave_left_1);
				iv_wave_right.setImageDrawable(ic_wave_right_1);
				break;
			case 1 :
				iv_wave_left.setImageDrawable(ic_wave_left_2);
				iv_wave_right.setImageDrawable(ic_wave_right_2);
				break;
			case 2 :
				iv_wave_left.setImageDrawable(ic_wave_left_3);
				iv_wave_right.setImageDrawable(ic_wave_right_3);
				break;
			case 3 :
				iv_wave_left.setImageDrawable(ic_wave_left_4);
				iv_wave_right.setImageDrawable(ic_wave_right_4);
				break;
			case 4 :
				iv_wave_left.setImageDrawable(ic_wave_left_5);
				iv_wave_right.setImageDrawable(ic_wave_right_5);
				break;
			case 5 :
				iv_wave_left.setImageDrawable(ic_wave_left_6);
				iv_wave_right.setImageDrawable(ic_wave_right_6);
				break;
			case 6 :
				iv_wave_left.setImageDrawable(ic_wave_left_7);
				iv_wave_right.setImageDrawable(ic_wave_right_7);
				break;
			case 7 :
				iv_wave_left.setImageDrawable(ic_wave_left_8);
				iv_wave_right.setImageDrawable(ic_wave_right_8);
				break;
			case 8 :
				iv_wave_left.setImageDrawable(ic_wave_left_9);
				iv_wave_right.setImageDrawable(ic_wave_right_9);
				break;
		}
		countPlayAudio++;
		new Handler().postDelayed(this::replaceImageSpeaker, 100);
	}

	/**
	 * Shows the slow label when the slow speed is chosen and the normal label otherwise, then
	 * replays right away. countPlayAudio is reset to -1 so the next start callback begins the wave
	 * loop again.
	 */
	private void setSpeed(boolean speed) {
		isSpeedSlow = speed;
		btn_slow.setVisibility(speed ? VISIBLE : GONE);
		btn_normal.setVisibility(speed ? GONE : VISIBLE);

		if (audio_url != null && !audio_url.isEmpty() && Preference
				.getInstance(activity).isAudioLesson()) {
			countPlayAudio = -1;
			if (speed) {
				GlobalHelper.playAudioSlow(activity, audio_url, 0.7f,
						onStartAudio, onFinishAudio);
			} else {
				GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
			}
		}
	}

	/**
	 * The -1 check keeps a start callback from starting the wave loop when the counter is already
	 * running.
	 */
	private final VoidCallback onStartAudio = () -> {
		if (countPlayAudio == -1) {
			countPlayAudio = 0;
			replaceImageSpeaker();
		}
	};

	/**
	 * Setting -1 makes the next wave tick show frame 0 and stop. The scroll to the bottom is
	 * posted so it runs after pending layout.
	 */
	private final VoidCallback onFinishAudio = () -> {
		countPlayAudio = -1;
		scroll_view.post(new Runnable() {
			@Override
			public void run() {
				scroll_view.fullScroll(View.FOCUS_DOWN);
			}
		});
	};

	@Override
	public void onLessonEvent(EventLessonHelper event) {
		super.onLessonEvent(event);
		if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
			if (wordAnswerAdapter != null) {
				wordAnswerAdapter.setScript(Preference.getInstance(activity)
						.isShowJapanese(), Preference
								.getInstance(activity).isShowHira(),
						Preference
								.getInstance(activity).isShowRo());
			}
		}
	}

	/**
	 * Only positions with a bound holder are closed; findViewHolderForAdapterPosition gives null
	 * for items that are off screen, and those are skipped.
	 */
	public void closeActionMode() {
		if (wordAnswerAdapter != null) {
			for (int i = 0; i < wordAnswerAdapter.getItemCount(); i++) {
				WordAnswerAdapter.ViewHolder holder = (WordAnswerAdapter.ViewHolder) (rv_answer
						.findViewHolderForAdapterPosition(i));
				if (holder != null) {
					holder.closeActionMode();
				}
			}
		}
	}
}
