// Stand-in for the androidx.databinding runtime (DataBindingComponent), which no registry here
// serves. Written from this app's callers: the generated bindings pass it along, and no binding
// adapters of the app need one, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
