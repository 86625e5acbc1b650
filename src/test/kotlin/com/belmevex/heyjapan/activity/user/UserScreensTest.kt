package com.belmevex.heyjapan.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import app.account3.AccountFragment2
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity
import com.belmevex.heyjapan.activity.theory.TheoryActivity
import com.belmevex.heyjapan.clean_architecture.feature.auth.presentation.dialog.AuthEntryHostActivity
import com.belmevex.heyjapan.fragment.home.SettingsFragment
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.view.view_custom.user.AccountHistoryView
import com.belmevex.heyjapan.view.view_custom.user.AccountNotebookView
import com.belmevex.heyjapan.view.view_custom.user.AccountTipsView
import com.belmevex.heyjapan.view.view_custom.user.AccountTrophiesView
import com.belmevex.heyjapan.view.view_custom.user.AccountDailyMissionView
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The user screens that the account page opens (the main screen's account tab, signed out: achievements, lesson history,
 * tips, notebook, daily mission and its study plan) and the more page's FAQ and, signed in, its edit-account row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class UserScreensTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    /** Each test starts signed out: the app's preferences singleton would keep the last test's application and account. */
    @Before fun signedOut() { AppPreferences.instance = null }

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The main screen's account tab, signed out: its page (AccountFragment2 in HomeLoginFragment). */
    private fun openAccountPage(main: MainActivity): AccountFragment2 {
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        var page: AccountFragment2? = null
        assertTrue("the account page is shown", idleUntil { page = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<AccountFragment2>().firstOrNull { it.isResumed }; page != null })
        return page!!
    }

    /** The main screen's more page (SettingsFragment). */
    private fun openMorePage(main: MainActivity): SettingsFragment {
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_MORE).performClick()
        var more: SettingsFragment? = null
        assertTrue("the more page is shown", idleUntil { more = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().firstOrNull { it.isResumed }; more != null })
        return more!!
    }

    /** The trophies card's count opens the achievements screen, which counts each trophy from the app's stored progress. */
    @Test fun trophiesOpenTheAchievementsWithTheStoredProgress() {
        val app = RuntimeEnvironment.getApplication()
        // The app's preferences, as the screens open them (a new helper on this application).
        val helper = com.belmevex.heyjapan.utils.helper.PreferenceHelper(app, "com.belmevex.heyjapan")
        helper.setAchievementObject(helper.getAchievementObject().apply { setDangNhap(9) })
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        (openAccountPage(main).binding!!.trophiesView as AccountTrophiesView).getChildAt(0).performClick()
        assertTrue("a screen is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AchievementActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(AchievementActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(screen.window.decorView)
        // Nine login days: the 7-day trophy is done (7/7), the 14-, 30- and 60-day ones count 9.
        assertTrue(shown.toString(), listOf("7/7", "9/14", "9/30", "9/60").all { it in shown })
        assertTrue(screen.getString(R.string.trophy_title_cun_cham_chi_vn) in shown)
    }

    /** The more page's FAQ row opens the FAQ screen; tapping a question shows its answer. */
    @Test fun faqRowOpensTheQuestionsAndShowsAnAnswer() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_MORE).performClick()
        var more: com.belmevex.heyjapan.fragment.home.SettingsFragment? = null
        assertTrue("the more page is shown", idleUntil { more = main.supportFragmentManager.fragments.filterIsInstance<com.belmevex.heyjapan.fragment.home.SettingsFragment>().firstOrNull { it.isResumed }; more != null })
        more!!.binding!!.tvFaq.performClick()
        assertTrue("a screen is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(FAQActivity::class.java.name, next.component!!.className)
        val faq = Robolectric.buildActivity(FAQActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = faq.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_question)
        val questions = listOf(R.string.faq_1, R.string.faq_2, R.string.faq_3).map { faq.getString(it) }
        assertTrue(texts(list).toString(), texts(list).containsAll(questions))
        assertTrue(faq.getString(R.string.faq_1_content) !in texts(list))
        list.getChildAt(0).findViewById<View>(R.id.card_head).performClick()
        idleUntil(3_000) { faq.getString(R.string.faq_1_content) in texts(list) }
        assertTrue("the first answer is shown", faq.getString(R.string.faq_1_content) in texts(list))
    }

    /** The history card's more button opens the lesson history: the units the app keeps, newest first, with their scores; a unit opens its answers. */
    @Test fun historyCardOpensTheLessonHistory() {
        val app = RuntimeEnvironment.getApplication()
        // Three units, kept as the app keeps them for the signed-out learner (user 0) in the device language.
        val lang = AppPreferences.getInstanceOrCreate(app).languageDevice
        val now = System.currentTimeMillis()
        fun unit(id: String, key: String, name: String, pos: Int, score: Int, total: Int, time: Long) =
            """{"idLesson":"$id","keyID":"$key","nameLesson":"$name","nameUnit":"Unit ${pos + 1}","posUnit":$pos,"score":$score,"totalQues":$total,"time":$time}"""
        app.getSharedPreferences("com.belmevex.heyjapan", android.content.Context.MODE_PRIVATE).edit().putString("jsonHistoryUnit_${lang}_0",
            "[" + unit("2", "greetings", "Greetings", 0, 9, 10, now - 3 * 86_400_000L) + "," + unit("4", "numbers", "Numbers", 1, 3, 6, now - 1000) + "," +
                unit("5", "family", "Family", 2, 7, 9, now - 2000) + "]").commit()
        // The Numbers lesson's units, stored by its unit list from the server stand-in as a learner's first visit stores them.
        val lessonUnits = Robolectric.buildActivity(com.belmevex.heyjapan.activity.practice.UnitActivity::class.java,
            Intent(app, com.belmevex.heyjapan.activity.practice.UnitActivity::class.java).putExtra("ID", "4").putExtra("KEY_ID", "numbers")
                .putExtra("VERSION_LESSON", 3).putExtra("ID_LESSON", 4).putExtra("NAME", "Numbers").putExtra("CURRENT", 0)
                .putExtra("URL_DOWNLOAD", "").putExtra("TAG_FREE", 1).putExtra("TYPE_LESSON", "lesson")).setup()
        val stored = java.io.File(app.filesDir, app.getString(R.string.db_name, "4").let { "$it/$it.json" })
        assertTrue("the lesson's units are stored", idleUntil { stored.exists() })
        lessonUnits.pause().stop().destroy()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        (openAccountPage(main).binding!!.historyView as AccountHistoryView).getChildAt(1).performClick()
        assertTrue("a screen is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MoreHistoryUnitActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(MoreHistoryUnitActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_history)
        val shown = texts(list)
        // Newest first: Numbers (3 of 6: 50%), Family (7 of 9: 77%), then three days back Greetings (9 of 10: 90%).
        val order = listOf("Numbers", "Family", "Greetings").map { shown.indexOf(it) }
        assertTrue(shown.toString(), order.all { it >= 0 } && order == order.sorted() && listOf("50%", "77%", "90%").all { it in shown })
        // Tapping the Numbers unit opens that unit's answers.
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Numbers" in texts(it) }.performClick()
        val answers = shadowOf(screen).nextStartedActivity
        assertEquals(AnswerQuestionActivity::class.java.name, answers.component!!.className)
        assertEquals("4", answers.getStringExtra("ID"))
        assertEquals(1, answers.getIntExtra("POS", -1))
        // The answer review shows the unit's questions from the stored lesson, one page each, with their answers.
        val review = Robolectric.buildActivity(AnswerQuestionActivity::class.java, answers).setup().get()
        val pager = review.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager_ques)
        assertTrue("the questions are shown", idleUntil(10_000) { pager.visibility == View.VISIBLE && "One" in texts(pager) })
        assertEquals(2, pager.adapter!!.count)
        // The first question (One) with its answers' readings; the next page, Two, is ready beside it.
        assertTrue(texts(pager).toString(), texts(pager).containsAll(listOf("One", "ichi", "ni", "san", "Two", "yon", "go")))
    }

    /** The tips card's more button opens the learning tips from the app's tips; liking one keeps it in the app's store. */
    @Test fun tipsCardOpensTheTipsAndKeepsALikedTip() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        (openAccountPage(main).binding!!.tipsView as AccountTipsView).getChildAt(1).performClick()
        assertTrue("a screen is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MoreTipsLearningActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(MoreTipsLearningActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tips = com.google.gson.Gson().fromJson(app.assets.open("tips.json").reader().readText(), com.belmevex.heyjapan.model.TipsLearningJSONObject::class.java).tips
        assertEquals("${tips.size} " + screen.getString(R.string.new_tips), screen.findViewById<TextView>(R.id.txt_numberTips).text.toString())
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_tips)
        assertTrue(texts(list).toString(), texts(list).first().startsWith("Hiragana first"))
        // Each tip's text spans its row, under nothing (its rows stood cut off on the left under the favourite mark).
        val tip = list.getChildAt(0).findViewById<TextView>(R.id.txt_tipsJ)
        assertTrue(tip.width > screen.window.decorView.width / 2)
        // Liking the second tip moves it to the top, counts one favourite and keeps it liked.
        list.getChildAt(1).findViewById<View>(R.id.img_favorite).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.favorite) + " 1", screen.findViewById<TextView>(R.id.txt_numberLike).text.toString())
        val kept = com.belmevex.heyjapan.database.DataDB.loadData("data_tips", "data_tips")
        assertTrue(kept, kept.contains("\"id\":${tips[1].id}") && kept.contains("\"like\":true"))
    }

    /** The notebook card's lessons (those passed, from the stored lesson statuses and the server's lesson list) open their theory; its more button opens the notebook with them. */
    @Test fun notebookCardOpensThePassedLessons() {
        val app = RuntimeEnvironment.getApplication()
        // Greetings and Numbers passed (9 of 9 units), Family not yet (4 of 9).
        com.belmevex.heyjapan.utils.instance.Preference.getInstance().setListJSONStatusUser(
            """[{"id":"greetings","status":909},{"id":"numbers","status":909},{"id":"family","status":904}]""")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        assertTrue("the lesson list is loaded", idleUntil { com.belmevex.heyjapan.model.lesson.LessonListInstance.getInstance().getLessonListObject(main.getString(R.string.language_code)) != null })
        val card = openAccountPage(main).binding!!.notebookView as AccountNotebookView
        // The card's lesson opens its theory (the lesson's id, as the theory is kept under); its more button the notebook.
        fun find(v: View, cls: Class<*>): View? = if (cls.isInstance(v) && "Numbers" in texts(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), cls) } }
        find(card, TextView::class.java)!!.performClick()
        assertTrue("a screen is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        assertEquals("4", shadowOf(main).nextStartedActivity.getStringExtra("ID"))
        card.getChildAt(1).performClick()
        assertTrue("a screen is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MoreNotebookActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(MoreNotebookActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = screen.findViewById<ViewGroup>(R.id.layout_unit)
        assertEquals(listOf("Numbers", "Greetings"), texts(grid))
        // A lesson opens its theory.
        find(grid, com.belmevex.heyjapan.view.ItemUnitView2::class.java)!!.findViewById<View>(R.id.iv_unit).performClick()
        val theory = shadowOf(screen).nextStartedActivity
        assertEquals(TheoryActivity::class.java.name, theory.component!!.className)
        assertEquals("4", theory.getStringExtra("ID"))
    }

    /** The theory card shows the saved words that it holds when the server can't give the others (the stand-in has no such route). */
    @Test fun theoryCardShowsItsStoredWordsWhenTheOthersCannotBeFetched() {
        val app = RuntimeEnvironment.getApplication()
        com.belmevex.heyjapan.utils.instance.Preference.getInstance().favoriteWord = """[{"id_word":"w1"},{"id_word":"w2"}]"""
        val key = "w1_key_theory_Word_" + app.getString(R.string.language_code)
        val word = com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject.Theorize.Word().apply { id_word = "w1"; setWord("猫") }
        com.belmevex.heyjapan.database.WordDB.saveData(com.belmevex.heyjapan.model.db.WordItem(key, com.google.gson.Gson().toJson(word), key))
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val card = openAccountPage(main).binding!!.theoryView as com.belmevex.heyjapan.view.view_custom.user.AccountTheoryView
        assertTrue("the card is shown", idleUntil(10_000) { card.visibility == View.VISIBLE })
        assertEquals(listOf("w1"), card.favoriteWords.map { it.id_word })
    }

    /** Signed in, the more page's edit-account row opens the profile editor with the account; a new password is sent to the server, which keeps it. */
    @Test fun editAccountChangesThePasswordOnTheServer() {
        val app = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val user = stubserver.StubServer.backend().addUser("mei@test.example", "secret123", "Mei")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // Sign in from the account page's Login.
        (openAccountPage(main).binding!!.titleButton as View).performClick()
        assertTrue(idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val host = Robolectric.buildActivity(AuthEntryHostActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (host.supportFragmentManager.findFragmentByTag("AuthEntryBottomSheetDialog") as DialogFragment).requireDialog()
        dialog.findViewById<View>(R.id.auth_entry_email).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<EditText>(R.id.auth_sign_in_email).setText(user.email)
        dialog.findViewById<EditText>(R.id.auth_sign_in_password).setText(user.password)
        dialog.findViewById<View>(R.id.auth_sign_in_submit).performClick()
        assertTrue("signed in", idleUntil { host.isFinishing })

        val more = openMorePage(main)
        more.binding!!.tvEditAccount.performClick()
        assertTrue("a screen is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(EditProfileActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("mei@test.example", screen.findViewById<EditText>(R.id.edt_email).text.toString())
        assertEquals("Mei", screen.findViewById<EditText>(R.id.edt_username).text.toString())
        screen.findViewById<View>(R.id.edt_password_old).performClick()
        shadowOf(Looper.getMainLooper()).idle() // ButterKnife takes the next click once the main thread has run
        screen.findViewById<EditText>(R.id.edt_password_old).setText("secret123")
        screen.findViewById<EditText>(R.id.edt_password_new).setText("kanji2024")
        // A confirmation that differs only in case is refused.
        screen.findViewById<EditText>(R.id.edt_password_confirm).setText("Kanji2024")
        screen.findViewById<View>(R.id.btn_update).performClick()
        assertTrue("the mismatch is shown", idleUntil(5_000) { screen.findViewById<View>(R.id.tv_warning_password_confirm).visibility == View.VISIBLE })
        assertEquals("secret123", user.password)
        screen.findViewById<EditText>(R.id.edt_password_confirm).setText("kanji2024")
        screen.findViewById<View>(R.id.btn_update).performClick()
        assertTrue("the server keeps the new password", idleUntil(20_000) { user.password == "kanji2024" })
        assertTrue("the success is shown", idleUntil(5_000) { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true })
    }

    /**
     * The account page's daily-mission card shows today's mission of the plan built from the level's lessons, with
     * the progress computed from what the learner did (nothing of the day's lesson yet), and opens the plan.
     */
    @Test fun dailyMissionCardShowsTodaysProgressAndOpensThePlan() {
        // This test's application: the preferences and the mission plan are built anew on it.
        com.belmevex.heyjapan.utils.instance.AppPreferences.instance = null
        dailymission.DailyMissionManager.reset()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("com.belmevex.heyjapan", android.content.Context.MODE_PRIVATE).edit().putInt("experience", 150).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // The home loads the course's lessons; the plan is built from the level's lessons once they are stored.
        assertTrue("today's mission is planned", idleUntil { dailymission.DailyMissionManager.instance?.currentMission != null })
        val card = openAccountPage(main).binding!!.dailyMissionView as AccountDailyMissionView
        val shown = texts(card)
        // Day 1: the level's first lesson (the alphabet, spread over the plan's first days), the 30-minute plan, none done.
        assertTrue(shown.toString(), listOf("Hiragana", "30 " + main.getString(R.string.mins), "0 %").all { it in shown })
        card.performClick()
        assertTrue("a screen is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PlanStudyDailyActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("IS_MAIN", false))
        // The plan: 30 minutes a day (the app's default), one lesson a day, Hiragana then Greetings; choosing 45 minutes keeps it.
        val screen = Robolectric.buildActivity(PlanStudyDailyActivity::class.java, next).setup().get()
        val plan = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_process_daily_lesson)
        assertTrue("the plan is shown", idleUntil(5_000) { listOf("Hiragana", "Greetings").all { it in texts(plan) } })
        screen.findViewById<View>(R.id.card_45phut).performClick()
        assertEquals(45, com.belmevex.heyjapan.utils.helper.PreferenceHelper(app, "com.belmevex.heyjapan").timeDefaulPlan)
        assertTrue(texts(plan).toString(), idleUntil(5_000) { "HiraganaㆍGreetings" in texts(plan) })
    }

    /** The answer review's more button opens the practice settings; Save keeps the scripts left on (the meaning only: 1). */
    @Test fun answerReviewSettingsKeepTheShownScripts() {
        val app = RuntimeEnvironment.getApplication()
        val unitScreen = Robolectric.buildActivity(com.belmevex.heyjapan.activity.practice.UnitActivity::class.java,
            Intent(app, com.belmevex.heyjapan.activity.practice.UnitActivity::class.java).putExtra("ID", "4").putExtra("KEY_ID", "numbers")
                .putExtra("VERSION_LESSON", 3).putExtra("ID_LESSON", 4).putExtra("NAME", "Numbers").putExtra("CURRENT", 0)
                .putExtra("URL_DOWNLOAD", "").putExtra("TAG_FREE", 1).putExtra("TYPE_LESSON", "lesson")).setup()
        val stored = java.io.File(app.filesDir, app.getString(R.string.db_name, "4").let { "$it/$it.json" })
        assertTrue("the lesson's units are stored", idleUntil { stored.exists() })
        unitScreen.pause().stop().destroy()
        val review = Robolectric.buildActivity(AnswerQuestionActivity::class.java,
            Intent(app, AnswerQuestionActivity::class.java).putExtra("ID", "4").putExtra("POS", 1)).setup().get()
        review.findViewById<View>(R.id.btn_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = review.supportFragmentManager.fragments.filterIsInstance<com.belmevex.heyjapan.dialog.PracticeSettingsDialog>().single()
        val shown = texts(dialog.requireView())
        assertTrue(shown.toString(), listOf("Japanese script", "Reading", "Meaning", app.getString(R.string.save)).all { it in shown })
        dialog.binding.fifthSwitch.getChildAt(0).performClick()
        dialog.binding.firstSwitch.getChildAt(0).performClick()
        dialog.binding.secondButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, AppPreferences.getInstanceOrCreate(app).showScript)
        assertTrue("the settings close", review.supportFragmentManager.fragments.none { it is com.belmevex.heyjapan.dialog.PracticeSettingsDialog })
    }
}
