/*
 * Wraps another z9 handler: each call to a passes the input to the delegate and returns its h52
 * result wrapped in an at1 together with the fixed millisecond value. Two instances are equal when
 * both that value and the delegate match, and hashCode combines the same two.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedResponseInterceptor implements z9 {
    public final z9 delegate;
    public final long timeoutMillis;

    public DelayedResponseInterceptor(q60 delegate, long timeoutMillis) {
        this.delegate = delegate;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final h52 a(a32 input) {
        h52 output = delegate.a(input);
        // The delegate always runs first; its result is wrapped here, not inspected.
        return new at1(output, timeoutMillis);
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof DelayedResponseInterceptor)) {
            return false;
        }
        DelayedResponseInterceptor other = (DelayedResponseInterceptor) object;
        return other.timeoutMillis == this.timeoutMillis && Intrinsics.areEqual(other.delegate, this.delegate);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.timeoutMillis) + this.delegate.hashCode() * 31;
    }
}
