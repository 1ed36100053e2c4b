// Stands in for kotlin.Lazy as SynchronizedLazy implements it.
package unnamed;

public interface LazyValue {
    Object getValue();
}
