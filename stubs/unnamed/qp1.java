// Stands in for material's ShapePath.PathOperation under its obfuscated name: a applies the operation to a path through a transform.
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class qp1 {
    public final Matrix a = new Matrix();

    public abstract void a(Matrix transform, Path path);
}
