// Stands in for kotlin.Unit's instance under its obfuscated holder name.
package unnamed;

import kotlin.Unit;

public final class a42 {
    public static final Unit a = Unit.INSTANCE;

    private a42() {
    }
}
