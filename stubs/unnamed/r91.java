// Stands in for an R8-merged Compose class: PlatformTypefaces (kind 0 resolves as API 28 does, kind 1 as older releases) and RectangleShape (kind 2).
package unnamed;

public final class r91 {
    public final int kind;

    public r91(int kind) {
        this.kind = kind;
    }
}
