// Stand-in for android.arch.lifecycle:livedata-core 1.1.x, which no registry here serves: what the support library calls.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
