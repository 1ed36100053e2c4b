// Stands in for an R8-merged holder of Compose statics; here Modifier.clickable, a click listener on the view.
package unnamed;

public final class Comparisons {
    private Comparisons() {
    }

    public static Modifier clickable(ClickCallback onClick) {
        return new ViewModifier(Modifiers.EMPTY, view -> {
            view.setOnClickListener(v -> onClick.invoke());
            return view;
        });
    }
}
