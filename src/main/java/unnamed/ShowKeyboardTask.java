/*
 * Requests the soft keyboard for a view when run, with mode choosing how the InputMethodManager is
 * obtained and which flag is passed.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardTask implements Runnable {
    public final int mode;
    public final View view;

    public ShowKeyboardTask(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        View view = this.view;
        switch (mode) {
            case 0: {
                // Mode 0 looks the service up by its name and shows with no flags.
                Object service = view.getContext().getSystemService("input_method");
                ((InputMethodManager) service).showSoftInput(view, 0);
                return;
            }
            default: {
                // Every other mode gets the manager through ft.b and passes 1,
                // InputMethodManager.SHOW_IMPLICIT.
                InputMethodManager inputMethodManager = ft.b(view.getContext(), InputMethodManager.class);
                inputMethodManager.showSoftInput(view, 1);
                return;
            }
        }
    }
}
