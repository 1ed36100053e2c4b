// Stands in for kotlin's KMappedMarker (a Java collection type seen as a Kotlin read-only one).
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface yj0 extends KMappedMarker {
}
