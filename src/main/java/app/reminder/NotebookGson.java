package app.reminder;

import java.util.List;

public abstract class NotebookGson {
    public static final com.google.gson.Gson gson;

    static {
        com.google.gson.k_2 builder = new com.google.gson.k_2();
        com.google.gson.i_2 option = com.google.gson.i_2.e;
        if (option != null) {
            builder.k = option;
            builder.g = true;
            builder.j = false;
            gson = builder.a();
        } else {
            throw new NullPointerException();
        }
    }

    public static final List filterKeys = com.bumptech.glide.d_2.n(new String[]{"due_today", "forgetting", "unscheduled", "completed"});
}
