/*
 * Bundles three different composable lambdas into one class, chosen by the kind each constructor
 * sets. Kind 0 draws an info row, kind 1 draws the access-consent buttons, and kind 2 draws the
 * verify and resend buttons. The shared value and action fields hold a different type for each
 * kind, and invoke casts them to match. So only the constructor that set kind makes those casts
 * valid. Kinds 1 and 2 respect the skip flags and remember their click wrappers. Kind 0 ignores
 * the incoming flags.
 */
package unnamed;

import com.elvovia.gateway.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OnboardingContent implements Function2<Object, Object, Object> {
    /**
     * Only 0, 1 and 2 are ever stored. The switch handles 0 and 1 by name and sends every other
     * value to the default branch, which means kind 2.
     */
    public final int kind;
    /**
     * Holds the info text for kind 0, the "understand" callback for kind 1, and the entered code
     * for kind 2.
     */
    public final Object value;
    /**
     * Holds the detail text for kind 0, the privacy callback for kind 1, and the resend callback
     * for kind 2.
     */
    public final Object action;
    public final boolean flag;
    public final Function0<Object> onNext;

    /**
     * The last parameter is accepted but never stored or read.
     */
    public OnboardingContent(String value, String action, boolean flag, Function0<Object> onNext, int changed) {
        this.kind = 0;
        this.value = value;
        this.action = action;
        this.flag = flag;
        this.onNext = onNext;
    }

    public OnboardingContent(boolean flag, Function0<Object> onNext, Function0<Object> value, Function0<Object> action) {
        this.kind = 1;
        this.flag = flag;
        this.onNext = onNext;
        this.value = value;
        this.action = action;
    }

    public OnboardingContent(String value, boolean flag, Function0<Object> onNext, Function0<Object> action) {
        this.kind = 2;
        this.value = value;
        this.flag = flag;
        this.onNext = onNext;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Uninitialized uninitialized = sp.a;
        Unit unit = Unit.INSTANCE;
        Object action = this.action;
        Object value = this.value;
        switch (kind) {
            case 0:
                String text = (String) value;
                String detail = (String) action;
                Composer resourceContext = (Composer) obj;
                // The changed flags passed in through obj2 are not read. InfoRow gets mixBits(1)
                // instead, so this kind never skips on its own.
                int changedFlags = TextViewHelper.mixBits(1);
                MaterialUiUtils.InfoRow(text, detail, this.flag, this.onNext, resourceContext, changedFlags);
                return unit;
            case 1:
                Function0<Object> understandCallback = (Function0<Object>) value;
                Function0<Object> privacyCallback = (Function0<Object>) action;
                Composer resourceContext2 = (Composer) obj;
                int changedFlags2 = ((Number) obj2).intValue();
                // If the low two bits of the flags equal 2 and getSkipping() returns true, the branch
                // returns without drawing anything.
                if ((changedFlags2 & 3) == 2) {
                    ComposerImpl composer = (ComposerImpl) resourceContext2;
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return unit;
                    }
                }
                // Each branch opens its group with its own key and closes it with end(false), so the
                // two layouts never share a group.
                if (this.flag) {
                    ((ComposerImpl) resourceContext2).startReplaceGroup(1866868068);
                    // When flag is set, a single continue button runs onNext in place of the two
                    // consent buttons.
                    String continueLabel = TextViewHelper.getString(resourceContext2, R.string.continue_);
                    Function0<Object> nextCallback = this.onNext;
                    MaterialUiUtils.ToggleButton(continueLabel, false, false, nextCallback, resourceContext2, 0, 6);
                    ((ComposerImpl) resourceContext2).end(false);
                } else {
                    ((ComposerImpl) resourceContext2).startReplaceGroup(2038423550);
                    MaterialUiUtils.ToggleButton(TextViewHelper.getString(resourceContext2, R.string.access_understand), false, false, understandCallback, resourceContext2, 0, 6);
                    String privacyLabel = TextViewHelper.getString(resourceContext2, R.string.access_privacy);
                    ComposerImpl composer = (ComposerImpl) resourceContext2;
                    boolean changed = composer.changed(privacyCallback);
                    Object remembered = composer.rememberedValue();
                    // The privacy wrapper is rebuilt only when changed reports a new callback or the
                    // slot still holds the uninitialized marker. Otherwise the stored one is
                    // reused.
                    if (changed || remembered == uninitialized) {
                        // The wrapper is built from privacyCallback, so a new callback instance
                        // leads to a new wrapper. An unchanged callback keeps the stored one
                        // across recompositions.
                        remembered = new ko(privacyCallback, 2);
                        composer.updateRememberedValue(remembered);
                    }
                    MaterialUiUtils.TextButton(privacyLabel, (Function0<Object>) remembered, resourceContext2, 0);
                    ((ComposerImpl) resourceContext2).end(false);
                }
                return unit;
            default:
                // This branch also runs for any kind other than 0 and 1, and it assumes value is a
                // String and action is a Function0.
                String code = (String) value;
                Function0<Object> resendCallback = (Function0<Object>) action;
                Composer resourceContext3 = (Composer) obj;
                int changedFlags3 = ((Number) obj2).intValue();
                if ((changedFlags3 & 3) == 2) {
                    ComposerImpl composer = (ComposerImpl) resourceContext3;
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return unit;
                    }
                }
                // Verification is only enabled once a six-character code was entered
                MaterialUiUtils.ToggleButton(TextViewHelper.getString(resourceContext3, R.string.verify), code.length() == 6, this.flag, this.onNext, resourceContext3, 0, 0);
                String resendLabel = TextViewHelper.getString(resourceContext3, R.string.code_resend);
                ComposerImpl composer = (ComposerImpl) resourceContext3;
                boolean changed2 = composer.changed(resendCallback);
                Object remembered2 = composer.rememberedValue();
                // Follows the same rule as the privacy wrapper: a stored wrapper is reused until
                // changed reports a different resend callback.
                if (changed2 || remembered2 == uninitialized) {
                    remembered2 = new ko(resendCallback, 7);
                    composer.updateRememberedValue(remembered2);
                }
                MaterialUiUtils.TextButton(resendLabel, (Function0<Object>) remembered2, resourceContext3, 0);
                return unit;
        }
    }
}
