// Stand-in for a string helper of the shrunk Kotlin library.
package kotlin.collections;

public final class c_2 {
    public static String h(int n, String prefix) {
        return prefix + n;
    }
}
