/*
 * Holds request-building settings and, on execute, builds one request from the given plugins and
 * passes it to the callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class RequestExecutor {

    public final Config config;
    public final Registry handlerFactory;
    public final Request codec;
    public final boolean debugMode;
    public final boolean strictMode;
    public final RetryPolicy retryPolicy;
    public final Logger logger;
    public final Clock clock;
    public final Cache cache;
    public final Options options;
    public final Function1<Object, Object> callback;
    public final int maxRetries;

    public RequestExecutor(Config config, Registry handlerFactory, Request codec, boolean debugMode, boolean strictMode, RetryPolicy retryPolicy, Logger logger, Clock clock, Cache cache, Function1<Object, Object> callback, int maxRetries) {
        // options ignores the constructor arguments and is always OptionsDefaults.DEFAULT.
        Options defaultOptions = OptionsDefaults.DEFAULT;
        this.config = config;
        this.handlerFactory = handlerFactory;
        this.codec = codec;
        this.debugMode = debugMode;
        this.strictMode = strictMode;
        this.retryPolicy = retryPolicy;
        this.logger = logger;
        this.clock = clock;
        this.cache = cache;
        this.options = defaultOptions;
        this.callback = callback;
        this.maxRetries = maxRetries;
    }

    public final void execute(List plugins) {
        RequestCompiler compiler = config.compiler;
        // Copying leaves the caller's list unchanged; inserting at index 0 puts a fresh
        // Interceptor ahead of every caller plugin.
        ArrayList list = new ArrayList<>(plugins);
        list.add(0, new Interceptor());
        Request request = compiler.build(list);
        // The built request reaches the caller only through callback; execute itself returns
        // nothing.
        callback.invoke(request);
    }
}
