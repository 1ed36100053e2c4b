package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class PathLineTo extends qp1 {
    public float pointX;
    public float pointY;

    @Override
    public final void a(Matrix matrix, Path path) {
        // Add the line in untransformed coordinates, then re-apply the transform.
        Matrix matrix2 = this.a;
        // The result of invert is ignored. For a non-invertible matrix, matrix2 keeps whatever it
        // held before.
        matrix.invert(matrix2);
        path.transform(matrix2);
        path.lineTo(this.pointX, this.pointY);
        path.transform(matrix);
    }
}
