// Stands in for Compose's SnapshotStateList under its obfuscated name (a plain list: the menu's entries are added before it shows).
package unnamed;

import java.util.ArrayList;

public final class tr1 extends ArrayList<Object> {
}
