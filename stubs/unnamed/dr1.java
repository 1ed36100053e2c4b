// Stands in for Compose's Snapshot under its obfuscated name: f() is its read observer.
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class dr1 {
    public abstract Function1<Object, Object> f();
}
