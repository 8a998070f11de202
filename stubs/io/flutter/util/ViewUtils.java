// Stand-in for the Flutter engine's view helpers.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    public interface ViewVisitor {
        boolean run(View view);
    }

    /** Whether the view has focus. */
    public static boolean hasFocus(View view) {
        return view.hasFocus();
    }

    /** Whether the view is of one of the given classes. */
    public static boolean isViewOfType(Class<? extends View>[] classes, View view) {
        for (Class<? extends View> type : classes) {
            if (type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }
}
