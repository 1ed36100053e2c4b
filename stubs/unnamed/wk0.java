// Stands in for kotlin.jvm.internal.Lambda under its obfuscated name.
package unnamed;

import kotlin.jvm.internal.Lambda;

public abstract class wk0 extends Lambda<Object> {
    public wk0(int arity) {
        super(arity);
    }
}
