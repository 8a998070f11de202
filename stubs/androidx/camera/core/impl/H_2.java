// Stand-in for CameraX internals: a camera config, read option by option.
package androidx.camera.core.impl;

import java.util.Set;
import options.OptionCallback;

public interface H_2 {
    /** The options that hold a value. */
    Set<?> A();

    /** Calls the callback for each option. */
    void F(OptionCallback callback);

    /** The priorities the option holds values at. */
    Set<?> K(c_2 option);

    /** The highest priority the option holds a value at. */
    G_2 V(c_2 option);

    /** The option's value, else the default. */
    Object W(c_2 option, Object defaultValue);

    /** Whether the option holds a value. */
    boolean g(c_2 option);

    /** The option's value at the priority. */
    Object j(c_2 option, G_2 priority);

    /** The option's value. */
    Object z(c_2 option);
}
