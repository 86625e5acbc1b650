/*
 * Combines every scenario group and two preview screens into one list of
 * PlatinumTouchpointDebugScreen entries. The static block starts from the two previews. Each
 * ListUtils.plus call takes the running result as its second argument and the next group as its
 * first, ending with PlanCatalog.PLANS in the final call.
 */
package app.ai;

import app.collections.ListUtils;
import com.bumptech.glide.BindingHelpers;
import debugscreen.TestDataScreen;
import debugscreen.TouchpointScreen;
import java.util.ArrayList;
import java.util.Collection;

public abstract class DebugSections {
    public static final ArrayList<PlatinumTouchpointDebugScreen> sections;

    static {
        // The two previews wrap screen singletons rather than state objects like the other groups.
        Collection previews = BindingHelpers.listOfElements(new PlatinumTouchpointDebugScreen[]{new PlatinumTouchpointDebugScreen("00-tokens", "00 · Xem trước component + token (theme hiện tại)", TouchpointScreen.INSTANCE), new PlatinumTouchpointDebugScreen("00-test-data", "00 · Platinum touchpoint test data", TestDataScreen.INSTANCE)});
        ArrayList merged = ListUtils.plus(PurchaseScenarios.purchaseScenarios, previews);
        merged = ListUtils.plus(HubAiScenarios.hubScenarios, merged);
        merged = ListUtils.plus(VideoScenarios.videoScenarios, merged);
        merged = ListUtils.plus(PopupScenarios.popupScenarios, merged);
        merged = ListUtils.plus(TutorialSteps.steps, merged);
        merged = ListUtils.plus(AnswerScenarios.answerScenarios, merged);
        sections = ListUtils.plus(PlanCatalog.PLANS, merged);
    }
}
