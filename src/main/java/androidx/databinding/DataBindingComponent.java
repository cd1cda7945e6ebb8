package androidx.databinding;

/**
 * The binding component that the build tools would generate for the app; the app's layouts use
 * no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
