package androidx.databinding;

/**
 * The interface the data-binding compiler generates for this app (the build here does not run
 * that compiler). The app declares no instance binding adapters, so it has no members; the
 * generated *BindingImpl classes and ViewDataBinding take it as their component type.
 */
public interface DataBindingComponent {
}
