/*
 * Shows one answered word-ordering question: onCreate parses the Content JSON from the arguments,
 * and onViewCreated splits the question text into <p>-tagged and plain parts and renders them as
 * word views in flowThree. It then puts the shuffled answer chips in flowTwo and replays the saved
 * choice into flowOne, coloured right or wrong. Calls must run in lifecycle order: onAttach keeps
 * the host activity, onCreate fills content, onCreateView sets binding, and only then can
 * onViewCreated and buildQuestionViews run. A LessonEvent of type 4 re-applies the current
 * script-mode preferences to every built view without rebuilding them.
 */
package com.belmevex.heyjapan.fragment.answer;

import events.FragmentLifecycleObserver;
import events.LessonEvent;
import app.lesson.question2.AnswerCallback;
import app.furigana.WordItemView;
import app.furigana.WordItemView2;
import app.holder.CharUtils;
import app.telveno.OpenFragment;
import app.support3.AppHelpers;
import app.helpers.StringHelpers;
import app.callbacks3.IdTextListener;
import com.belmevex.heyjapan.listener.FlowCallback;
import app.ui.binding.ScrollFlowBinding;
import org.greenrobot.eventbus.Subscribe;
import app.util2.ColorCompat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActionCallback;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

public class AnswerQuestionFragment3 extends OpenFragment {

	/**
	 * Set in onAttach only when the host is an AnswerQuestionActivity and cleared in onDetach; the
	 * restore code in onViewCreated passes it to ColorCompat as the colour context.
	 */
	public AnswerQuestionActivity answerActivity;
	public AnswerQuestionActivity listener;
	/**
	 * The three part lists are replaced in onViewCreated and read by index, so part i of the
	 * question pairs with part i of the kana and romaji when those lists are long enough.
	 */
	public ArrayList<String> questionParts = new ArrayList<>();
	public ArrayList<String> kanaParts = new ArrayList<>();
	public ArrayList<String> romajiParts = new ArrayList<>();
	/**
	 * Every question word view built for flowThree; buildQuestionViews appends to it, so it must
	 * already be non-null when that method runs.
	 */
	public ArrayList<WordItemView2> questionViews;
	public Content content;
	/**
	 * Indexed by the answer's position in content.getAnswer(); null or empty answers leave a null
	 * slot, and saved choices are read as positions into this array.
	 */
	public WordItemView[] answerViews;
	public ArrayList<WordItemView> selectedViews;
	/**
	 * Counts the views built in a row for a highlighted part and goes back to 0 whenever a plain
	 * part's view is built.
	 */
	public int rubyIndex = 0;
	public String questionId, audioPath;
	public ScrollFlowBinding binding;

