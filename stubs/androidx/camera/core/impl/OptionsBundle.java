// Stand-in for CameraX internals: an options bundle over a map of option to values by priority;
// EMPTY_BUNDLE is the empty one.
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import options.OptionCallback;

public class OptionsBundle implements Config {
    public static final OptionsBundle EMPTY_BUNDLE = new OptionsBundle(new LinkedHashMap<>());

    /**
     * Options are found by Option identity here, since Option defines no equals, and listed in the
     * given map's order; CameraX's bundle sorts and finds options by their id.
     */
    private final Map<Option, EnumMap<OptionPriority, Object>> options;

    public OptionsBundle(Map<Option, EnumMap<OptionPriority, Object>> options) {
        this.options = options;
    }

    @Override
    public Set<Option> listOptions() {
        return Collections.unmodifiableSet(options.keySet());
    }

    @Override
    public void forEachOption(OptionCallback callback) {
        for (Option option : options.keySet()) {
            callback.onOption(option);
        }
    }

    @Override
    public Set<OptionPriority> getPriorities(Option option) {
        EnumMap<OptionPriority, Object> values = options.get(option);
        return values == null ? Collections.emptySet() : Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public OptionPriority getOptionPriority(Option option) {
        return values(option).keySet().iterator().next();
    }

    @Override
    public Object retrieveOption(Option option, Object defaultValue) {
        return containsOption(option) ? retrieveOption(option) : defaultValue;
    }

    @Override
    public boolean containsOption(Option option) {
        return options.containsKey(option);
    }

    @Override
    public Object retrieveOptionWithPriority(Option option, OptionPriority priority) {
        EnumMap<OptionPriority, Object> values = values(option);
        if (!values.containsKey(priority)) {
            throw new IllegalArgumentException("Option " + option + " has no value at " + priority);
        }
        return values.get(priority);
    }

    @Override
    public Object retrieveOption(Option option) {
        return values(option).values().iterator().next();
    }

    private EnumMap<OptionPriority, Object> values(Option option) {
        EnumMap<OptionPriority, Object> values = options.get(option);
        if (values == null || values.isEmpty()) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return values;
    }
}
