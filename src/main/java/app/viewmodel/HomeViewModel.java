package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.belmevex.heyjapan.model.Event;

/**
 * Each pair refers to the same LiveData object. The second field is an alias, not a read-only
 * copy, so posting through either reaches the same observers.
 */
public class HomeViewModel extends BaseViewModel {
    public final MutableLiveData<Event<Object>> primaryMutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> primary = primaryMutable;
    public final MutableLiveData<Event<Object>> secondaryMutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> secondary = secondaryMutable;
    public final MutableLiveData<Event<Boolean>> tertiaryMutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> tertiary = tertiaryMutable;
    public final MutableLiveData<Event<Boolean>> quaternaryMutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> quaternary = quaternaryMutable;
    public final MutableLiveData<Event<Boolean>> quinaryMutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> quinary = quinaryMutable;
    public final MutableLiveData<Event<Boolean>> senaryMutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> senary = senaryMutable;
}
