// Stands in for kotlin's DropTakeSequence: a(n) is drop(n), take() is take(30) as R8 fixed it.
package unnamed;

public interface y20 {
    ro1 a(int count);

    ro1 take();
}
