// Stand-in for the lifecycle library's MutableLiveData: the observable value that the holder keeps.
package androidx.lifecycle;

public final class MutableLiveData {
}
