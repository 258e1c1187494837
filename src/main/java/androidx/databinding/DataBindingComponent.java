package androidx.databinding;

/**
 * The component interface data binding generates for the app. It declares a getter for each class
 * that holds instance binding adapters; every binding adapter of this app is static (Binders.kt,
 * pushhandlersdk's DataBindingAdapters), so it declares none.
 */
public interface DataBindingComponent {
}
