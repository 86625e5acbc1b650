/*
 * Reads the popup budget state, saved as JSON under the "popup_budget_state" preference, and
 * parses it with the Gson instance shared by PopupBudgetStateModel.
 */
package popup.budget;

import app.budget.popup.PopupBudgetStateModel;

import app.text.StringUtils;
import kotlin.text.StringsKt;

import app.prefs.PreferencesHelper;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

public final class BudgetStateStore {
    private final PreferencesHelper prefs;

    public BudgetStateStore(PreferencesHelper preferencesHelper) {
        this.prefs = preferencesHelper;
    }

    public final PopupBudgetStateModel loadBudgetState() {
        Gson gson = PopupBudgetStateModel.gson;
        Object value = prefs.getValue("popup_budget_state");
        String str = !(value instanceof String) ? null : (String) value;
        // Returns null without parsing when the value is not a String, is blank, or does not start
        // with "{" once trimmed. For example, "  {...}" passes and "[]" does not.
        if (str == null || StringUtils.isBlank(str) || !StringsKt.startsWith(StringUtils.trim(str).toString(), "{", false)) {
            return null;
        }
        try {
            Gson gson2 = PopupBudgetStateModel.gson;
            return gson2.fromJson(str, TypeToken.get(PopupBudgetStateModel.class));
        } catch (Exception unused) {
            return null;
        }
    }
}
