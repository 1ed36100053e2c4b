package unnamed;

import kotlin.Unit;

public final class NavigateAction implements Initializer {
    public final int choice;
    public final Transformer navigate;

    public NavigateAction(Transformer navigate, int choice) {
        this.choice = choice;
        this.navigate = navigate;
    }

    @Override
    public final Object invoke() {
        int choice = this.choice;
        Unit unit = Unit.INSTANCE;
        Transformer navigate = this.navigate;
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
