package com.belmevex.heyjapan.new_jlpt.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.heyjapan.activity.exam.AnswerLoadListener;
import com.belmevex.heyjapan.activity.exam.ExamScoreListener;
import com.belmevex.heyjapan.listener.Integer2Callback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.new_jlpt.ChoiceQuestionCallback2;
import com.belmevex.heyjapan.new_jlpt.GrammarAnalysCallback;
import com.belmevex.heyjapan.new_jlpt.WordReviewListener;
import com.belmevex.heyjapan.new_jlpt.model.PartContent;
import com.belmevex.heyjapan.new_jlpt.model.PartNew;
import com.belmevex.heyjapan.new_jlpt.model.Question;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResultExamJLPT;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.callbacks3.ActionCallback;
import app.callbacks3.ValueListener;
import app.log.CronetDownloader;
import app.telveno.OpenFragment;
import app.ui.screens.TabPagerAdapter;
import listeners.ChoiceSelectionListener;
import listeners.CompletionListener;
import listeners.LoadListener;

/**
 * What the three part pages of a JLPT test share: one part of the exam (vocabulary, grammar and
 * reading, or listening) shown as a pager of QuestionFragment pages, one page per question.
 * kind tells the part apart in the shared helpers: 0 is JLPTTestOneFragment, 1 JLPTTestThreeFragment
 * and 2 JLPTTestTwoFragment.
 */
public abstract class JLPTTestPartFragment extends OpenFragment {

    /** The questions of the part, in the order their answers are keyed in answerState. */
    public static final class TestData {
        public final PartNew part;
        public final ArrayList<Question> questions = new ArrayList<>();

        public TestData(PartNew part) {
            this.part = part;
            if (part != null && part.getContent() != null) {
                for (PartContent content : part.getContent()) {
                    if (content.getQuestions() != null) {
                        questions.addAll(content.getQuestions());
                    }
                }
            }
        }
    }

    public final int kind;
    public ViewPager viewPager;
    public ProgressBar pb_loading;

    public boolean isHistory;
    /** The part's index among the exam's parts, the key of its answers in the result. */
    public int section;
    /** The part page the exam screen shows now. */
    public int selectedPage;
    public boolean isPageSelected;
    public int correctAnswerNumber;
    public boolean isResume;
    public int resumePosition;
    /** The question page shown now. */
    public int currentPosition;
    public boolean loaded = false;
    /** Downloads of a question's files are tried again while this is above zero. */
    public int retriesLeft = 10;

    public TestData testData;
    public ObjectResultExamJLPT.ObjectAnswerJLPT answerState;
    public ArrayList<QuestionFragment> questionFragments;

    public ValueListener testActionListener;
    public ExamScoreListener scoreListener;
    public AnswerLoadListener answerLoadListener;
    public Integer2Callback scrollCallback;
    public ChoiceQuestionCallback2 answerCallback;
    public StringCallback speakerListener;
    public StringCallback clickDetailListener;

    protected JLPTTestPartFragment(int kind) {
        this.kind = kind;
    }

    /**
     * Fills the arguments and the exam screen's callbacks of a new part page. The word, grammar and
     * choice callbacks are passed on in the shape the question pages report them.
     */
    protected static <T extends JLPTTestPartFragment> T setup(T fragment, boolean isHistory, int posViewpager,
                                                             int posChild, int maxPoint, String contentJson,
                                                             String answerJson, int section, Integer2Callback scrollCallback,
                                                             ChoiceQuestionCallback2 answerCallback,
                                                             WordReviewListener detailWordListener,
                                                             StringCallback speakerListener,
                                                             StringCallback clickDetailListener,
                                                             GrammarAnalysCallback grammarCallback) {
        Bundle args = new Bundle();
        args.putBoolean("IS_HISTORY", isHistory);
        args.putInt("POS_VIEWPAGER", posViewpager);
        args.putInt("POS_CHILD", posChild);
        args.putInt("MAX_POINT", maxPoint);
        args.putString("CONTENT_JSON", contentJson);
        args.putString("ANSWER_JSON", answerJson);
        args.putInt("SECTION", section);
        fragment.setArguments(args);
        fragment.scrollCallback = scrollCallback;
        fragment.answerCallback = answerCallback;
        fragment.speakerListener = speakerListener;
        fragment.clickDetailListener = clickDetailListener;
        if (detailWordListener != null) {
            fragment.scoreListener = (position, posQues, word) -> detailWordListener.execute(word, position, posQues, true);
        }
        if (grammarCallback != null) {
            fragment.answerLoadListener = grammarCallback::execute;
        }
        return fragment;
    }

