/*
 * Fragment base that ties LiveData observers to the view lifecycle and logs each resume under the
 * subclass name.
 */
package app.telveno;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.belmevex.heyjapan.activity.EventConsumerObserver;
import com.belmevex.heyjapan.activity.EventRunnableObserver;

import java.util.function.Consumer;

public class OpenFragment extends Fragment {
    public final void observeData(LiveData data, Consumer consumer) {
        // getViewLifecycleOwner throws when no view exists, so call these only between
        // onCreateView and onDestroyView. The observers are removed when the view is destroyed.
        data.observe(this.getViewLifecycleOwner(), new EventConsumerObserver(consumer, 1));
    }

    public final void observeSignal(LiveData data, Runnable action) {
        data.observe(this.getViewLifecycleOwner(), new EventRunnableObserver(action, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(this.getClass().getSimpleName(), "OpenFragment: ");
    }
}
