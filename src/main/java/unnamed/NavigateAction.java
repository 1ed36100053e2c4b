/*
 * Zero-argument callback that turns its stored int choice into an AppScreen each time it is
 * invoked, passes that screen to navigate and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavigateAction implements Function0<Object> {
    public final int choice;
    public final Function1<Object, Object> navigate;

    /**
     * The argument order is navigate first, then choice, which differs from the field order.
     */
    public NavigateAction(Function1<Object, Object> navigate, int choice) {
        this.choice = choice;
        this.navigate = navigate;
    }

    @Override
    public final Object invoke() {
        int choice = this.choice;
        Unit unit = Unit.INSTANCE;
        Function1<Object, Object> navigate = this.navigate;
        // Only 0 goes to Console. Every other choice, negatives included, goes to Messages.
        switch (choice) {
            case 0:
                navigate.invoke(AppScreen.Console);
                return unit;
            default:
                navigate.invoke(AppScreen.Messages);
                return unit;
        }
    }
}
