package androidx.databinding;

/**
 * The component that data binding hands to bindings for binding adapters held by instances. The
 * program's layouts use only static binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
