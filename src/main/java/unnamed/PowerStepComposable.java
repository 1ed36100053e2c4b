/*
 * Composable content for three parts of one step screen, chosen by screen. Screen 0 is a row with
 * a title and message column plus an action label. Screen 1 is a status row with dots, a label and
 * detail text. Any other value is the whole step: eyebrow, headline, lede, a card whose content is
 * screen 1, and a note. isUnrestricted picks the string and the good or warn color for each
 * element. Each call takes a column scope, a composer and a changed mask from its three arguments
 * and returns Unit.
 */
package unnamed;

import com.elvovia.gateway.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class PowerStepComposable implements Function3<Object, Object, Object, Object> {
    /**
     * Selects the branch in invoke: 0, 1, or any other value for the default branch.
     */
    public final int screen;
    /**
     * Chooses between the two variants of every string and color below.
     */
    public final boolean isUnrestricted;

    public PowerStepComposable(int screen, boolean isUnrestricted) {
        this.screen = screen;
        this.isUnrestricted = isUnrestricted;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int screen = this.screen;
        Unit unit = Unit.INSTANCE;
        qw0 modifier = qw0.a;
        switch (screen) {
            // Screen 0 emits an outer node with a row measure policy; inside it are an inner
            // column node holding the title and message, then b41.a and the action label.
            case 0:
                vm columnScope = (vm) obj;
                Composer composer = (Composer) obj2;
                // Unboxing the third argument throws when it is null or not an Integer.
                int changed = (Integer) obj3;
                // Calling getClass() makes a null scope fail with NullPointerException before
                // anything is emitted.
                columnScope.getClass();
                // The body is skipped, calling only skipToGroupEnd(), when the mask has bit 16 set, bit 1
                // clear, and getSkipping() returns true.
                if ((changed & 17) == 16 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    return unit;
                }
                ze verticalAlignment = CoroutineHolders.o;
                // The outer node's inputs are gathered before startNode. These are
                // rowMeasurePolicy from RememberHelper.rememberValue with iu0.a_2 and
                // verticalAlignment, plus the compound key hash, the current locals and the
                // modifier from iu0.I.
                ij1 rowMeasurePolicy = RememberHelper.rememberValue(iu0.a_2, verticalAlignment, composer, 48);
                int keyHash = ((ComposerImpl) composer).compoundKeyHash;
                y71 localMap = ((ComposerImpl) composer).currentLocals();
                tw0 materialized = iu0.I(composer, modifier);
                hq nodeFactory = op.b;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Each layout node starts with startNode, then createNode(nodeFactory) when
                // inserting, or useNode otherwise. Every node opened this way must later be closed
                // by one end(true).
                composerImpl.startNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory);
                } else {
                    composerImpl.useNode();
                }
                // b41.n is applied with setMeasurePolicy, then setLocalMap, then the conditional
                // key hash, then setModifier, in that fixed order for every node here.
                qc setMeasurePolicy = op.e;
                b41.n(composer, setMeasurePolicy, rowMeasurePolicy);
                qc setLocalMap = op.d;
                b41.n(composer, setLocalMap, localMap);
                qc setKeyHash = op.f;
                // The key hash is written only when inserting or the stored value from
                // rememberedValue() differs from keyHash.
                if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                    StringHelper.updateKeyHash(keyHash, composerImpl, keyHash, setKeyHash);
                }
                qc setModifier = op.c;
                b41.n(composer, setModifier, materialized);
                // The inner node repeats the same sequence with columnMeasurePolicy from sm.a and
                // the jj1.a() modifier. It reuses the nodeFactory and setters read for the outer
                // node.
                tw0 columnModifier = jj1.a();
                um columnMeasurePolicy = sm.a(CoroutineHolders.p, composer, 0);
                int keyHash2 = composerImpl.compoundKeyHash;
                y71 localMap2 = composerImpl.currentLocals();
                tw0 materialized2 = iu0.I(composer, columnModifier);
                composerImpl.startNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory);
                } else {
                    composerImpl.useNode();
                }
                b41.n(composer, setMeasurePolicy, columnMeasurePolicy);
                b41.n(composer, setLocalMap, localMap2);
                if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash2)) {
                    StringHelper.updateKeyHash(keyHash2, composerImpl, keyHash2, setKeyHash);
                }
                b41.n(composer, setModifier, materialized2);
                // The title string goes to ez1.b with the titleText color and title typography.
                ez1.b(TextViewHelper.getString(composer, R.string.console_messages_title), null, ((AppColors) composerImpl.consume(ThemeLocals.appColors)).titleText(), 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.title, composer, 0, 0, 65530);
                b41.a(composer, androidx.compose.foundation.layout.b.c(modifier, 3.0f));
                // When isUnrestricted is true the message is console_messages_default; otherwise
                // it is console_messages_offer, with the bodyText color.
                ez1.b(TextViewHelper.getString(composer, isUnrestricted ? R.string.console_messages_default : R.string.console_messages_offer), null, ((AppColors) composerImpl.consume(ThemeLocals.appColors)).bodyText(), 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.body, composer, 0, 0, 65530);
                // Closes the inner node, so the action text below belongs only to the outer node.
                // The second end(true) closes that outer node.
                composerImpl.end(true);
                b41.a(composer, androidx.compose.foundation.layout.b.j(10.0f));
                // The action string is open_ when unrestricted and console_messages_make_default
                // otherwise, colored with actionText and label typography.
                ez1.b(TextViewHelper.getString(composer, isUnrestricted ? R.string.open_ : R.string.console_messages_make_default), null, ((AppColors) composerImpl.consume(ThemeLocals.appColors)).actionText(), 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.label, composer, 0, 0, 65530);
                composerImpl.end(true);
                return unit;
            // Screen 1 emits an outer row node holding StatusDots, b41.a and an inner column node
            // with the label and detail text.
            case 1:
                vm columnScope1 = (vm) obj;
                Composer composer2 = (Composer) obj2;
                int changed1 = (Integer) obj3;
                columnScope1.getClass();
                if ((changed1 & 17) == 16 && ((ComposerImpl) composer2).getSkipping()) {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                    return unit;
                }
                ze verticalAlignment1 = CoroutineHolders.o;
                // Same outer-node setup as screen 0, with its own locals read from composer2.
                ij1 rowMeasurePolicy2 = RememberHelper.rememberValue(iu0.a_2, verticalAlignment1, composer2, 48);
                int keyHash3 = ((ComposerImpl) composer2).compoundKeyHash;
                y71 localMap3 = ((ComposerImpl) composer2).currentLocals();
                tw0 materialized3 = iu0.I(composer2, modifier);
                hq nodeFactory2 = op.b;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                composerImpl2.startNode();
                if (composerImpl2.inserting) {
                    composerImpl2.createNode(nodeFactory2);
                } else {
                    composerImpl2.useNode();
                }
                qc setMeasurePolicy2 = op.e;
                b41.n(composer2, setMeasurePolicy2, rowMeasurePolicy2);
                qc setLocalMap2 = op.d;
                b41.n(composer2, setLocalMap2, localMap3);
                qc setKeyHash2 = op.f;
                if (composerImpl2.inserting || !Intrinsics.areEqual(composerImpl2.rememberedValue(), keyHash3)) {
                    StringHelper.updateKeyHash(keyHash3, composerImpl2, keyHash3, setKeyHash2);
                }
                qc setModifier2 = op.c;
                b41.n(composer2, setModifier2, materialized3);
                // StatusDots gets StatusLevel.Good when unrestricted and Warn otherwise, with size
                // argument 9.0f.
                MaterialUiUtils.StatusDots(isUnrestricted ? StatusLevel.Good : StatusLevel.Warn, 9.0f, composer2, 48);
                b41.a(composer2, androidx.compose.foundation.layout.b.j(12.0f));
                // Unlike screen 0, this inner node uses the plain modifier rather than jj1.a().
                um columnMeasurePolicy2 = sm.a(CoroutineHolders.p, composer2, 0);
                int keyHash4 = composerImpl2.compoundKeyHash;
                y71 localMap4 = composerImpl2.currentLocals();
                tw0 materialized4 = iu0.I(composer2, modifier);
                composerImpl2.startNode();
                if (composerImpl2.inserting) {
                    composerImpl2.createNode(nodeFactory2);
                } else {
                    composerImpl2.useNode();
                }
                b41.n(composer2, setMeasurePolicy2, columnMeasurePolicy2);
                b41.n(composer2, setLocalMap2, localMap4);
                if (composerImpl2.inserting || !Intrinsics.areEqual(composerImpl2.rememberedValue(), keyHash4)) {
                    StringHelper.updateKeyHash(keyHash4, composerImpl2, keyHash4, setKeyHash2);
                }
                b41.n(composer2, setModifier2, materialized4);
                // Each branch passes its own group key to stringInGroup, so power_unrestricted and
                // power_optimised are read under different keys.
                String label = isUnrestricted ? StringHelper.stringInGroup(composerImpl2, 2051587394, R.string.power_unrestricted, composer2, false) : StringHelper.stringInGroup(composerImpl2, 2051588959, R.string.power_optimised, composer2, false);
                long labelColor;
                if (isUnrestricted) {
                    // startReplaceGroup opens a group with a branch-specific key. The end(false)
                    // after the if/else closes whichever one was opened.
                    composerImpl2.startReplaceGroup(2051593211);
                    // The label color is good() when unrestricted and warn() otherwise, read
                    // inside the branch's replace group.
                    labelColor = ((AppColors) composerImpl2.consume(ThemeLocals.appColors)).good();
                } else {
                    composerImpl2.startReplaceGroup(2051593659);
                    labelColor = ((AppColors) composerImpl2.consume(ThemeLocals.appColors)).warn();
                }
                composerImpl2.end(false);
                // The label uses title typography; the detail text below uses body typography.
                ez1.b(label, null, labelColor, 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.title, composer2, 0, 0, 65530);
                b41.a(composer2, androidx.compose.foundation.layout.b.c(modifier, 3.0f));
                // The detail string is power_detail_ok when unrestricted, else power_detail_bad,
                // each read with its own key.
                ez1.b(isUnrestricted ? StringHelper.stringInGroup(composerImpl2, 2051598175, R.string.power_detail_ok, composer2, false) : StringHelper.stringInGroup(composerImpl2, 2051600416, R.string.power_detail_bad, composer2, false), null, ((AppColors) composerImpl2.consume(ThemeLocals.appColors)).bodyText(), 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.body, composer2, 0, 0, 65530);
                // Two end(true) calls close the inner node and then the outer node opened above.
                composerImpl2.end(true);
                composerImpl2.end(true);
                return unit;
            // Any other screen emits the full step as a flat sequence of texts, b41.a calls and a
            // card, with no startNode here.
            default:
                vm columnScope2 = (vm) obj;
                Composer composer3 = (Composer) obj2;
                int changed2 = (Integer) obj3;
                columnScope2.getClass();
                if ((changed2 & 17) == 16 && ((ComposerImpl) composer3).getSkipping()) {
                    ((ComposerImpl) composer3).skipToGroupEnd();
                    return unit;
                }
                // step_eyebrow is formatted with the arguments 6, 9 and the step_power string.
                String formatString = TextViewHelper.formatString(R.string.step_eyebrow, new Object[]{6, 9, TextViewHelper.getString(composer3, R.string.step_power)}, composer3);
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                long eyebrowColor;
                // The eyebrow color uses the same two-key replace-group pattern as screen 1,
                // closed by end(false) before use.
                if (isUnrestricted) {
                    composerImpl3.startReplaceGroup(-1390914993);
                    eyebrowColor = ((AppColors) composerImpl3.consume(ThemeLocals.appColors)).good();
                } else {
                    composerImpl3.startReplaceGroup(-1390914545);
                    eyebrowColor = ((AppColors) composerImpl3.consume(ThemeLocals.appColors)).warn();
                }
                composerImpl3.end(false);
                MaterialUiUtils.UppercaseLabel(formatString, eyebrowColor, composer3, 0, 0);
                b41.a(composer3, androidx.compose.foundation.layout.b.c(modifier, 12.0f));
                // The headline is power_headline_ok or power_headline_bad; each string read uses
                // its own key.
                MaterialUiUtils.BodyText(isUnrestricted ? StringHelper.stringInGroup(composerImpl3, -1390912139, R.string.power_headline_ok, composer3, false) : StringHelper.stringInGroup(composerImpl3, -1390910602, R.string.power_headline_bad, composer3, false), composer3, 0);
                b41.a(composer3, androidx.compose.foundation.layout.b.c(modifier, 10.0f));
                // The lede is power_lede_ok or power_lede_bad, passed to CaptionText.
                MaterialUiUtils.CaptionText(isUnrestricted ? StringHelper.stringInGroup(composerImpl3, -1390906703, R.string.power_lede_ok, composer3, false) : StringHelper.stringInGroup(composerImpl3, -1390904910, R.string.power_lede_bad, composer3, false), composer3, 0);
                b41.a(composer3, androidx.compose.foundation.layout.b.c(modifier, 30.0f));
                long cardColor;
                if (isUnrestricted) {
                    // The card color is chosen again in a separate replace group with its own pair
                    // of keys.
                    composerImpl3.startReplaceGroup(-1390900561);
                    cardColor = ((AppColors) composerImpl3.consume(ThemeLocals.appColors)).good();
                } else {
                    composerImpl3.startReplaceGroup(-1390900113);
                    cardColor = ((AppColors) composerImpl3.consume(ThemeLocals.appColors)).warn();
                }
                composerImpl3.end(false);
                // The card gets em(cardColor) and content from Objects2.O wrapping a new
                // PowerStepComposable with screen 1 and the same isUnrestricted, so the card holds
                // the status row.
                MaterialUiUtils.CardContainer(null, new em(cardColor), null, Objects2.O(-1299886991, new PowerStepComposable(1, isUnrestricted), composer3), composer3, 3072, 5);
                // spacedString receives the modifier, 14.0f and power_charger; its result goes to
                // ez1.b with the noteText color.
                ez1.b(StringHelper.spacedString(modifier, 14.0f, composer3, R.string.power_charger, composer3), null, ((AppColors) ((ComposerImpl) composer3).consume(ThemeLocals.appColors)).noteText(), 0L, 0L, null, 0L, 0, false, 0, 0, AppTypography.body, composer3, 0, 0, 65530);
                return unit;
        }
    }
}