	public AnswerQuestionFragment3() {
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// With any other host, answerActivity stays null.
		if (context instanceof AnswerQuestionActivity) {
			answerActivity = (AnswerQuestionActivity) context;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The observer is registered before the arguments are read, so it is in place even when
		// there is no content.
		getLifecycle().addObserver(new FragmentLifecycleObserver(this));
		if (getArguments() != null){
			questionId = getArguments().getString("ID");
			String json = getArguments().getString("JSON_CONTENT");
			// Null or empty JSON, or JSON that Gson cannot parse, leaves content null, and
			// onViewCreated then returns before building anything.
			if (json == null || json.isEmpty()) {
				content = null;
			} else {
				try {
					Gson gson = new Gson();
					content = gson.fromJson(json, Content.class);
				} catch (JsonParseException e) {
					content = null;
				}
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without attaching it to the container, and the binding is kept
		// because onViewCreated and cycleHintImage both reach views through it.
		binding = ScrollFlowBinding.bind(inflater.inflate(R.layout.scroll_flow, container, false));
		return binding.getRoot();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		answerActivity = null;
	}

	@Subscribe
	public void onLessonEvent(LessonEvent lessonEvent) {
		// Only type 4 is handled; it pushes the current script-mode preferences into each built
		// view so a display-mode change shows at once.
		switch (lessonEvent.type) {
			case 4:
				if (questionViews != null && !questionViews.isEmpty()) {
					for (WordItemView2 question : questionViews) {
						question.bindViews();
					}
				}
				if (answerViews != null && answerViews.length > 0) {
					for (WordItemView answer : answerViews) {
						// empty answers leave their slot without a view
						if (answer != null) {
							answer.refreshDependingOnTypeDisplay(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
						}
					}
				}
				if (selectedViews != null && !selectedViews.isEmpty()) {
					for (WordItemView answer : selectedViews) {
						// No null check is needed here because selectedViews only ever receives
						// newly built views.
						answer.refreshDependingOnTypeDisplay(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
					}
				}
				break;
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Returning on null leaves every list and view field unset, which is why onLessonEvent
		// checks each one for null.
		Content content = this.content;
		if (content == null) {
			return;
		}

		binding.subtitleText.setVisibility(
				AppPreferences.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE
		);

		// A themed colour of 0 counts as unset, and then a fixed colour is chosen by whether the
		// theme value is 0.
		int colorBgStatus = AppTheme.getInstance().getColor2("color_question_title_bg");
		float cornerRadius = 20f;
		if (colorBgStatus != 0) {
			binding.actionButton.setBackground(DrawableHelper.rectangleAtt(getContext(), colorBgStatus, cornerRadius));
		} else {
			String defaultColor = AppPreferences.getInstance().getThemeValue() == 0
					? "#EAF4E0" : "#404040";
			binding.actionButton.setBackground(DrawableHelper.rectangle(getContext(), defaultColor, cornerRadius));
		}
		// The close button's background shows whether the saved answer was correct.
		binding.closeButton.setBackground(DrawableHelper.rectangle(
				getContext(),
				content.isCorrect() ? R.color.color_correct : R.color.color_wrong,
				cornerRadius
		));
		audioPath = PracticeHelpers.resolveLocalizedText(getContext(), questionId, content.getAudioQuestion());

		// TÁCH CÂU HỎI
		String parts = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
		String partsKana = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
		String partsRomaji = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
		// If any of the three texts contains 。, each one without it gets one at its end. For
		// example, question 私は with kana わたしは。 becomes 私は。.
		if (parts.contains("。") || partsKana.contains("。") || partsRomaji.contains("。")) {
			if (!parts.contains("。")) {
				parts += "。";
			}
			if (!partsKana.contains("。")) {
				partsKana += "。";
			}
			if (!partsRomaji.contains("。")) {
				partsRomaji += "。";
			}
		}
		questionParts = new ArrayList<>();
		kanaParts = new ArrayList<>();
		romajiParts = new ArrayList<>();
		questionViews = new ArrayList<>();
		// Tính toán độ dài của câu hỏi (loại bỏ các thẻ <p>)
		String _parts = parts.replaceAll("<[^>]*>", "");
		int questionLength = _parts.trim().length();
		// Tạo dấu hỏi dựa trên độ dài của câu hỏi
		StringBuilder questionMark = new StringBuilder();
		for (int i = 0; i < questionLength; i++) {
			questionMark.append("_");
		}
		binding.titleText.setText(questionMark + " ?");
		// The loop runs while both tags remain. Each pass reassigns parts from the helpers, which
		// append pieces to questionParts, so the loop ends only because substringAfter removes
		// text through the first </p>. Tagged pieces keep their tags, which is how they are
		// recognised as highlighted later.
		while (parts.contains("<p>") && parts.contains("</p>")) {
			// Tìm vị trí của thẻ mở <p> và đóng </p>
			if (parts.indexOf("<p>") != 0) {
				parts = StringHelpers.cutBeforeTag(parts,
						"<p>",
						0,
						questionParts,
						"<p>");
			}
			int ruleLength = "</p>".length();
			PracticeHelpers.addSubstring(parts,
					"</p>",
					ruleLength,
					0,
					questionParts);
			parts = StringHelpers.substringAfter(parts, "</p>", ruleLength);
		}
		// The untagged tail, or the whole text when there are no tags, becomes the last part; an
		// empty tail adds nothing.
		if (!parts.isEmpty()) {
			questionParts.add(parts);
		}
		// The kana and romaji are split the same way, but their part counts may differ from the
		// question's, which the index guards below allow for.
		while (partsKana.contains("<p>") && partsKana.contains("</p>")) {
			// Tìm vị trí của thẻ mở <p> và đóng </p>
			if (partsKana.indexOf("<p>") != 0) {
				partsKana = StringHelpers.cutBeforeTag(partsKana,
						"<p>",
						0,
						kanaParts,
						"<p>");
			}
			int ruleLength = "</p>".length();
			PracticeHelpers.addSubstring(partsKana,
					"</p>",
					ruleLength,
					0,
					kanaParts);
			partsKana = StringHelpers.substringAfter(partsKana, "</p>", ruleLength);
		}
		if (!partsKana.isEmpty()) {
			kanaParts.add(partsKana);
		}
		while (partsRomaji.contains("<p>") && partsRomaji.contains("</p>")) {
			// Tìm vị trí của thẻ mở <p> và đóng </p>
			if (partsRomaji.indexOf("<p>") != 0) {
				partsRomaji = StringHelpers.cutBeforeTag(partsRomaji,
						"<p>",
						0,
						romajiParts,
						"<p>");
			}
			int ruleLength = "</p>".length();
			PracticeHelpers.addSubstring(partsRomaji,
					"</p>",
					ruleLength,
					0,
					romajiParts);
			partsRomaji = StringHelpers.substringAfter(partsRomaji, "</p>", ruleLength);
		}
		if (!partsRomaji.isEmpty()) {
			romajiParts.add(partsRomaji);
		}
		// questionViews was just assigned, so this branch always runs; clearing both the list and
		// flowThree makes a second call replace the old views instead of adding to them.
		if (questionViews != null) {
			questionViews.clear();
			binding.flowThree.removeAllViews();
			int lengthParts = questionParts.size();
			int lengthKanaParts = kanaParts.size();
			int lengthRomajiParts = romajiParts.size();
			AppServiceHolder tokenizeService = AppServiceHolder.getInstance();
			// Without the tokenizer service, words are built from ruby groups and single kana
			// rather than from tokens.
			if (tokenizeService == null) {
				for (int i = 0; i < lengthParts; i++) {
					boolean isHighlight = false;
					String p = questionParts.get(i);
					// A part that still holds both tags is a highlighted segment and becomes one
					// view with its tags stripped.
					if (p.contains("<p>") && p.contains("</p>")) {
						isHighlight = true;
						p = p.replace("<p>", "").replace("</p>", "");
					}
					String k = "";
					// A kana or romaji part missing for index i is taken as an empty string.
					if (lengthKanaParts > i) {
						k = kanaParts.get(i);
						k = k.replace("<p>", "").replace("</p>", "");
					}
					String r = "";
					if (lengthRomajiParts > i) {
						r = romajiParts.get(i);
						// Spaces are removed so that the romaji can be matched against readings by
						// plain contains and indexOf.
						r = r.replace("<p>", "").replace("</p>", "").replace(" ", "");
					}

					if (!isHighlight) {
						// With no kana, the trimmed question part is used as is; otherwise the
						// ruby text comes from the helper applied to k and p. Text with no ruby
						// tag is wrapped so the whole of it forms one group.
						String text = k.isEmpty() ? p.trim() : StringHelpers.decodeTrimAndReplace(k, p.trim(), "<rt></rt>", "");
						if (!text.contains("<ruby>")) {
							text = "<ruby>" + text + "</ruby>";
						}
						String regex = "<ruby>.*?</ruby>";
						// The non-greedy pattern yields each <ruby>…</ruby> group in order.
						Matcher matcher = Pattern.compile(regex).matcher(text);
						String element = "";
						while (matcher.find()) {
							String output = PracticeHelpers.replaceGroup(matcher,
									"<ruby>", "",
									"</ruby>", "");
							// For a group with a reading, the text before <rt> is the kanji and
							// the text inside <rt> is the reading. Romaji comes from the reading,
							// or from the kanji when the reading is empty, and is then cut from
							// the front of r. For example, r "watashiwa" minus "watashi" leaves
							// "wa" for later words.
							if (output.contains("<rt>") && output.contains("</rt>")) {
								String kanji = output.substring(0, output.indexOf("<rt>"));
								String reading = output.substring(output.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
								String _r = DelegateHolder.getInstance().toRomaji(reading.isEmpty() ? kanji : reading).toLowerCase();
								if (r.toLowerCase().contains(_r)) {
									r = r.substring(
											r.toLowerCase().indexOf(_r) + _r.length()
									);
								}
								questionViews.add(new WordItemView2(getContext(), kanji, reading, _r, false, clickListener));
								binding.flowThree.addView(questionViews.get(questionViews.size() - 1));
							} else {
								// Characters without a reading become one view each, except that a
								// character followed by ょ, ゅ or ゃ waits so both form one element:
								// き then ょ gives きょ.
								for (int c = 0; c < output.length(); c++) {
									element += output.charAt(c);
									if (c < output.length() - 1) {
										String next = output.substring(c + 1, c + 2);
										if (next.equals("ょ") || next.equals("ゅ") || next.equals("ゃ")) {
											continue;
										}
									}
									String _r = null;
									switch (element) {
										// For っ, continue skips both the view and the reset, so it
										// joins the next character: っ then と gives っと.
										case "っ":
											continue;
										// As a particle, は is read "wa" and へ is read "e", but
										// only when the romaji still left to match starts that
										// way.
										case "は":
											_r = "ha";
											if (r.indexOf("wa") == 0) {
												_r = "wa";
											}
											break;
										case "へ":
											_r = "he";
											if (r.indexOf("e") == 0) {
												_r = "e";
											}
											break;
										// A long-vowel mark repeats the last letter of the
										// previous view's romaji (after "ko" it gives "o"). With
										// no usable previous view it stays in element and joins
										// the next character.
										case "ー":
											if (!questionViews.isEmpty()) {
												String romaji = questionViews.get(questionViews.size() - 1).getRomaji();
												if (!romaji.isEmpty()) {
													_r = romaji.charAt(romaji.length() - 1) + "";
													break;
												}
											}
											continue;
									}
									if (_r == null) {
										_r = DelegateHolder.getInstance().toRomaji(element);
									}
									// Matched romaji is cut from r so that the next search starts
									// after it.
									if (r.toLowerCase().contains(_r)) {
										r = r.substring(
												r.toLowerCase().indexOf(_r) + _r.length()
										);
									}
									questionViews.add(new WordItemView2(getContext(), element, "", _r, false, clickListener));
									binding.flowThree.addView(questionViews.get(questionViews.size() - 1));
									element = "";
								}
							}
						}
					} else {
						questionViews.add(new WordItemView2(getContext(), p, k, r, isHighlight, clickListener));
						binding.flowThree.addView(questionViews.get(questionViews.size() - 1));
					}
				}
			} else {
				// Token surfaces become the parts, and a token that is exactly 、 is attached to
				// the token before it and skipped. For example, はい, 、, そう gives はい、 and そう.
				for (int i = 0; i < lengthParts; i++) {
					boolean isHighlight = false;
					String p = questionParts.get(i);
					if (p.contains("<p>") && p.contains("</p>")) {
						isHighlight = true;
						p = p.replace("<p>", "").replace("</p>", "");
					}
					String k = "";
					if (lengthKanaParts > i) {
						k = kanaParts.get(i);
						k = k.replace("<p>", "").replace("</p>", "");
					}
					List<Token> tokens = tokenizeService.tokenize(p);
					ArrayList<String> pList = new ArrayList<>();
					for (int x = 0; x < tokens.size(); x++) {
						String surface = tokens.get(x).getSurface();
						if (x + 1 < tokens.size()) {
							String nextSurface = tokens.get(x + 1).getSurface();
							if (nextSurface.equals("、")) {
								surface = surface.concat("、");
								x++;
							}
						}
						pList.add(surface);
					}
					// romajiParts.get(i) throws when there are fewer romaji parts than question
					// parts. Any exception from here or from buildQuestionViews is reported
					// through postEvent with the question's details, and views already added for
					// that part stay.
					try {
						String r = romajiParts.get(i);
						r = r.replace(" ", "");
						buildQuestionViews(isHighlight, p, k, r, pList);
					} catch (Exception ex) {
						RetrofitRouter.getInstance().postEvent(
								content.getCountQuestion(),
								questionId,
								content.getTextQuestion(),
								content.getKind()
						);
					}
				}
			}
		}
		// Null answer lists count as empty. The loop must add exactly one entry per answer to
		// answerRK, answerRR and answerAA, because those lists are later read by index i.
		List<String> answerC = content.getAnswer();
		if (answerC == null) answerC = new ArrayList<>();
		int sizeAnswerC = answerC.size();
		List<String> answerCR = content.getRomanjiAnswer();
		if (answerCR == null) answerCR = new ArrayList<>();
		int sizeAnswerCR = answerCR.size();
		List<String> answerCK = content.getKanaAnswer();
		if (answerCK == null) answerCK = new ArrayList<>();
		int sizeAnswerCK = answerCK.size();
		List<String> answerCA = content.getAudioAnswer();
		if (answerCA == null) answerCA = new ArrayList<>();
		int sizeAnswerCA = answerCA.size();
		ArrayList<String> answerRK = new ArrayList<>();
		List<String> answerRR = new ArrayList<>();
		List<String> answerAA = new ArrayList<>();
		int e = 0;
		for (int i = 0; i < sizeAnswerC; i++) {
			String _selK = answerC.get(i);
			String answerK;
			// When the counts match, kana pairs with answers by index. Otherwise kana is handed
			// out in order only to answers that are not already kana, with e as the cursor. For
			// example, answers 私, は, 学生 with kana わたし, がくせい give わたし, "" and がくせい.
			if (sizeAnswerCK == sizeAnswerC) {
				answerK = answerCK.get(i);
			} else if (!DelegateHolder.getInstance().isKana(_selK)
					&& sizeAnswerCK > e) {
				answerK = answerCK.get(e);
				e++;
			} else {
				answerK = "";
			}
			PracticeHelpers.addReplaced(answerK, "　", "", answerRK);

			// Romaji and audio pair by index, and an entry missing at index i is taken as an empty
			// string.
			String answerR = sizeAnswerCR > i ? answerCR.get(i).replace("　", "").trim() : "";
			answerRR.add(answerR);

			String answerA = sizeAnswerCA > i ? PracticeHelpers.resolveLocalizedText(getContext(), questionId, answerCA.get(i).trim()) : "";
			answerAA.add(answerA);
		}
		// Each view keeps its original index i as its id, so the shuffle changes only the order on
		// screen, and saved choices stored as indices still find their views.
		answerViews = new WordItemView[sizeAnswerC];
		selectedViews = new ArrayList<>();
		binding.flowTwo.setListener(selectListener);
		List<Integer> indices = new ArrayList<>();
		for (int i = 0; i < sizeAnswerC; i++) {
			if (answerC.get(i) != null && !answerC.get(i).isEmpty()) {
				answerViews[i] = new WordItemView(
						getContext(),
						answerC.get(i).replace("　", "").trim(),
						answerRK.get(i),
						answerRR.get(i),
						i,
						answerListener,
						true,
						true,
						answerAA.get(i),
						AppPreferences.getInstance().isScriptMode0145(),
						AppPreferences.getInstance().isScriptMode0246(),
						AppPreferences.getInstance().isScriptMode0356());
				indices.add(i);
			}
		}

		// Xáo trộn danh sách các chỉ số
		Collections.shuffle(indices);

		// Thêm các phần tử từ danh sách chỉ số đã được xáo trộn
		for (Integer index : indices) {
			binding.flowTwo.addView(answerViews[index]);
		}

		// The saved choice is a JSON array of indices into answerViews, in the order they were
		// picked; unreadable JSON leaves it null and nothing is restored.
		List<Integer> youChoose = null;
		if (content.getYourChoose() != null && !content.getYourChoose().isEmpty()) {
			Type type = new TypeToken<ArrayList<Integer>>() {
			}.getType();
			try {
				youChoose = new Gson().fromJson(content.getYourChoose(), type);
			} catch (JsonParseException ex) {
				// an unreadable saved choice is shown as no choice
			}
		}
		if (youChoose != null && !youChoose.isEmpty()) {
			for (Integer pos : youChoose) {
				// Each restored index hides its source chip and adds a copy with selectedListener
				// to flowOne; indices whose slot is null are skipped.
				if (answerViews[pos] != null) {
					answerViews[pos].setHiddenButton(true);
					selectedViews.add(new WordItemView(
							getContext(),
							answerViews[pos].getWord(),
							answerViews[pos].getKana(),
							answerViews[pos].getRomaji(),
							pos,
							selectedListener,
							true, false,
							answerViews[pos].getAudio_url(),
							AppPreferences.getInstance().isScriptMode0145(),
							AppPreferences.getInstance().isScriptMode0246(),
							AppPreferences.getInstance().isScriptMode0356()));
					binding.flowOne.addView(selectedViews.get(selectedViews.size() - 1));
				}
			}
			// The saved choice is correct only when it has as many words as the correct answer and
			// every word matches at its position. Both sides are normalised with "." and "。" each
			// passed with an empty replacement.
			List<String> correctAnswer = content.getCorectAnswer() == null ? new ArrayList<>() : content.getCorectAnswer();
			boolean _isCorrect = false;
			if (correctAnswer.size() == selectedViews.size()) {
				_isCorrect = true;
				for (int i = 0; i < correctAnswer.size(); i++) {
					if (!PracticeHelpers.normalizeWord(selectedViews.get(i), ".", "", "。", "")
							.equals(PracticeHelpers.normalizeReplaced(correctAnswer.get(i), ".", "", "。", ""))) {
						_isCorrect = false;
						break;
					}
				}
			}
			if (!_isCorrect) {
				if (!correctAnswer.isEmpty() && selectedViews != null) {
					// Each word is coloured by whether it matches at its own position, and words
					// beyond the correct answer's length are wrong. For example, correct A, B
					// against chosen A, C, D gives green, red, red.
					for (int i = 0; i < correctAnswer.size() && i < selectedViews.size(); i++) {
						if (PracticeHelpers.normalizeWord(selectedViews.get(i), ".", "", "。", "")
								.equals(PracticeHelpers.normalizeReplaced(correctAnswer.get(i), ".", "", "。", ""))) {
							selectedViews.get(i).setTextColor(ColorCompat.getColor(answerActivity, R.color.color_correct));
						} else {
							selectedViews.get(i).setTextColor(ColorCompat.getColor(answerActivity, R.color.color_wrong));
						}
					}
					if (correctAnswer.size() < selectedViews.size()) {
						for (int i = correctAnswer.size(); i < selectedViews.size(); i++) {
							selectedViews.get(i).setTextColor(ColorCompat.getColor(answerActivity, R.color.color_wrong));
						}
					}
				}
			} else {
				// With an empty correct answer no word is coloured, even when the lengths match.
				if (!correctAnswer.isEmpty() && selectedViews != null) {
					for (int i = 0; i < selectedViews.size(); i++) {
						selectedViews.get(i).setTextColor(ColorCompat.getColor(answerActivity, R.color.color_correct));
					}
				}
			}
		}
		// Only the icon button has an action; the other two get empty ones.
		binding.iconButton.applyStyle(() -> cycleHintImage());
		binding.actionButton.applyStyle(() -> {
		});
		binding.closeButton.applyStyle(() -> {
		});
	}

	public final IdTextListener answerListener = (id, text) -> {

	};

	public final IdTextListener selectedListener = (id, text) -> {

	};

	public final FlowCallback selectListener = (index, number) -> {

	};

	/**
	 * Lookups are ignored after detach, when answerActivity is null.
	 */
	// The word views' lookup listener (WordItemView2 takes a ResultListener): GrammarLookupCallback finds the
	// grammar point of the looked-up word. The two-argument popup form moved to AnswerQuestionFragment3GrammarPopup.
	public final GrammarLookupCallback clickListener = new GrammarLookupCallback(this);

	/**
	 * While hintState is -1 this only shows the hint icon. Otherwise it advances hintState and
	 * picks the icon by hintState % 3 (0 next, 1 l1, 2 hint), then restores the hint icon 200 ms
	 * later. For example, 4 becomes 5, and 5 % 3 = 2 shows the hint.
	 */
	public final void cycleHintImage() {
		if (hintState == -1) {
			// Khởi đầu: hiện ảnh 1
			binding.iconButton.setImageResource(R.drawable.icon_question_hint);
			return;
		}
		hintState++;
		switch (hintState % 3) {
			case 0:
				binding.iconButton.setImageResource(R.drawable.ic_question_next);
				break;
			case 1:
				binding.iconButton.setImageResource(R.drawable.icon_question_l1);
				break;
			case 2:
				binding.iconButton.setImageResource(R.drawable.icon_question_hint);
				break;
		}
		new Handler().postDelayed(() -> binding.iconButton.setImageResource(R.drawable.icon_question_hint),
				200L);
	}

	/**
	 * -1 means the hint cycle has not started.
	 */
	public int hintState = -1;

	// Question audio start and end callbacks (FragmentActionTask 0 starts the hint cycle, 1 stops it and scrolls down).
	public final FragmentActionTask defaultClickListener = new FragmentActionTask(this, 0);

	public final FragmentActionTask alternateClickListener = new FragmentActionTask(this, 1);

	/**
	 * Pairs each token in vp with its part of the kana k, collecting token surfaces in froms and
	 * readings in kanas. It then works out each token's romaji by consuming it from r, and adds
	 * one WordItemView2 per pair to questionViews and flowThree. It needs binding and
	 * questionViews to be set first.
	 */
	public final void buildQuestionViews(boolean isHighlight, String q, String k, String r, ArrayList<String> vp) {
		List<String> froms = new ArrayList<>();
		List<String> kanas = new ArrayList<>();
		String questionLower, kLower, rLower;
		questionLower = q;
		kLower = k;
		rLower = r;
		if (isHighlight) {
			rLower = r.
					replace("<p>", "").
					replace("</p>", "");
		}
		// romaji handed to highlighted views, before any part is matched
		String rClean = rLower;
		int max = vp.size();
		for (int v = 0; v < max; v++) {
			String f = vp.get(v);
			// The last token takes all the kana that is left.
			if (v == max - 1) {
				kanas.add(kLower);
				kLower = "";
			} else if (kLower.contains(f) && kLower.indexOf(f) == 0) {
				kLower = StringHelpers.cutPrefix(
						f,
						kLower,
						0,
						kanas
				);
			} else {
				// Tìm chuỗi dài nhất trong kanaLower mà làm thay thế cho from
				if (v + 1 < max) {
					// The next token, extended by the question characters that follow it for as
					// long as canExtendMatch allows, serves as an anchor, and the kana before it
					// is this token's reading. For example, f 学生, next です and k がくせいです give the
					// anchor at 4 and the reading がくせい.
					String to = vp.get(v + 1);
					if (kLower.contains(to)) {
						int indexCompare = questionLower.indexOf(to);
						StringBuilder builder = new StringBuilder(to);
						int i = to.length();
						while (indexCompare + i < questionLower.length() && StringHelpers.canExtendMatch(builder,
								new StringBuilder(), questionLower, indexCompare + i, kLower)) {
							builder.append(questionLower.charAt(indexCompare + i));
							i++;
						}
						int fromIndex = 0;
						int lengthFrom = f.length();
						int indexFrom = kLower.indexOf(builder.toString(), fromIndex);
						// Nếu tìm được, mà độ dài chuỗi k từ đầu đến vị trí tìm được nhỏ hơn lengthFrom
						while (kLower.indexOf(builder.toString(), indexFrom + 1) != -1 && kLower.substring(0, indexFrom).length() < lengthFrom) {
							indexFrom = kLower.indexOf(builder.toString(), indexFrom + 1);
						}

						String prefix = kLower.substring(0, indexFrom);
						kLower = StringHelpers.cutAndRecord(prefix, kLower, prefix, kanas);
					} else {
						String fe = null;
						int indexFrom = -1;
						boolean found = false;
						// When the next token is not in the kana, f is scanned from its last
						// character for one that occurs in the kana somewhere other than the
						// start, and that character becomes the anchor.
						for (int c = f.length() - 1; c >= 0; c--) {
							fe = f.charAt(c) + "";
							if (kLower.contains(fe) && kLower.indexOf(fe) != 0) {
								// indexCompare là vị trí đầu của fe trong question
								int indexCompare = questionLower.indexOf(fe);
								StringBuilder builder = new StringBuilder(fe);
								int i = 1;
								while (indexCompare + i < questionLower.length() && StringHelpers.canExtendMatch(builder,
										new StringBuilder(), questionLower, indexCompare + i, kLower)) {
									builder.append(questionLower.charAt(indexCompare + i));
									i++;
								}
								int fromIndex = 0;
								int lengthFrom = StringHelpers.offsetOf(fromIndex, f, fe);
								indexFrom = kLower.indexOf(builder.toString(), fromIndex);
								// Nếu tìm được, mà độ dài chuỗi k từ đầu đến vị trí tìm được nhỏ hơn lengthFrom
								while (indexFrom != -1 && kLower.substring(0, indexFrom).length() < lengthFrom) {
									indexFrom = kLower.indexOf(builder.toString(), indexFrom + 1);
								}
								found = true;
								break;
							}
						}
						if (!found || indexFrom == -1) {
							// no usable match: this part is joined to the next one
							StringHelpers.appendSplit(CharUtils.toBuilder(f), vp.get(v + 1), vp, v + 1);
							// continue skips consumeMatch, so this token adds nothing to froms.
							continue;
						}
						kLower = StringHelpers.cutAt(0, indexFrom, kLower, kanas);
						StringBuilder input = new StringBuilder();
						// Mỗi khi tìm được một fe thì ta tự tạo một vp mới
						StringHelpers.appendSplit(input,
								(String) StringHelpers.buildReplacement(
										f,
										fe,
										input, vp, v + 1
								),
								vp, v + 1);
						// The kana up to the anchor was recorded for f, f is cut to the text
						// before the anchor character, and the split helpers place the rest into
						// vp at v + 1.
						f = f.substring(0, f.indexOf(fe));
					}
				} else {
					// Nếu là phần tử cuối mà không có phần tử tiếp theo thì k sẽ lấy đến hết, nhưng vẫn phải tách phần giống với f ra khỏi k
					kLower = StringHelpers.cutPrefix(
							f,
							kLower,
							0,
							kanas
					);
				}
			}
			// Sau khi f được đi qua vòng này thì ta phải remove từ này ra khỏi
			// q cũng như add từ này vào mảng kết quả
			questionLower = StringHelpers.consumeMatch(f, questionLower, froms);
		}
		// Views are built only when there are at least as many surfaces as readings, and pairs are
		// taken by index over kanas.
		if (froms.size() >= kanas.size()) {
			boolean _O = false;
			for (int _q = 0; _q < kanas.size(); _q++) {
				String _from = froms.get(_q);
				String _kana = kanas.get(_q);
				String _word = _kana;
				// An empty reading falls back to the surface for the romaji lookup.
				if (_kana.isEmpty()) {
					_word = _from;
				}
				String _r = null;
				// は becomes "wa" only when the romaji left starts with wa, and へ stays "e" only
				// when it starts with e.
				switch (_word) {
					case "は":
						_r = "ha";
						if (rLower.indexOf("wa") == 0) {
							_r = "wa";
						}
						break;
					case "へ":
						_r = "e";
						if (rLower.indexOf("e") != 0) {
							_r = "he";
						}
						break;
				}
				if (_r == null) {
					_r = DelegateHolder.getInstance().toRomaji(_word);
				}
				// The flag set by a word ending in っ changes only the next word's romaji, through
				// joinPair, and is then cleared.
				if (_O) {
					_r = StringHelpers.joinPair(0, _r, _r, new StringBuilder());
					_O = false;
				}
				// For each listed character, the helper is applied to the remaining romaji, and
				// for some also to the word's romaji, with a fixed reading.
				for (int a = 0; a < _word.length(); a++) {
					String _char = StringHelpers.charAtAsString(a, _word);
					switch (_char) {
						case "っ":
							if (a == _word.length() - 1) {
								_O = true;
							}
							break;
						case "き":
							rLower = PracticeHelpers.replaceMapped(_char, rLower, "ki");
							break;
						case "人":
							rLower = PracticeHelpers.replaceMapped(_char, rLower, "hito");
							_r = PracticeHelpers.replaceMapped(_char, _r, "hito");
							break;
						case "働":
							rLower = PracticeHelpers.replaceMapped(_char, rLower, "hatara");
							_r = PracticeHelpers.replaceMapped(_char, _r, "hatara");
							break;
						case "日":
							rLower = PracticeHelpers.replaceMapped(_char, rLower, "ou");
							_r = PracticeHelpers.replaceMapped(_char, _r, "ou");
							break;
						case "昨":
							rLower = PracticeHelpers.replaceMapped(_char, rLower, "kin");
							_r = PracticeHelpers.replaceMapped(_char, _r, "kin");
							break;
						case "私":
							rLower = PracticeHelpers.replaceMapped(_char, rLower, "watashi");
							break;
					}
				}
				// Found romaji is consumed through replaceAt at its first case-insensitive
				// position. When it is not found, a word with は retries with ha and wa swapped,
				// and a word with ー rebuilds its romaji one segment at a time.
				if (rLower.toLowerCase().indexOf(_r) >= 0) {
					rLower = StringHelpers.replaceAt(_r,
							rLower.toLowerCase().indexOf(_r),
							rLower);
				} else {
					if (_kana.contains("は")) {
						if (rLower.toLowerCase().indexOf(_r.replace("ha", "wa")) >= 0) {
							_r = _r.replace("ha", "wa");
							rLower = StringHelpers.replaceAt(_r,
									rLower.toLowerCase().indexOf(_r),
									rLower);
						} else if (rLower.toLowerCase().indexOf(_r.replace("wa", "ha")) >= 0) {
							_r = _r.replace("wa", "ha");
							rLower = StringHelpers.replaceAt(_r,
									rLower.toLowerCase().indexOf(_r),
									rLower);
						}
					} else if (_kana.contains("ー")) {
						StringBuilder sb = new StringBuilder();
						for (String part : _kana.split("ー")) {
							sb.append(DelegateHolder.getInstance().toRomaji(part));
							int index = _kana.indexOf(part);
							if (index + part.length() < _kana.length() && _kana.charAt(index + part.length()) == 'ー') {
								if (index + part.length() > 0) {
									// The character returned by charFromEnd decides what happens:
									// for a, i, e or o that vowel is appended again, and anything
									// else goes to appendVowelFallback.
									switch (AppHelpers.charFromEnd(1, sb)) {
										case 'a':
											sb.append('a');
											break;
										case 'i':
											sb.append('i');
											break;
										case 'e':
											sb.append('e');
											break;
										case 'o':
											sb.append('o');
											break;
										default:
											StringHelpers.appendVowelFallback(sb, 1, DelegateHolder.getInstance());
											break;
									}
								}
							}
						}
						_r = sb.toString();
						if (rLower.toLowerCase().indexOf(_r) >= 0) {
							rLower = StringHelpers.replaceAt(_r,
									rLower.toLowerCase().indexOf(_r),
									rLower);
						}
					}
				}
				// Once the fragment has no context, building stops and the remaining pairs get no
				// views.
				if (getContext() == null) {
					return;
				}
				// A highlighted view also receives the whole part, its kana, the unconsumed romaji
				// and the running rubyIndex.
				if (isHighlight) {
					questionViews.add(new WordItemView2(
							getContext(), _from, _kana, _r, clickListener,
							q, k, rClean, rubyIndex
					));
					rubyIndex++;
				} else {
					rubyIndex = 0;
					questionViews.add(new WordItemView2(getContext(), _from, _kana, _r, false, clickListener, rubyIndex));
				}
				binding.flowThree.addView(questionViews.get(questionViews.size() - 1));
			}
		}
	}
}