    /** Reports the choices of one question to the shared choice listener and to the exam screen. */
    protected abstract ChoiceSelectionListener partChoiceListener();

    /** Gets the page-finished, file and question-text reports of the question pages. */
    protected abstract ActionCallback partActionCallback();

    protected abstract LoadListener partLoadListener();

    protected abstract CompletionListener partCompletionListener();

    /** Runs the part's setup step: 0 attaches the page listener, 1 starts the test after a pause. */
    protected abstract void runSetupStep(int step);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String contentJson = null;
        String answerJson = null;
        if (args != null) {
            isHistory = args.getBoolean("IS_HISTORY", false);
            selectedPage = args.getInt("POS_VIEWPAGER", 0);
            resumePosition = args.getInt("POS_CHILD", 0);
            correctAnswerNumber = args.getInt("MAX_POINT", 0);
            section = args.getInt("SECTION", 0);
            contentJson = args.getString("CONTENT_JSON");
            answerJson = args.getString("ANSWER_JSON");
        }
        isResume = resumePosition > 0;
        isPageSelected = selectedPage == section;
        PartNew part = null;
        try {
            part = new Gson().fromJson(contentJson, PartNew.class);
        } catch (JsonSyntaxException ignored) {
        }
        try {
            answerState = new Gson().fromJson(answerJson, ObjectResultExamJLPT.ObjectAnswerJLPT.class);
        } catch (JsonSyntaxException ignored) {
        }
        if (answerState == null) {
            answerState = new ObjectResultExamJLPT.ObjectAnswerJLPT();
        }
        if (answerState.getHmChoice() == null) {
            answerState.setHmChoice(new HashMap<>());
        }
        testData = new TestData(part);
        buildPages();
        viewPager.post(() -> runSetupStep(0));
        if (isPageSelected) {
            runSetupStep(1);
        }
    }

    private void buildPages() {
        questionFragments = new ArrayList<>();
        ArrayList<Fragment> pages = new ArrayList<>();
        ChoiceSelectionListener choiceListener = partChoiceListener();
        ChoiceSelectionListener choiceSelection = (listNum, selectedItems, lastSelection) -> {
            choiceListener.onChoiceSelected(listNum, selectedItems, lastSelection);
            if (answerCallback != null) {
                answerCallback.execute(section, listNum, selectedItems);
            }
        };
        ActionCallback actionCallback = partActionCallback();
        LoadListener loadListener = partLoadListener();
        CompletionListener completionListener = partCompletionListener();
        JlptScoreListener wordListener = new JlptScoreListener(this, kind);
        Gson gson = new Gson();
        int k = 0;
        if (testData.part != null && testData.part.getContent() != null) {
            for (int t = 0; t < testData.part.getContent().size(); t++) {
                PartContent content = testData.part.getContent().get(t);
                if (content.getQuestions() == null) continue;
                for (int q = 0; q < content.getQuestions().size(); q++) {
                    ArrayList<Integer> choice = answerState.getHmChoice().get(k);
                    String jsonChoice = choice != null ? gson.toJson(choice) : "";
                    QuestionFragment page = QuestionFragment.newInstance(isHistory, resumePosition, correctAnswerNumber,
                            q == 0, t, k, section, jsonChoice, gson.toJson(content.getQuestions().get(q)), actionCallback,
                            loadListener, choiceSelection, wordListener, testActionListener, testActionListener,
                            completionListener);
                    if (testActionListener == null) {
                        if (clickDetailListener != null) page.firstValueListener = clickDetailListener::execute;
                        if (speakerListener != null) page.secondValueListener = speakerListener::execute;
                    }
                    questionFragments.add(page);
                    pages.add(page);
                    k++;
                }
            }
        }
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), pages, new ArrayList<>()));
        if (pages.isEmpty()) {
            loaded = true;
            pb_loading.setVisibility(View.GONE);
        }
    }

    /** Shows "n/total" for this part when it is the page the exam screen shows. */
    public void refreshPage() {
        if (isPageSelected && scrollCallback != null && testData != null) {
            scrollCallback.execute(currentPosition, testData.questions.size());
        }
    }

    /** Loads the question shown now and its neighbours, so the test can start on it. */
    public void beginTest() {
        if (questionFragments == null) return;
        for (int i = currentPosition - 1; i <= currentPosition + 1; i++) {
            if (i >= 0 && i < questionFragments.size() && questionFragments.get(i).isAdded()) {
                questionFragments.get(i).loadData();
            }
        }
        refreshPage();
    }

    /** Marks whether this part is the page shown now; a hidden part stops its audio. */
    public void setPageSelected(boolean selected) {
        boolean wasSelected = isPageSelected;
        isPageSelected = selected;
        if (selected) {
            refreshPage();
            if (!wasSelected) runSetupStep(1);
        } else {
            pauseAudio();
        }
    }

    public void updatePage(boolean selected) {
        setPageSelected(selected);
    }

    public void setPos_viewpagerParent(int pos) {
        selectedPage = pos;
    }

    /** Downloads one file of the question at position into filesDir/folder, named after its question id. */
    public void handleLoad(int position, int part, int questionId, String link, String folder) {
        downloadAudio(position, questionId, retriesLeft, link, folder);
    }

    /**
     * Starts the download of link for the question at position; the question page is told when the
     * file is there, and a failure is tried again while retriesLeft lasts.
     */
    public void downloadAudio(int position, int questionId, int retry, String link, String folder) {
        if (getActivity() == null || link == null) return;
        String path = getActivity().getFilesDir() + File.separator + folder + File.separator + questionId + "_"
                + HeyJapanHelper.getFileNameFromUrl(link);
        CronetDownloader downloader = CronetDownloader.getInstance();
        ((ConcurrentHashMap) downloader.lock).put(link, new AnswerRetryCallback(this, position, questionId, folder, retry, kind));
        downloader.start(getActivity(), link, path);
    }

    /** Clears every answer of the part and goes back to its first question. */
    public void restartAnswer() {
        if (answerState != null && answerState.getHmChoice() != null) {
            answerState.getHmChoice().clear();
        }
        if (questionFragments != null) {
            for (QuestionFragment q : questionFragments) {
                q.resetChoices();
            }
        }
        currentPosition = 0;
        if (viewPager != null) viewPager.setCurrentItem(0);
    }

    private QuestionFragment currentQuestion() {
        if (questionFragments == null || currentPosition < 0 || currentPosition >= questionFragments.size()) {
            return null;
        }
        return questionFragments.get(currentPosition);
    }

    public void pauseAudio() {
        QuestionFragment q = currentQuestion();
        if (q != null && q.isPlaying) {
            q.togglePlay(false);
        }
    }

    public void clearAudio() {
        if (questionFragments == null) return;
        for (QuestionFragment q : questionFragments) {
            q.releaseMediaPlayer();
        }
    }

    public void reportQuestion(String email, String accessToken) {
        QuestionFragment q = currentQuestion();
        if (q != null) q.showReportDialog(email, accessToken);
    }

    public void showExplain() {
        QuestionFragment q = currentQuestion();
        if (q != null) q.showExplain();
    }

    public void setGrammarAnalyzer(int position, String result) {
        if (questionFragments != null && position >= 0 && position < questionFragments.size()) {
            questionFragments.get(position).addGrammarTab(result);
        }
    }

    public void setDetailVocabs(int position, String word, WordJSONObject wordObj) {
        if (questionFragments != null && position >= 0 && position < questionFragments.size()) {
            questionFragments.get(position).updateVocab(word, wordObj);
        }
    }

    @Override
    public void onDestroyView() {
        clearAudio();
        super.onDestroyView();
    }
}
