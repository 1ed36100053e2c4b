// Stands in for Compose's RecomposeScopeImpl under its obfuscated name: d is the restart block a body registers.
package unnamed;

public final class ie1 {
    public ComposableContent d;
}
