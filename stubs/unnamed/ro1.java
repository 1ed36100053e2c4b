// Stands in for kotlin.sequences.Sequence under its obfuscated name.
package unnamed;

import kotlin.sequences.Sequence;

public interface ro1 extends Sequence<Object> {
}
