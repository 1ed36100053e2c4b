// Stands in for kotlin's CoroutineStackFrame under its obfuscated name: d() is the caller's frame.
package unnamed;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public interface uv extends CoroutineStackFrame {
    uv d();

    @Override
    default CoroutineStackFrame getCallerFrame() {
        return d();
    }

    @Override
    default StackTraceElement getStackTraceElement() {
        return null;
    }
}
