/*
 * Collects unrelated static helpers alongside an abstract set of drag callbacks that subclasses
 * implement to capture, move, clamp and release a dragged child view. The static parts cover
 * several jobs: string lookup through Resources obtained from a Composer, packing two floats into
 * one long and geometry built on it, text layout parameters with a text-direction choice for older
 * API levels, font-weight adjustment, and padding or line-spacing changes that place text
 * baselines. Two methods advance a multi-part message's state. Each keeps per-part progress as one
 * character per part in a string, and returns the new state paired with the list of outcome events
 * it produced.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.ActionMode;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class TextViewHelper {
    /**
     * Empty by default, so subclasses override it only when they need to react to a capture.
     */
    public void onViewCaptured(View capturedChild, int activePointerId) {
    }

    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    public abstract boolean tryCaptureView(View child, int pointerId);

    public abstract int clampViewPositionHorizontal(View child, int left);

    public abstract int clampViewPositionVertical(View child, int top);

    public int getViewHorizontalDragRange(View child) {
        return 0;
    }

    public int getMaxSwipeDistance() {
        return 0;
    }

    /**
     * Copies the argument array before handing it to getString, so the formatter gets its own
     * array; objArr must be non-null or Arrays.copyOf throws NullPointerException.
     */
    public static final String formatString(int i, Object[] objArr, Composer context) {
        Resources resources = ResourceAccess.getResources(context);
        Object[] copyOf = Arrays.copyOf(objArr, objArr.length);
        return resources.getString(i, copyOf);
    }

    // Within each three-bit group, the middle bit becomes the OR and the upper bit the AND of the two upper bits.
    public static final int mixBits(int v) {
        int a = v & 0x12492492;
        int b = v & 0x24924924;
        // Bits 30 and 31 lie outside any group and pass through unchanged. Example: 4 (100) has a
        // = 0 and b = 4, so (b >> 1) | a = 2 and (a << 1) & b = 0, giving 2 (010); 6 (110) stays
        // 6.
        return (v & 0xc9249249) | ((b >> 1) | a) | ((a << 1) & b);
    }

    /**
     * Copies the arguments the same way as formatString, and quantity selects the plural form.
     */
    public static final String formatQuantityString(int id, int quantity, Object[] formatArgs, Composer context) {
        Resources resources = ResourceAccess.getResources(context);
        Object[] copyOf = Arrays.copyOf(formatArgs, formatArgs.length);
        return resources.getQuantityString(id, quantity, copyOf);
    }

    public static final String getString(Composer context, int id) {
        Resources resources = ResourceAccess.getResources(context);
        return resources.getString(id);
    }

    /**
     * An out-of-range index returns str unchanged instead of throwing, and this includes any index
     * on an empty string; e.g. replaceCharAt("ab", 1, 'x') gives "ax".
     */
    public static String replaceCharAt(String str, int index, char c) {
        if (index < 0 || index >= str.length()) {
            return str;
        }
        return str.substring(0, index) + c + str.substring(index + 1);
    }

    /**
     * 2×2 determinant of [[a, b], [c, d]].
     */
    public static float determinant(float a, float b, float c, float d) {
        return (a * d) - (b * c);
    }

    /**
     * Wraps only on API 27 and below, and only a non-null callback that is not already an
     * ActionModeCallbackWrapper, so repeated calls never nest wrappers; in every other case the
     * callback is returned as given.
     */
    public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
        return (!(Build.VERSION.SDK_INT <= 27) || (callback instanceof ActionModeCallbackWrapper) || callback == null) ? callback : new ActionModeCallbackWrapper(callback, textView);
    }

    /**
     * first's raw bits go in the high 32 bits and second's in the low 32. The mask stops a
     * negative int, sign-extended to long, from filling the high half; e.g. (1.0f, 2.0f) gives
     * 0x3F80000040000000.
     */
    public static final long packFloatPair(float first, float second) {
        long bitsHigh = Float.floatToRawIntBits(first);
        long bitsLow = Float.floatToRawIntBits(second);
        return (bitsLow & 4294967295L) | (bitsHigh << 32);
    }

    /**
     * Applies the shoelace formula to three points stored as x1, y1, x2, y2, x3, y3 in an array of
     * at least six floats. The sign follows winding order, so it is flipped to give a non-negative
     * area; e.g. (0,0), (2,0), (0,2) gives (4 + 0 + 0 - 0 - 0 - 0) * 0.5 = 2.
     */
    public static float triangleArea(float[] points) {
        float x1 = points[0];
        float y1 = points[1];
        float x2 = points[2];
        float y2 = points[3];
        float x3 = points[4];
        float y3 = points[5];
        float result = ((x2 * y3) + ((y1 * x3) + (x1 * y2)) - (y2 * x3) - (y1 * x2) - (x1 * y3)) * 0.5f;
        return result < 0.0f ? -result : result;
    }

    public static final long halfSize(long v) {
        // 9205357640488583168L marks an unspecified size
        if (v != 9205357640488583168L) {
            // Reads width from the high 32 bits and height from the low 32, the layout
            // packFloatPair produces, then halves each and passes both to Offsets.pack.
            return Offsets.pack(Float.intBitsToFloat((int) (v >> 32)) / 2.0f, Float.intBitsToFloat((int) (v & 4294967295L)) / 2.0f);
        }
        throw new IllegalStateException("Size is unspecified");
    }

    /**
     * For a positive step it returns the largest value not above e that is a whole number of steps
     * from end. Each remainder is normalised into 0..step-1 so negative operands work, and e is
     * lowered by the gap; e.g. (0, 10, 3) gives i = 1, v = 0, j = 1, so the result is 9. If end is
     * already at or past e, e is returned as is.
     */
    public static final int coerceInStepProgression(int end, int e, int step) {
        if (step > 0) {
            if (end >= e) {
                return e;
            }
            int i = e % step;
            if (i < 0) {
                i += step;
            }
            int v = end % step;
            if (v < 0) {
                v += step;
            }
            int j = (i - v) % step;
            if (j < 0) {
                j += step;
            }
            return e - j;
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else {
            // Mirror case for a negative step: with n = -step it returns the smallest value not
            // below e that is reachable from end. E.g. (10, 0, -3) gives v2 = 1, i2 = 0, v3 = 1,
            // so the result is 1.
            if (end <= e) {
                return e;
            }
            int n = -step;
            int v2 = end % n;
            if (v2 < 0) {
                v2 += n;
            }
            int i2 = e % n;
            if (i2 < 0) {
                i2 += n;
            }
            int v3 = (v2 - i2) % n;
            if (v3 < 0) {
                v3 += n;
            }
            return e + v3;
        }
    }

    /**
     * On API 28 and above the platform supplies the parameters directly. Below that they are
     * assembled from a copy of the view's paint, its line-break and break strategies, and a
     * direction heuristic chosen from the view's settings.
     */
    public static TextLayoutParams createTextLayoutParams(EditableTextView view) {
        int value = Build.VERSION.SDK_INT;
        if (value >= 28) {
            return new TextLayoutParams(Api28TextHelper.getParams(view));
        }
        TextPaint textPaint = new TextPaint(view.getPaint());
        TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int lineBreakStrategy = Api23TextHelper.getLineBreakStrategy(view);
        int breakStrategy = Api23TextHelper.getBreakStrategy(view);
        TransformationMethod method = view.getTransformationMethod();
        // Password fields are laid out left to right whatever their contents.
        if (method instanceof PasswordTransformationMethod) {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        } else if (value >= 28 && (view.getInputType() & 15) == 3) {
            Locale textLocale = view.getTextLocale();
            String[] digitStrings = Api28TextHelper.getDigitStrings(DecimalSymbolsHelper.forLocale(textLocale));
            String firstDigitString = digitStrings[0];
            int directionality = Character.getDirectionality(firstDigitString.codePointAt(0));
            textDirectionHeuristic = (directionality == 1 || directionality == 2) ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
        } else {
            boolean isRtlLocale = view.getLayoutDirection() == 1;
            // Values 2 to 7 each map to a fixed heuristic. Any other value, such as 0 or 1, falls
            // back to a first-strong heuristic whose default side follows the layout direction,
            // where 1 means right-to-left.
            switch (view.getTextDirection()) {
                case 2:
                    textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case 3:
                    textDirectionHeuristic = TextDirectionHeuristics.LTR;
                    break;
                case 4:
                    textDirectionHeuristic = TextDirectionHeuristics.RTL;
                    break;
                case 5:
                    textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
                    break;
                case 6:
                    textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                case 7:
                    textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    if (isRtlLocale) {
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    } else {
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                        break;
                    }
            }
        }
        return new TextLayoutParams(textPaint, textDirectionHeuristic, lineBreakStrategy, breakStrategy);
    }

    public static final void dispose(UiNode node) {
        Comparisons.requireNode(node).dispose();
    }

    /**
     * Does nothing unless the target's node is attached. When it is attached, the nearest ancestor
     * BoundsResponder found under TraversalKeys.RESPONDER responds for rect, or a DefaultResponder
     * for the target does so when no ancestor exists.
     */
    public static final Object applyDrawModifier(TreeNode target, BoxRect rect, Continuation continuation) {
        if (((BaseNode) target).node.attached) {
            NodeCoordinates coordinates = Comparisons.requireCoordinates(target);
            BoundsResponder modifier;
            if (!((BaseNode) target).node.attached) {
                modifier = null;
            } else {
                BoundsResponder found = (BoundsResponder) RetryAction.findAncestor(target, TraversalKeys.RESPONDER);
                modifier = found == null ? new DefaultResponder(target) : found;
            }
            if (modifier != null) {
                Object obj = modifier.respond(coordinates, new LambdaDispatch(13, rect, coordinates), continuation);
                // If respond suspends, the suspension marker is passed up so the calling coroutine
                // can resume later; otherwise the call completes with Unit.
                if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return obj;
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns null rather than the input when no adjustment applies: below API 31, when the
     * adjustment is the undefined marker Integer.MAX_VALUE or 0, or when typeface is null.
     */
    public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT < 31 || configuration.fontWeightAdjustment == Integer.MAX_VALUE || configuration.fontWeightAdjustment == 0 || typeface == null) {
            return null;
        }
        int baseWeight = typeface.getWeight();
        // The result is clamped to 1..1000; e.g. 700 + 300 gives 1000, and 400 - 500 gives 1.
        int adjustedWeight = RangesKt.coerceIn(configuration.fontWeightAdjustment + baseWeight, 1, 1000);
        boolean isItalic = typeface.isItalic();
        return Typeface.create(typeface, adjustedWeight, isItalic);
    }

    public static final TextSpacingSpan createTextSpacing(int width) {
        int value = SpanDefaults.defaultValue;
        return new TextSpacingSpan(width);
    }

    public static void updateSelectionHandle(EditState request, TextLayoutInputState textLayoutInput, LayoutResultHolder textLayoutResult, PositionMapper density, HandleReference handleReference, boolean isStartHandle, OffsetTranslator textSocket) {
        // Only the start handle is updated; when isStartHandle is false the call has no effect.
        if (isStartHandle) {
            // The selection's range end is mapped through textSocket into offsets of the
            // transformed text before a cursor rectangle is looked up.
            int offset = textSocket.toTransformed(TextRanges.rangeEnd(request.selection));
            // Uses the cursor box at offset when offset is inside the laid-out text, or at offset
            // - 1 when offset is past the end. Empty text at offset 0 has no character to measure,
            // so it gets a box of width 1 at the origin whose height comes from the default text
            // size.
            BoxRect handleBox = offset < textLayoutResult.layoutResult.input.text.length() ? textLayoutResult.getCursorRect(offset) : offset != 0 ? textLayoutResult.getCursorRect(offset - 1) : new BoxRect(0.0f, 0.0f, 1.0f, (int) (TextSizing.defaultSize(textLayoutInput.style, textLayoutInput.layoutDensity, textLayoutInput.fontResolver) & 4294967295L));
            // Moves the box's top-left corner into root coordinates, then rebuilds a rect of the
            // same width and height at that point.
            long top = density.localToRoot(Offsets.pack(handleBox.left, handleBox.top));
            BoxRect handleRect = RectFactory.fromOffsetAndSize(Offsets.pack(OffsetComponents.getX(top), OffsetComponents.getY(top)), packFloatPair(handleBox.width(), handleBox.height()));
            HandleReference handle = (HandleReference) handleReference.registry.active.get();
            // Bounds are written only when this handle is the registry's active one, so an
            // inactive handle cannot overwrite them.
            if (Intrinsics.areEqual(handle, handleReference)) {
                handleReference.boundsState.set(handleRect);
            }
        }
    }

    /**
     * Applies one part's delivery report, where messageId indexes deliveredParts. Reports for a
     * FAILED or DELIVERED message, or with messageId outside 0..partCount-1, return the original
     * stats, still UNKNOWN if they were, with no outcomes.
     */
    public static Pair markMessageDelivered(OutcomeState stats, int messageId, boolean success, String reason) {
        OutcomeState current = stats;
        // An UNKNOWN state is handled as SUBMITTED for the rest of the call.
        if (stats.status == MessageState.UNKNOWN) {
            current = OutcomeState.copy(stats, MessageState.SUBMITTED, null, null, null, 30);
        }
        String previous = current.deliveredParts;
        int sent = current.partCount;
        MessageState prevStatus = current.status;
        List emptyList = CollectionsKt.emptyList();
        if (prevStatus != MessageState.FAILED && prevStatus != MessageState.DELIVERED && messageId >= 0 && messageId < sent) {
            if (!success) {
                // A failed delivery marks the part 'x', moves the whole message to FAILED and
                // emits a single FailedOutcome, with a default message when reason is null.
                String message = reason == null ? "carrier reported the message undelivered" : reason;
                OutcomeState failedStats = OutcomeState.copy(current, MessageState.FAILED, null, replaceCharAt(previous, messageId, 'x'), message, 6);
                return new Pair(failedStats, CollectionsKt.listOf(new FailedOutcome(message)));
            }
            String newDelivered = replaceCharAt(previous, messageId, 'd');
            boolean allDone = true;
            int c = 0;
            while (true) {
                if (c >= newDelivered.length()) {
                    break;
                } else if (newDelivered.charAt(c) != 'd') {
                    allDone = false;
                    break;
                } else {
                    c++;
                }
            }
            // A partial delivery only records the new per-part string and emits nothing.
            if (!allDone) {
                OutcomeState updatedStats = OutcomeState.copy(current, null, null, newDelivered, null, 23);
                return new Pair(updatedStats, emptyList);
            }
            // If the status is still SUBMITTED, no send report completed the message, so
            // SentOutcome is emitted before DeliveredOutcome. sentParts is also filled with
            // partCount 's' characters; e.g. 3 parts gives "sss".
            List emitted = prevStatus == MessageState.SUBMITTED ? CollectionsKt.listOf(new SendOutcome[]{SentOutcome.INSTANCE, DeliveredOutcome.INSTANCE}) : CollectionsKt.listOf(DeliveredOutcome.INSTANCE);
            OutcomeState completedStats = OutcomeState.copy(current, MessageState.DELIVERED, StringsKt.repeat("s", sent), newDelivered, null, 18);
            return new Pair(completedStats, emitted);
        }
        return new Pair(stats, emptyList);
    }

    /**
     * Handles a send report for one part in sentParts. Only FAILED blocks it, so a send report
     * still applies after DELIVERED. An out-of-range messageId returns the original stats with no
     * outcomes.
     */
    public static Pair markMessageSent(OutcomeState stats, int messageId, boolean success, String reason, String detail) {
        OutcomeState current = stats;
        if (stats.status == MessageState.UNKNOWN) {
            current = OutcomeState.copy(stats, MessageState.SUBMITTED, null, null, null, 30);
        }
        String previous = current.sentParts;
        MessageState prevStatus = current.status;
        List emptyList = CollectionsKt.emptyList();
        if (prevStatus != MessageState.FAILED && messageId >= 0 && messageId < current.partCount) {
            if (!success) {
                String message = reason == null ? "send failed" : reason;
                // A failed send marks the part 'f', moves the message to FAILED and emits a
                // FailedOutcome that carries both reason, or a default text, and detail.
                OutcomeState failedStats = OutcomeState.copy(current, MessageState.FAILED, replaceCharAt(previous, messageId, 'f'), null, message, 10);
                return new Pair(failedStats, CollectionsKt.listOf(new FailedOutcome(message, detail)));
            }
            String newSent = replaceCharAt(previous, messageId, 's');
            OutcomeState updatedStats = OutcomeState.copy(current, null, newSent, null, null, 27);
            // Only a SUBMITTED message can move to SENT, so a message already SENT or DELIVERED
            // records the part without emitting SentOutcome again.
            if (prevStatus == MessageState.SUBMITTED) {
                boolean allSent = true;
                // The message counts as sent only when every character of newSent is 's'.
                for (int c = 0; c < newSent.length(); c++) {
                    if (newSent.charAt(c) != 's') {
                        allSent = false;
                        break;
                    }
                }
                if (allSent) {
                    OutcomeState sentStats = OutcomeState.copy(updatedStats, MessageState.SENT, null, null, null, 30);
                    return new Pair(sentStats, CollectionsKt.listOf(SentOutcome.INSTANCE));
                }
            }
            return new Pair(updatedStats, emptyList);
        }
        return new Pair(stats, emptyList);
    }

    public static void setLightStatusBars(Window window, boolean lightColor) {
        // On API 30 and above the change is delegated to WindowInsetsHelper; below that the decor
        // view's system UI flags are edited directly.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsHelper.update(window, lightColor);
            return;
        }
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // 1792 is bits 256, 512 and 1024, and -1793 is its complement, so true clears exactly the
        // bits that false sets.
        if (lightColor) {
            systemUiVisibility &= -1793;
        } else {
            systemUiVisibility |= 1792;
        }
        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int firstBaselineToTopHeightPx) {
        IntMath.requireNonNegative(firstBaselineToTopHeightPx);
        if (Build.VERSION.SDK_INT >= 28) {
            Api28TextHelper.setFirstBaselineToTopHeight(textView, firstBaselineToTopHeightPx);
            return;
        }
        TextPaint textPaint = textView.getPaint();
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // ascent is negative, so the top padding works out to height + ascent; e.g. 40 with an
        // ascent of -30 gives padding 10. Font padding switches the reference from ascent to top.
        int ascent = textView.getIncludeFontPadding() ? fontMetricsInt.top : fontMetricsInt.ascent;
        // When the requested height is not larger than |ascent|, padding is left unchanged rather
        // than set negative.
        if (firstBaselineToTopHeightPx > Math.abs(ascent)) {
            textView.setPadding(textView.getPaddingLeft(), firstBaselineToTopHeightPx + ascent, textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    public static void setLineHeightPx(TextView tv, int lineHeightPx) {
        IntMath.requireNonNegative(lineHeightPx);
        int initialBaselineToBaselineHeight = tv.getPaint().getFontMetricsInt(null);
        // The font's natural baseline-to-baseline spacing is treated as the base and the
        // difference is passed as extra spacing with multiplier 1. E.g. a request of 24 with font
        // spacing 19 adds 5, and a smaller request gives a negative extra.
        if (lineHeightPx != initialBaselineToBaselineHeight) {
            tv.setLineSpacing(lineHeightPx - initialBaselineToBaselineHeight, 1.0f);
        }
    }

    public static void setLastBaselineToBottomHeight(TextView textView, int lastBaselineToBottomHeightPx) {
        IntMath.requireNonNegative(lastBaselineToBottomHeightPx);
        TextPaint textPaint = textView.getPaint();
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // descent is positive, so the bottom padding is height - descent; e.g. 20 with a descent
        // of 6 gives 14. Font padding switches the reference to bottom.
        int descent = textView.getIncludeFontPadding() ? fontMetricsInt.bottom : fontMetricsInt.descent;
        // When the requested height is not larger than |descent|, padding is left unchanged.
        if (lastBaselineToBottomHeightPx > Math.abs(descent)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), lastBaselineToBottomHeightPx - descent);
        }
    }
}
