/*
 * Declares the catalogue of 43 theme tokens, each linking an R.attr id to a string that repeats
 * that attribute's own resource name. Forty-one are colors made through newToken; the reminder and
 * intro backgrounds are the only drawables and call the BelmeRiaToken constructor directly with
 * TokenKind.DRAWABLE. The list is built once when the class loads and is held as a raw List, so
 * readers must cast its elements to BelmeRiaToken.
 */
package app.reminder;

import com.belmevex.heyjapan.R;

import java.util.List;

public abstract class BelmeRiaTokens {
	/**
	 * Keep each name string identical to its attribute name: tokens compare by name, id and kind
	 * together, so a typo yields a distinct token instead of an error. Nothing removes duplicates,
	 * so listing an attribute twice leaves two equal entries in the list. New colors go through
	 * newToken; any other kind needs the constructor with that kind.
	 */
	public static final List tokens = com.bumptech.glide.BindingHelpers.listOfElements(new BelmeRiaToken[]{
		newToken(R.attr.vocab_notebook_sf_brand_solid, "vocab_notebook_sf_brand_solid"),
		newToken(R.attr.vocab_notebook_ct_on_brand, "vocab_notebook_ct_on_brand"),
		newToken(R.attr.vocab_notebook_ct_on_accent, "vocab_notebook_ct_on_accent"),
		newToken(R.attr.vocab_notebook_hero_edge, "vocab_notebook_hero_edge"),
		newToken(R.attr.vocab_notebook_option_correct_edge, "vocab_notebook_option_correct_edge"),
		newToken(R.attr.vocab_notebook_source_unit_edge, "vocab_notebook_source_unit_edge"),
		new BelmeRiaToken("vocab_notebook_reminder_bg", R.attr.vocab_notebook_reminder_bg, TokenKind.DRAWABLE),
		new BelmeRiaToken("vocab_notebook_intro_bg", R.attr.vocab_notebook_intro_bg, TokenKind.DRAWABLE),
		newToken(R.attr.vocab_notebook_pastel_blue_bg, "vocab_notebook_pastel_blue_bg"),
		newToken(R.attr.vocab_notebook_pastel_blue_bd, "vocab_notebook_pastel_blue_bd"),
		newToken(R.attr.vocab_notebook_pastel_pink_bg, "vocab_notebook_pastel_pink_bg"),
		newToken(R.attr.vocab_notebook_pastel_pink_bd, "vocab_notebook_pastel_pink_bd"),
		newToken(R.attr.vocab_notebook_pastel_teal_bg, "vocab_notebook_pastel_teal_bg"),
		newToken(R.attr.vocab_notebook_pastel_teal_bd, "vocab_notebook_pastel_teal_bd"),
		newToken(R.attr.vocab_notebook_pastel_accent_bd, "vocab_notebook_pastel_accent_bd"),
		newToken(R.attr.vocab_notebook_overlay, "vocab_notebook_overlay"),
		newToken(R.attr.vocab_notebook_overlay_strong, "vocab_notebook_overlay_strong"),
		newToken(R.attr.vocab_notebook_grad_primary_start, "vocab_notebook_grad_primary_start"),
		newToken(R.attr.vocab_notebook_grad_primary_end, "vocab_notebook_grad_primary_end"),
		newToken(R.attr.vocab_notebook_shadow, "vocab_notebook_shadow"),
		newToken(R.attr.vocab_notebook_shadow_sheet, "vocab_notebook_shadow_sheet"),
		newToken(R.attr.vocab_notebook_shadow_card, "vocab_notebook_shadow_card"),
		newToken(R.attr.vocab_notebook_shadow_soft, "vocab_notebook_shadow_soft"),
		newToken(R.attr.vocab_notebook_shadow_slide, "vocab_notebook_shadow_slide"),
		newToken(R.attr.vocab_notebook_fc_audio_bg, "vocab_notebook_fc_audio_bg"),
		newToken(R.attr.vocab_notebook_survey_line, "vocab_notebook_survey_line"),
		newToken(R.attr.vocab_notebook_snackbar_action, "vocab_notebook_snackbar_action"),
		newToken(R.attr.vocab_notebook_forgetting_bg, "vocab_notebook_forgetting_bg"),
		newToken(R.attr.vocab_notebook_forgetting_bd, "vocab_notebook_forgetting_bd"),
		newToken(R.attr.vocab_notebook_forgetting_ink, "vocab_notebook_forgetting_ink"),
		newToken(R.attr.vocab_notebook_toast_glow_ok, "vocab_notebook_toast_glow_ok"),
		newToken(R.attr.vocab_notebook_toast_glow_bad, "vocab_notebook_toast_glow_bad"),
		newToken(R.attr.vocab_notebook_icon_btn_on_brand, "vocab_notebook_icon_btn_on_brand"),
		newToken(R.attr.vocab_notebook_explain_due_bg, "vocab_notebook_explain_due_bg"),
		newToken(R.attr.vocab_notebook_explain_soon_bg, "vocab_notebook_explain_soon_bg"),
		newToken(R.attr.vocab_notebook_explain_unsched_bg, "vocab_notebook_explain_unsched_bg"),
		newToken(R.attr.vocab_notebook_explain_done_bg, "vocab_notebook_explain_done_bg"),
		newToken(R.attr.vocab_notebook_explain_note_bg, "vocab_notebook_explain_note_bg"),
		newToken(R.attr.vocab_notebook_explain_step_1, "vocab_notebook_explain_step_1"),
		newToken(R.attr.vocab_notebook_explain_step_2, "vocab_notebook_explain_step_2"),
		newToken(R.attr.vocab_notebook_explain_step_3, "vocab_notebook_explain_step_3"),
		newToken(R.attr.vocab_notebook_explain_step_4, "vocab_notebook_explain_step_4"),
		newToken(R.attr.vocab_notebook_explain_step_5, "vocab_notebook_explain_step_5")
	});

	/**
	 * Takes the id before the name, the reverse of the constructor, and always sets
	 * TokenKind.COLOR. The compiler catches a mix-up of the two orders because one argument is an
	 * int and the other a String.
	 */
	public static BelmeRiaToken newToken(int i, String str) {
		return new BelmeRiaToken(str, i, TokenKind.COLOR);
	}
}
