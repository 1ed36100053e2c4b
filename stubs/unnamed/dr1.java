// Stands in for Compose's Snapshot under its obfuscated name: f() is its read observer.
package unnamed;

public abstract class dr1 {
    public abstract Transformer f();
}
