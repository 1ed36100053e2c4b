// Stands in for kotlinx-coroutines-android's AndroidDispatcherFactory, the factory MainDispatcherLoader finds.
package unnamed;

public final class w6 {
}
