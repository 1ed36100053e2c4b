// Stands in for Compose ui-text's PlatformTypefaces under its obfuscated name: kind 0 resolves as API 28 does, kind 1 as older releases.
package unnamed;

public final class r91 {
    public final int kind;

    public r91(int kind) {
        this.kind = kind;
    }
}
