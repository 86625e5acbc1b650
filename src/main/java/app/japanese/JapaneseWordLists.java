/*
 * Builds fixed Japanese vocabulary tables once, in the static initializer, as Anchor entries that
 * pair a written form with a hiragana spelling and an AnchorType tag. Three base lists are filled
 * first: verb forms and set phrases, sentence endings, and common words. Two combined lists are
 * then assembled from them. The combined lists can only be built after the base lists are
 * assigned, so the order of assignments in the initializer matters.
 */
package app.japanese;

import static app.japanese.AnchorType.HEAD;
import static app.japanese.AnchorType.PHRASE;
import static app.japanese.AnchorType.TAIL;
import static app.japanese.AnchorType.VERB;
import static app.japanese.AnchorType.VERB_EXT;

import java.util.List;

/**
 * Static word lists.
 */
public abstract class JapaneseWordLists {

	/**
	 * List of common polite verb forms and set phrases.
	 */
	public static final List<Anchor> politeVerbs;

	/**
	 * List of sentence-ending particles and punctuation.
	 */
	public static final List<Anchor> sentenceEndings;

	/**
	 * List of common non-verb words.
	 */
	public static final List<Anchor> commonWords;

	/**
	 * Words that can stand as a whole word inside a token: the verb forms and the common words.
	 */
	public static final List<Anchor> dictionaryWords;

