/*
 * Thin static wrappers that forward to ViewConfiguration's per-device, per-axis and per-source
 * fling velocity limits, returning the scaled maximum or minimum speed unchanged.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class FlingVelocityHelper {
    public static int getScaledMaxFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    public static int getScaledMinFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }
}
