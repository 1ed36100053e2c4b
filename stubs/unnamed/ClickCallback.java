// Stands in for kotlin's Function0 as the screens' click callbacks; one type with Initializer.
package unnamed;

public interface ClickCallback extends Initializer {
}