	/**
	 * Every listed entry: verb forms, sentence endings and common words.
	 */
	public static final List<Anchor> allEntries;
	static {
		// Holds 85 entries in three runs: 46 tagged VERB (plain polite forms, including
		// noun-plus-します verbs), 23 tagged VERB_EXT (potential, ている, past and negative forms of
		// some of those verbs), and 16 tagged PHRASE (fixed expressions). Where the written form
		// is kana only, both strings are identical, as in こんにちは. Some entries are prefixes of
		// others, such as そうです and そうですか, so both can match the same text.
		politeVerbs = com.bumptech.glide.BindingHelpers.listOfElements(new Anchor[] {
			new Anchor("行きます","いきます", VERB),
			new Anchor("来ます","きます", VERB),
			new Anchor("帰ります","かえります", VERB),
			new Anchor("食べます","たべます", VERB),
			new Anchor("飲みます","のみます", VERB),
			new Anchor("見ます","みます", VERB),
			new Anchor("聞きます","ききます", VERB),
			new Anchor("話します","はなします", VERB),
			new Anchor("言います","いいます", VERB),
			new Anchor("書きます","かきます", VERB),
			new Anchor("読みます","よみます", VERB),
			new Anchor("買います","かいます", VERB),
			new Anchor("売ります","うります", VERB),
			new Anchor("作ります","つくります", VERB),
			new Anchor("使います","つかいます", VERB),
			new Anchor("開けます","あけます", VERB),
			new Anchor("閉めます","しめます", VERB),
			new Anchor("始めます","はじめます", VERB),
			new Anchor("終わります","おわります", VERB),
			new Anchor("教えます","おしえます", VERB),
			new Anchor("習います","ならいます", VERB),
			new Anchor("借ります","かります", VERB),
			new Anchor("貸します","かします", VERB),
			new Anchor("立ちます","たちます", VERB),
			new Anchor("座ります","すわります", VERB),
			new Anchor("歩きます","あるきます", VERB),
			new Anchor("走ります","はしります", VERB),
			new Anchor("待ちます","まちます", VERB),
			new Anchor("持ちます","もちます", VERB),
			new Anchor("取ります","とります", VERB),
			new Anchor("置きます","おきます", VERB),
			new Anchor("入ります","はいります", VERB),
			new Anchor("出ます","でます", VERB),
			new Anchor("会います","あいます", VERB),
			new Anchor("住みます","すみます", VERB),
			new Anchor("働きます","はたらきます", VERB),
			new Anchor("休みます","やすみます", VERB),
			new Anchor("遊びます","あそびます", VERB),
			new Anchor("泳ぎます","およぎます", VERB),
			new Anchor("歌います","うたいます", VERB),
			new Anchor("踊ります","おどります", VERB),
			new Anchor("運転します","うんてんします", VERB),
			new Anchor("電話します","でんわします", VERB),
			new Anchor("結婚します","けっこんします", VERB),
			new Anchor("旅行します","りょこうします", VERB),
			new Anchor("勉強します","べんきょうします", VERB),
			new Anchor("行けます","いけます", VERB_EXT),
			new Anchor("行けません","いけません", VERB_EXT),
			new Anchor("来られます","こられます", VERB_EXT),
			new Anchor("来られません","こられません", VERB_EXT),
			new Anchor("食べられます","たべられます", VERB_EXT),
			new Anchor("飲めます","のめます", VERB_EXT),
			new Anchor("見られます","みられます", VERB_EXT),
			new Anchor("使えます","つかえます", VERB_EXT),
			new Anchor("行っています","いっています", VERB_EXT),
			new Anchor("働いています","はたらいています", VERB_EXT),
			new Anchor("住んでいます","すんでいます", VERB_EXT),
			new Anchor("待っています","まっています", VERB_EXT),
			new Anchor("持っています","もっています", VERB_EXT),
			new Anchor("知っています","しっています", VERB_EXT),
			new Anchor("行きました","いきました", VERB_EXT),
			new Anchor("来ました","きました", VERB_EXT),
			new Anchor("帰りました","かえりました", VERB_EXT),
			new Anchor("食べました","たべました", VERB_EXT),
			new Anchor("飲みました","のみました", VERB_EXT),
			new Anchor("行きません","いきません", VERB_EXT),
			new Anchor("来ません","きません", VERB_EXT),
			new Anchor("食べません","たべません", VERB_EXT),
			new Anchor("飲みません","のみません", VERB_EXT),
			new Anchor("こんにちは","こんにちは", PHRASE),
			new Anchor("こんばんは","こんばんは", PHRASE),
			new Anchor("お願いします","おねがいします", PHRASE),
			new Anchor("どうですか","どうですか", PHRASE),
			new Anchor("いいですか","いいですか", PHRASE),
			new Anchor("大丈夫です","だいじょうぶです", PHRASE),
			new Anchor("そうです","そうです", PHRASE),
			new Anchor("そうですか","そうですか", PHRASE),
			new Anchor("わかりました","わかりました", PHRASE),
			new Anchor("知りません","しりません", PHRASE),
			new Anchor("いいですね","いいですね", PHRASE),
			new Anchor("本当ですか","ほんとうですか", PHRASE),
			new Anchor("残念です","ざんねんです", PHRASE),
			new Anchor("すみません","すみません", PHRASE),
			new Anchor("ありがとうございます","ありがとうございます", PHRASE),
			new Anchor("お疲れ様です","おつかれさまです", PHRASE)
		});

		// Holds 10 TAIL entries; every one has identical first and second strings, since they are
		// kana or full-width punctuation. Bare endings are listed alongside versions with a
		// trailing 。 or ？ (か, か。, か？), so text ending in か。 contains both か and か。.
		sentenceEndings = com.bumptech.glide.BindingHelpers.listOfElements(new Anchor[] {
			new Anchor("か","か", TAIL),
			new Anchor("か。","か。", TAIL),
			new Anchor("か？","か？", TAIL),
			new Anchor("。","。", TAIL),
			new Anchor("？","？", TAIL),
			new Anchor("！","！", TAIL),
			new Anchor("ね","ね", TAIL),
			new Anchor("よ","よ", TAIL),
			new Anchor("ね。","ね。", TAIL),
			new Anchor("よ。","よ。", TAIL)
		});

		// Holds 63 HEAD entries: time words, pronouns, places, adverbs, demonstratives and a few
		// greetings. Kanji and kana spellings of one word are separate entries sharing the same
		// second string, e.g. 私 and わたし both give わたし. Katakana words carry a hiragana second
		// string (ベトナム gives べとなむ). Shorter words that begin longer ones are also present, e.g. 日本
		// and 日本語, あなた and あなたたち.
		commonWords = com.bumptech.glide.BindingHelpers.listOfElements(new Anchor[] {
			new Anchor("今日","きょう", HEAD),
			new Anchor("明日","あした", HEAD),
			new Anchor("昨日","きのう", HEAD),
			new Anchor("今","いま", HEAD),
			new Anchor("今朝","けさ", HEAD),
			new Anchor("今晩","こんばん", HEAD),
			new Anchor("今夜","こんや", HEAD),
			new Anchor("毎日","まいにち", HEAD),
			new Anchor("毎朝","まいあさ", HEAD),
			new Anchor("毎晩","まいばん", HEAD),
			new Anchor("毎週","まいしゅう", HEAD),
			new Anchor("毎月","まいつき", HEAD),
			new Anchor("毎年","まいねん", HEAD),
			new Anchor("先週","せんしゅう", HEAD),
			new Anchor("先月","せんげつ", HEAD),
			new Anchor("去年","きょねん", HEAD),
			new Anchor("来週","らいしゅう", HEAD),
			new Anchor("来月","らいげつ", HEAD),
			new Anchor("来年","らいねん", HEAD),
			new Anchor("私","わたし", HEAD),
			new Anchor("わたし","わたし", HEAD),
			new Anchor("僕","ぼく", HEAD),
			new Anchor("ぼく","ぼく", HEAD),
			new Anchor("あなた","あなた", HEAD),
			new Anchor("彼","かれ", HEAD),
			new Anchor("彼女","かのじょ", HEAD),
			new Anchor("皆","みんな", HEAD),
			new Anchor("みんな","みんな", HEAD),
			new Anchor("先生","せんせい", HEAD),
			new Anchor("学生","がくせい", HEAD),
			new Anchor("日本語","にほんご", HEAD),
			new Anchor("日本","にほん", HEAD),
			new Anchor("学校","がっこう", HEAD),
			new Anchor("会社","かいしゃ", HEAD),
			new Anchor("家","いえ", HEAD),
			new Anchor("駅","えき", HEAD),
			new Anchor("東京","とうきょう", HEAD),
			new Anchor("大阪","おおさか", HEAD),
			new Anchor("ベトナム","べとなむ", HEAD),
			new Anchor("アメリカ","あめりか", HEAD),
			new Anchor("韓国","かんこく", HEAD),
			new Anchor("元気","げんき", HEAD),
			new Anchor("もう","もう", HEAD),
			new Anchor("まだ","まだ", HEAD),
			new Anchor("いつも","いつも", HEAD),
			new Anchor("よく","よく", HEAD),
			new Anchor("ときどき","ときどき", HEAD),
			new Anchor("たいてい","たいてい", HEAD),
			new Anchor("すぐ","すぐ", HEAD),
			new Anchor("あとで","あとで", HEAD),
			new Anchor("ここ","ここ", HEAD),
			new Anchor("そこ","そこ", HEAD),
			new Anchor("あそこ","あそこ", HEAD),
			new Anchor("これ","これ", HEAD),
			new Anchor("それ","それ", HEAD),
			new Anchor("あれ","あれ", HEAD),
			new Anchor("はい","はい", HEAD),
			new Anchor("いいえ","いいえ", HEAD),
			new Anchor("どうして","どうして", HEAD),
			new Anchor("なぜ","なぜ", HEAD),
			new Anchor("おはようございます","おはようございます", HEAD),
			new Anchor("あなたたち","あなたたち", HEAD),
			new Anchor("さようなら","さようなら", HEAD)
		});
		// Starts a new ArrayList from politeVerbs so that appending common words never alters the
		// base list.
		List<Anchor> words = new java.util.ArrayList<>(politeVerbs);
		// Appends after the verb entries, so the result keeps list order: all 85 verb and phrase
		// entries come before the 63 common words, 148 in total.
		words.addAll(commonWords);
		// Wrapped read-only, so callers get UnsupportedOperationException on any attempt to add or
		// remove entries.
		dictionaryWords = java.util.Collections.unmodifiableList(words);
		// Builds a second, independent copy rather than reusing words, because this list must
		// place the sentence endings between the verbs and the common words.
		List<Anchor> all = new java.util.ArrayList<>(politeVerbs);
		// Sentence endings follow the 85 verb and phrase entries, occupying positions 85 to 94.
		all.addAll(sentenceEndings);
		// Common words fill the remaining positions 95 to 157, for 158 entries in all.
		all.addAll(commonWords);
		// Read-only wrapper over the local list; since nothing else keeps a reference to that
		// list, the contents cannot change after initialization.
		allEntries = java.util.Collections.unmodifiableList(all);
	}

}
