/*
 * Returns the localized platform label for one text action chosen by actionIndex, 1 cut, 2 copy, 3
 * paste and 4 select all; it runs with a ComposerImpl as its first argument and ignores the
 * second.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TextToolbarLabelFunction extends Lambda<Object> implements Function2<Object, Object, Object> {
    public final int actionIndex;

    public TextToolbarLabelFunction(int actionIndex) {
        super(2);
        this.actionIndex = actionIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int resId;
        ComposerImpl composer = (ComposerImpl) composerArg;
        // The lookup runs inside a replace group keyed by a fixed constant, opened here and closed
        // by end after y61.B resolves the string.
        composer.startReplaceGroup(-1451087197);
        switch (this.actionIndex) {
            case 1: {
                resId = android.R.string.cut;
                break;
            }
            case 2: {
                resId = android.R.string.copy;
                break;
            }
            case 3: {
                resId = android.R.string.paste;
                break;
            }
            case 4: {
                resId = android.R.string.selectAll;
                break;
            }
            default: {
                // Any index outside 1 to 4 throws a NullPointerException.
                throw new NullPointerException();
            }
        }
        String string = y61.B(composer, resId);
        composer.end(false);
        return string;
    }
}
