// Stand-in for the lifecycle library's internals: a plain object the holder keeps.
package androidx.lifecycle;

public final class D_2 {
}
