package android.databinding;

/**
 * The app's binding component. The shipped bindings use only static binding adapters, so it
 * has no instance getters.
 */
public interface DataBindingComponent {
}
