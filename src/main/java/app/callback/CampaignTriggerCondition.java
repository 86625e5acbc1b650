package app.callback;

import app.campaign.CampaignContent;
import app.trigger.TriggerCondition;
import app.util9.SharedUtils;
import app.functions.Condition;

/**
 * Moved from RemoteCallback (the Condition role: Firebase In-App Messaging's campaign trigger match (CampaignContent, TriggerCondition and Condition are in no file); its only creator is the FIAM pipeline in app/support/facade/MultiCallback.java (type 11, library code)). The lines are as they stood there; value is the string
 * the RemoteCallback held.
 */
public final class CampaignTriggerCondition implements Condition {
    public final String value;

    public CampaignTriggerCondition(String value) {
        this.value = value;
    }

    /**
     * obj must be a CampaignContent, or the cast throws ClassCastException.
     */
    public final boolean test(Object obj) {
        CampaignContent content = (CampaignContent) obj;
        String str = this.value;
        // Test campaigns match ON_FOREGROUND without consulting their trigger list.
        if (str.equals("ON_FOREGROUND") && content.isTestCampaign()) {
            return true;
        }
        for (TriggerCondition condition : content.getTriggerConditions()) {
            // Matches on either the trigger's string form or the event name. The first hit wins.
            if (condition.getTrigger().toString().equals(str) || condition.getEvent().getName().equals(str)) {
                SharedUtils.logDebugHeadless("The event " + str + " is contained in the list of triggers");
                return true;
            }
        }
        return false;
    }
}
