package app.telveno;

import android.util.Log;

import androidx.fragment.app.D_2;
import androidx.lifecycle.H_2;

import com.belmevex.heyjapan.activity.EventConsumerObserver;
import com.belmevex.heyjapan.activity.EventRunnableObserver;

import java.util.function.Consumer;

public class OpenFragment extends D_2 {
    public final void observeData(H_2 data, Consumer consumer) {
        // Bound to the view lifecycle owner, not the fragment, so call only while the fragment has
        // a view.
        data.e(this.getViewLifecycleOwner(), new EventConsumerObserver(consumer, 1));
    }

    public final void observeSignal(H_2 data, Runnable action) {
        // Same binding as observeData, for observers that take no value.
        data.e(this.getViewLifecycleOwner(), new EventRunnableObserver(action, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(this.getClass().getSimpleName(), "OpenFragment: ");
    }
}
