// Stands in for kotlinx.coroutines' system-property holder; reading a loads it.
package unnamed;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class bw1 {
    public static final int a = SystemPropsKt.getAVAILABLE_PROCESSORS();

    private bw1() {
    }
}
