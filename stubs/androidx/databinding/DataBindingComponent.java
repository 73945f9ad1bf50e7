// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates into each app (not in any served artifact); the app has no binding adapters, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
