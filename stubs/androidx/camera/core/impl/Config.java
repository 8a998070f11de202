// Stand-in for CameraX internals: a camera config, read option by option.
package androidx.camera.core.impl;

import java.util.Set;
import options.OptionCallback;

public interface Config {
    /** The options that hold a value. */
    Set<?> listOptions();

    /** Calls the callback for each option. */
    void forEachOption(OptionCallback callback);

    /** The priorities the option holds values at. */
    Set<?> getPriorities(Option option);

    /** The highest priority the option holds a value at. */
    OptionPriority getOptionPriority(Option option);

    /** The option's value, else the default. */
    Object retrieveOption(Option option, Object defaultValue);

    /** Whether the option holds a value. */
    boolean containsOption(Option option);

    /** The option's value at the priority. */
    Object retrieveOptionWithPriority(Option option, OptionPriority priority);

    /** The option's value. */
    Object retrieveOption(Option option);

    /** A config option, known by its id. */
    final class Option {
        public final String id;

        public Option(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    /** The priorities of an option's values, highest first. */
    enum OptionPriority {
        ALWAYS_OVERRIDE,
        REQUIRED,
        OPTIONAL
    }
}
