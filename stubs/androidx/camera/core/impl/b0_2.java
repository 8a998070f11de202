// Stand-in for CameraX internals: an options bundle over a map of option to values by priority;
// v is the empty bundle.
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import options.OptionCallback;

public class b0_2 implements H_2 {
    public static final b0_2 v = new b0_2(new LinkedHashMap<>());

    private final Map<c_2, EnumMap<G_2, Object>> options;

    public b0_2(Map<c_2, EnumMap<G_2, Object>> options) {
        this.options = options;
    }

    @Override
    public Set<c_2> A() {
        return Collections.unmodifiableSet(options.keySet());
    }

    @Override
    public void F(OptionCallback callback) {
        for (c_2 option : options.keySet()) {
            callback.onOption(option);
        }
    }

    @Override
    public Set<G_2> K(c_2 option) {
        EnumMap<G_2, Object> values = options.get(option);
        return values == null ? Collections.emptySet() : Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public G_2 V(c_2 option) {
        return values(option).keySet().iterator().next();
    }

    @Override
    public Object W(c_2 option, Object defaultValue) {
        return g(option) ? z(option) : defaultValue;
    }

    @Override
    public boolean g(c_2 option) {
        return options.containsKey(option);
    }

    @Override
    public Object j(c_2 option, G_2 priority) {
        EnumMap<G_2, Object> values = values(option);
        if (!values.containsKey(priority)) {
            throw new IllegalArgumentException("Option " + option + " has no value at " + priority);
        }
        return values.get(priority);
    }

    @Override
    public Object z(c_2 option) {
        return values(option).values().iterator().next();
    }

    private EnumMap<G_2, Object> values(c_2 option) {
        EnumMap<G_2, Object> values = options.get(option);
        if (values == null || values.isEmpty()) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return values;
    }
}
