// Stands in for an R8-merged class of Compose runtime singletons: the Composer.Empty sentinel and the structural mutation policy.
package unnamed;

public class SharedObjects {
    public static final SharedObjects STRUCTURAL = new SharedObjects();
}
