// Stands in for kotlinx.coroutines.Dispatchers.IO under its obfuscated holder name.
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class g00 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private g00() {
    }
}
