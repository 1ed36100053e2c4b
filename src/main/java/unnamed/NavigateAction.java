package unnamed;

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
        Unit unit = Unit.a;
        Transformer navigate = this.navigate;
        // Only 0 goes to GATEWAY. Every other choice, negatives included, goes to MESSAGES.
        switch (choice) {
            case 0:
                navigate.invoke(Screen.GATEWAY);
                return unit;
            default:
                navigate.invoke(Screen.MESSAGES);
                return unit;
        }
    }
}
