/*
 * Shows one answered practice question: its text, a button that plays the question audio, and a
 * list of answer rows marked with the user's choice and the correct answer. onCreate reads the
 * question id and a JSON-encoded Content from the arguments. onCreateView inflates the layout and
 * builds the binding. onViewCreated then fills the views from content and wires the click
 * callbacks. The callback objects in this package read and write the public fields here, such as
 * audioQuestionPath, audioAnswers, chosenIndex and hintState, so they depend on onViewCreated
 * having run first.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.helpers.StringHelpers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import answer.ui.AnswerAdapter;
import app.telveno.OpenFragment;
import app.ui.binding.FragmentAnswerBinding;
import com.google.gson.reflect.TypeToken;
import app.support3.AppHelpers;
import com.google.gson.Gson;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;

import java.util.ArrayList;
import java.util.List;

public class AnswerQuestionFragment extends OpenFragment {

	/**
	 * Target of showExplain calls; it is not assigned in this class, and callers skip the call
	 * while it is null.
	 */
	public AnswerQuestionActivity listener;
	public FragmentAnswerBinding binding;
	/**
	 * questionId comes from the ID argument; audioQuestionPath is resolved in onViewCreated, and
	 * an empty value disables question playback.
	 */
	public String questionId, audioQuestionPath;
	/**
	 * Set in onAttach only when the host is an AnswerQuestionActivity, and cleared in onDetach.
	 */
	public AnswerQuestionActivity activity;
	/**
	 * Index of the user's choice parsed from content, or -1 when it is missing or not a number.
	 */
	public int chosenIndex = -1;
	public AnswerAdapter adapter;
	/**
	 * Raw list of answer audio entries, index-aligned with the answer rows; answerCount holds its
	 * size for bounds checks.
	 */
	public List audioAnswers;
	public int answerCount;
	/**
	 * -1 means the sound icon is at rest; any other value is the frame counter that
	 * updateHintImage advances.
	 */
	public int hintState = -1;
	public Content content;
	/**
	 * The listener handles answer-row taps and the note button. The two tasks are passed to
	 * playAudio as start and end callbacks that begin and end the icon animation.
	 */
	public final AnswerFragmentListener answerFragmentListener = new AnswerFragmentListener(this);
	public final AnswerFragmentTask playStartTask = new AnswerFragmentTask(this, 2);
	public final AnswerFragmentTask playEndTask = new AnswerFragmentTask(this, 3);

	/**
	 * At rest (-1), this shows the resting icon and stops. Otherwise it advances hintState, shows
	 * one of three frames picked by hintState % 3, and posts a RunnableDispatcher 200 ms later.
	 */
	public final void updateHintImage() {
		if (hintState == -1) {
			((ImageButton) binding.flowLayout).setImageResource(R.drawable.ic_sound_1);
			return;
		}
		// Steps through the three sound icon frames
		hintState++;
		// Example: the start task sets hintState to 1, so the first call makes it 2 and shows
		// ic_sound_1. The next call gives 3 % 3 = 0 and shows ic_sound, then 4 % 3 = 1 shows
		// ic_sound_2.
		int rotation = hintState % 3;
		if (rotation == 0) {
			((ImageButton) binding.flowLayout).setImageResource(R.drawable.ic_sound);
		} else if (rotation == 1) {
			((ImageButton) binding.flowLayout).setImageResource(R.drawable.ic_sound_2);
		} else if (rotation == 2) {
			((ImageButton) binding.flowLayout).setImageResource(R.drawable.ic_sound_1);
		}

		// new Handler() binds to the calling thread's looper, so the delayed task runs on that
		// same thread.
		new Handler().postDelayed(new RunnableDispatcher(this, 7), 200L);
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// Any other host leaves activity null, and it is later passed as null to resolveAudioPath.
		if (context instanceof AnswerQuestionActivity) {
			activity = (AnswerQuestionActivity) context;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments holding a parseable JSON_CONTENT, content stays null and
		// onViewCreated leaves the views unfilled.
		if (getArguments() != null) {
			questionId = getArguments().getString("ID");

			String jsonContent = getArguments().getString("JSON_CONTENT");
			// A missing or empty JSON string leaves content null while questionId stays set.
			if (jsonContent == null || jsonContent.isEmpty()) {
				content = null;
				return;
			}
			try {
				Gson gson = new Gson();
				content = gson.fromJson(jsonContent, TypeToken.get(Content.class));
			} catch (com.google.gson.JsonSyntaxException e) {
				content = null;
				return;
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_answer, container, false);
		// i always holds the id of the last lookup, so the exception below names the view that was
		// missing.
		int i = R.id.text_note;
		TextButton textNote = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
		if (textNote != null) {
			ImageButton imageVoice = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i = R.id.image_voice);
			if (imageVoice != null) {
				RecyclerView recyclerWords = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i = R.id.recycler_words);
				if (recyclerWords != null) {
					NestedScrollView scrollViewAnswer = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, i = R.id.scrollViewAnswer);
					if (scrollViewAnswer != null) {
						TextView textAnswer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i = R.id.text_answer);
						if (textAnswer != null) {
							ConstraintLayout root = (ConstraintLayout) view;
							RelativeButton relativeQuestion = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i = R.id.relative_question);
							if (relativeQuestion != null) {
								binding = new FragmentAnswerBinding(root, textNote, imageVoice, recyclerWords, scrollViewAnswer, textAnswer, relativeQuestion, 16);
								return root;
							}
						}
					}
				}
			}
		}
		// Any required view absent from fragment_answer fails fast, with its resource name in the
		// message.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Content content = this.content;
		// Without parsed content the views stay as inflated and no callbacks are attached.
		if (content == null) {
			return;
		}
		Float cornerRadius = 20.0F;

		int questionBg = AppTheme.getInstance().getColor2("color_question_title_bg");
		// A theme color of 0 counts as unset and falls back to a fixed color chosen by the theme
		// preference, where value 0 selects the first one.
		if (questionBg != 0) {
			((RelativeButton) binding.furiganaCard).setBackground(DrawableHelper.rectangleAtt(getContext(), questionBg, cornerRadius));
		} else {
			String color = (AppPreferences.getInstance().getThemeValue() == 0) ? "#EAF4E0" : "#404040";
			((RelativeButton) binding.furiganaCard).setBackground(DrawableHelper.rectangle(getContext(), color, cornerRadius));
		}

		TextButton textNote = (TextButton) binding.textButton;
		Context ctx = getContext();
		boolean correct = content.isCorrect();
		// The note button's background color depends on whether the answer was correct.
		PracticeHelpers.applyButtonBackground(correct ? R.color.correct_practice : 2131099768, ctx, cornerRadius, textNote);

		TextView textAnswer = (TextView) binding.meaningText;
		String textQuestion = content.getTextQuestion() == null ? "" : content.getTextQuestion();
		textAnswer.setText(textQuestion);
		((TextView) binding.meaningText).setTextSize(StringHelpers.offsetByCounter(15));

		AnswerQuestionActivity activity = this.activity;
		String questionId = this.questionId;
		String audioQuestion = content.getAudioQuestion();
		// The resolved path is what AnswerFragmentTask later checks for emptiness before playing.
		audioQuestionPath = HeyJapanHelper.resolveAudioPath(questionId, AppPreferences.getInstance().getValueVoice(), activity, audioQuestion);

		// Null lists from content become empty lists, so their counts are 0 and the loop below
		// never indexes into null.
		List<String> listAnswer = content.getAnswer() == null ? new ArrayList<>() : content.getAnswer();
		int countAnswer = listAnswer.size();
		List<String> listRomaji = content.getRomanjiAnswer() == null ? new ArrayList<>() : content.getRomanjiAnswer();
		int countRomaji = listRomaji.size();
		List<String> listKanji = content.getKanaAnswer() == null ? new ArrayList<>() : content.getKanaAnswer();
		int countKanji = listKanji.size();
		// audioAnswers and answerCount feed the bounds check in
		// AnswerFragmentListener.onIndexSelected.
		audioAnswers = content.getAudioAnswer() == null ? new ArrayList<>() : content.getAudioAnswer();
		answerCount = audioAnswers.size();

		ArrayList models = new ArrayList();
		// One row is built per answer. The kana and romaji lists may be shorter, and missing
		// entries become empty strings; e.g. with 3 answers and 2 romaji, the third row gets
		// romaji "".
		for (int i = 0; i < countAnswer; i++) {
			String kanji = "";
			String answer = listAnswer.get(i);
			// Replaces the particle が with は in this known sentence
			if (answer.equals("彼女が東京へ来たことがあります。")) {
				answer = "彼女は東京へ来たことがあります。";
			}

			if (countKanji > i) {
				kanji = listKanji.get(i);
			}

			String romaji = "";
			if (countRomaji > i) {
				romaji = listRomaji.get(i);
			}
			models.add(new WordAnswerObject(answer, kanji, romaji, i));
		}

		((RecyclerView) binding.furiganaTextView).setHasFixedSize(true);
		((RecyclerView) binding.furiganaTextView).setNestedScrollingEnabled(false);
		((RecyclerView) binding.furiganaTextView).setLayoutManager(new LinearLayoutManager(getContext()));
		boolean romaji = AppPreferences.getInstance().isShowRomaji();
		boolean kana = AppPreferences.getInstance().isShowKana();
		boolean color = AppPreferences.getInstance().isShowColor();
		// The adapter gets the shared answerFragmentListener for row selections, along with the
		// three display preferences.
		adapter = new AnswerAdapter(models, true, answerFragmentListener, romaji, kana, color);
		((RecyclerView) binding.furiganaTextView).setAdapter(adapter);
		try {
			// Integer.parseInt throws NumberFormatException for null as well as for non-numeric
			// text, so both cases end up as -1.
			chosenIndex = Integer.parseInt(content.getYourChoose());
		} catch (NumberFormatException e) {
			chosenIndex = -1;
		}
		int correctAnswerIndex = -1;
		try {
			// Only the first entry of the correct-answer list is used for marking rows.
			if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()) {
				correctAnswerIndex = Integer.parseInt(content.getCorectAnswer().get(0));
			}
		} catch (NumberFormatException e) {
			correctAnswerIndex = -1;
		}
		// Either index may be -1 when its source value is missing or not numeric.
		adapter.setRange(chosenIndex, correctAnswerIndex);

		((ImageButton) binding.flowLayout).applyStyle(new AnswerFragmentTask(this, 0));
		((RelativeButton) binding.furiganaCard).applyStyle(new AnswerFragmentTask(this, 1));
		((TextButton) binding.textButton).applyStyle(new AnswerFragmentListener(this));
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// Dropping the reference keeps the fragment from holding the activity after it detaches.
		activity = null;
	}
}
