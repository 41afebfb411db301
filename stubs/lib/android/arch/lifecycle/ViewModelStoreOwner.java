// Stand-in for android.arch.lifecycle:viewmodel 1.1.x, which no registry here serves: what the support library calls.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
