// Stand-in for android.databinding.DataBindingComponent, which the data-binding compiler generates
// (not served by any registry). The app declares no instance binding adapters, so it has no
// members.
package android.databinding;

public interface DataBindingComponent {
}
