/*
 * Holds one shared Gson instance, configured in the static initializer, and four filter keys.
 */
package app.reminder;

import java.util.List;

public abstract class NotebookGson {
    public static final com.google.gson.Gson gson;

    static {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        // Java field names become lower case with underscores, so dueToday maps to due_today; null
        // fields are still written, and characters such as < stay unescaped.
        com.google.gson.FieldNamingPolicy option = com.google.gson.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
        if (option != null) {
            builder.setFieldNamingPolicy(option);
            builder.serializeNulls();
            builder.disableHtmlEscaping();
            gson = builder.create();
        } else {
            throw new NullPointerException();
        }
    }

    public static final List filterKeys = com.bumptech.glide.BindingHelpers.listOfElements(new String[]{"due_today", "forgetting", "unscheduled", "completed"});
}
