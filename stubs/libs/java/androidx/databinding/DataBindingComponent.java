// Stand-in for the androidx.databinding runtime (DataBindingComponent), which no reachable
// registry serves. Generated binding classes take one as their first argument; this app has no
// binding adapters that need one, so it is only a type and callers pass null.
package androidx.databinding;

public interface DataBindingComponent {
}
