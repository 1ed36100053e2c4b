// Stands in for Compose foundation's ScrollScope: apply is scrollBy(pixels), giving the pixels consumed.
package unnamed;

public interface FloatFunction {
    float apply(float pixels);
}
