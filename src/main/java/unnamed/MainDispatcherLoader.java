/*
 * Builds the single static main-thread dispatcher when the class is initialized. It reads the
 * kotlinx.coroutines.fast.service.loader property, then gets w6 factories from a one-element list
 * passed through dm, vr and to1.x, and keeps the first one. The dispatcher wraps ed0.a applied to
 * Android's main Looper, and is stored in the final static field.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final dd0 dispatcher;

    static {
        Object factory = null;
        String fastServiceLoader = null;
        try {
            // A SecurityException from the property read is swallowed, and the value stays null.
            fastServiceLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
        }
        if (fastServiceLoader != null) {
            Boolean.parseBoolean(fastServiceLoader);
        }
        Iterator iterator;
        try {
            iterator = Arrays.asList(new w6[]{new w6()}).iterator();
        } catch (Throwable e) {
            // A failure while building the iterator is rethrown as ServiceConfigurationError with
            // the same message and cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        dm wrapped = new dm(iterator, 1);
        Iterator factories = to1.x(new vr(wrapped)).iterator();
        if (factories.hasNext()) {
            factory = factories.next();
            // Factories after the first are only iterated; the first one is the one used.
            if (factories.hasNext()) {
                ((w6) factory).getClass();
                do {
                    ((w6) factories.next()).getClass();
                } while (factories.hasNext());
            }
        }
        // A dispatcher is built only when a factory exists and Looper.getMainLooper returns
        // non-null. Otherwise it throws with the matching message.
        dd0 mainDispatcher = null;
        if (factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                mainDispatcher = new dd0(ed0.a(mainLooper));
            } else {
                throw new IllegalStateException("The main looper is not available");
            }
        } else {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        dispatcher = mainDispatcher;
    }
}
