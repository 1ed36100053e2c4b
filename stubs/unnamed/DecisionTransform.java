// Stands in for the unknown library's two-field result, a value or a failure, that FieldSelector reads.
package unnamed;

public final class DecisionTransform {
    public final Object value;
    public final Object failure;

    public DecisionTransform(Object value, Object failure) {
        this.value = value;
        this.failure = failure;
    }
}
