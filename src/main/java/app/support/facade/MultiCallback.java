package app.support.facade;


import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks3.ActionCallback;
import app.callbacks3.IdTextListener;
import app.callbacks3.MessageActionListener;
import app.callbacks3.ProgressListener;
import app.callbacks3.ValueListener;
import app.util2.ColorCompat;
import app.dailymission.ui.MissionViewHolder;
import app.furigana.WordItemView;
import login.ActionTask;
import app.ui.binding.ScreenBinding2;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;


/**
 * The five fields take a different type in each interface method, so an instance works only for
 * the method matching how it was constructed.
 */
// (Its Continuation and ApiInterceptor supertypes moved with then/apply to MultiCallbackLibraryRoles, its ValueListener
// supertype with onResult to MultiCallbackStrokeLoaded.)
public final class MultiCallback implements ActionCallback, ProgressListener {
    public final Object owner;
    public final Object context;
    public final Object callback;
    public final Object lesson;
    public final Object value;

    public MultiCallback(Object owner, Object context, Object callback, Object lesson, Object value) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        this.lesson = lesson;
        this.value = value;
    }

    @Override
    public void onRangeChanged(int progress, int max) {
        MissionViewHolder holder = (MissionViewHolder) owner;
        Context ctx = (Context) context;
        ValueListener listener = (ValueListener) callback;
        DailyMissionObject.Lesson currentLesson = (DailyMissionObject.Lesson) lesson;
        DailyMissionObject mission = (DailyMissionObject) value;

        ScreenBinding2 binding = holder.binding;
        boolean flag;
        if (max > 0 && progress >= max) {
            flag = true;
        } else {
            flag = false;
        }

        TextView label = (TextView) binding.textView;
        LinearButton button = (LinearButton) binding.buttonRoot;
        int current = flag ? max + 1 : progress + 1;
        String text = ctx.getString(2131952236) + ": " + current + "/" + (max + 1);
        label.setText(text);
        ((ImageView) binding.tabletRoot).setImageDrawable(
                ColorCompat.getDrawable(ctx, flag ? 2131231285 : 2131231324)
        );
        // Completed missions drop the click listener. Only incomplete ones get the ActionTask.
        if (!flag) {
            button.applyStyle(new ActionTask(holder, listener, currentLesson, mission, 8));
        } else {
            button.setOnClickListener(null);
        }
    }

    // apply(Object) (Firebase In-App Messaging's RxJava pipeline over a protobuf response: app.observable/app.mappers/
    // app.reactive/com.google.protobuf, none in the tree) moved to app.support.facade.MultiCallbackLibraryRoles: library
    // code R8 merged in; no app code creates a MultiCallback for it.

    // onResult(String) (another WritingActivity version's stroke loader: strokeObjects, onAllStrokesLoaded) moved to
    // app.support.facade.MultiCallbackStrokeLoaded: nothing creates a MultiCallback with a WritingActivity.

    @Override
    public void execute() {
        WordItemView view = (WordItemView) owner;
        Message.TypeMessage typeMessage = (Message.TypeMessage) context;
        MessageActionListener messageActionListener = (MessageActionListener) callback;
        IdTextListener idTextListener = (IdTextListener) lesson;
        String message = (String) value;

        if (typeMessage == null && messageActionListener == null && idTextListener != null && view.isEnabled()) {
            idTextListener.onNotify(view.getIdItem(), message);
        } else if (typeMessage != null && messageActionListener != null && idTextListener == null && view.isEnabled()) {
            messageActionListener.onMessageAction(view.getIdItem(), message, typeMessage);
        }
    }

    // then(Task) (Firebase Remote Config's fetch continuation: installation id/token, fetchConfig, persistConfig) moved to
    // app.support.facade.MultiCallbackLibraryRoles: library code R8 merged in, no app code creates a MultiCallback for it.
}
