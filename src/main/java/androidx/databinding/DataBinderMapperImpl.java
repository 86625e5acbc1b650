package androidx.databinding;

/**
 * The app's mapper list as the data-binding compiler generates it (this build does not run that
 * compiler): DataBindingUtil creates it on first use and asks it for the binding of each inflated
 * data-binding layout; the app's own layouts are in com.belmevex.heyjapan.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belmevex.heyjapan.DataBinderMapperImpl());
    }
}
