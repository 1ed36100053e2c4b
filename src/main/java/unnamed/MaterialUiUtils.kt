package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import androidx.compose.foundation.layout.b
import com.elvovia.gateway.R
import java.text.DateFormat
import java.util.Date

private val headlineStyle = vz1(16L, 24f, 700)
private val monospace = ModifierSteps.then(null) { (it as TextView).typeface = Typeface.MONOSPACE }

internal fun colors(c: Composer) = (c as ComposerImpl).consume(ThemeKeys.COLORS) as AppColors

internal fun text(c: Composer, s: String, color: Long, style: TextStyle, modifier: Modifier? = null) =
    TextComposables.text(s, modifier, color, 0L, 0L, null, 0L, 0, false, 0, 0, style, c, 0, 0, if (modifier == null) 65530 else 65528)

internal fun block(c: Composer, body: () -> Unit) = Objects2.O(0, { _, _, _ -> body() }, c)

/** The app's own composables: step texts, cards, rows, buttons and the status dot. */
object MaterialUiUtils {
    /** The small step label above a headline; bit 1 of defaults takes the theme's subtle colour. */
    @JvmStatic fun UppercaseLabel(text: String, color: Long, c: Composer, changed: Int, defaults: Int) =
        text(c, text.uppercase(), if (defaults and 2 != 0) colors(c).subtle() else color, TextStyles.label)

    @JvmStatic fun eyebrow(text: String, color: Long, c: Composer, changed: Int, defaults: Int) = UppercaseLabel(text, color, c, changed, defaults)

    @JvmStatic fun BodyText(text: String, c: Composer, changed: Int) = text(c, text, colors(c).heading(), headlineStyle)

    @JvmStatic fun headline(text: String, c: Composer, changed: Int) = BodyText(text, c, changed)

    @JvmStatic fun CaptionText(text: String, c: Composer, changed: Int) = text(c, text, colors(c).body(), TextStyles.body)

    @JvmStatic fun lede(text: String, c: Composer, changed: Int) = CaptionText(text, c, changed)

    /** A rounded, padded card tinted with its colour that draws content; defaults bit 0 = modifier, 1 = colour, 2 = onClick. */
    @JvmStatic fun CardContainer(modifier: Modifier?, containerColor: em?, onClick: Function0<Any?>?, content: Function3<Any?, Any?, Any?, Any?>, c: Composer, changed: Int, defaults: Int) {
        val color = if (defaults and 2 != 0 || containerColor == null) colors(c).surface()
            else ColorMath.compositeOver(ColorValues.withAlpha(containerColor.value, 0.12f), ColorValues.WHITE)
        val base = if (defaults and 1 != 0 || modifier == null) b.a else modifier
        val card = ModifierSteps.padding(ModifierSteps.background(base, color, RoundedShapes.of(14f)), 16f, 16f)
        Layouts.node(c, ViewGroupPolicy.COLUMN, if (defaults and 4 == 0 && onClick != null) ModifierSteps.clickable(card, onClick) else card) {
            content.invoke(ColumnPolicies.SCOPE, c, 6)
        }
    }

    @JvmStatic fun optionCard(title: String, description: String, selected: Boolean, onClick: Function0<Any?>, c: Composer, changed: Int) {
        CardContainer(null, if (selected) em(colors(c).action()) else null, onClick, block(c) {
            text(c, title, colors(c).heading(), TextStyles.title)
            text(c, description, colors(c).body(), TextStyles.body)
        }, c, 0, 1)
    }

    @JvmStatic fun statusColor(level: StatusLevel, c: Composer) = when (level) {
        StatusLevel.Good -> colors(c).success()
        StatusLevel.Warn -> colors(c).warning()
        StatusLevel.Bad -> colors(c).danger()
        StatusLevel.Idle -> colors(c).subtle()
    }

    @JvmStatic fun statusDot(level: StatusLevel, sizeDp: Float, c: Composer, changed: Int) {
        val color = statusColor(level, c)
        Layouts.spacer(c, ModifierSteps.background(ModifierSteps.height(ModifierSteps.width(null, sizeDp), sizeDp), color, RoundedShapes.of(sizeDp / 2)))
    }

    @JvmStatic fun StatusDots(level: StatusLevel, sizeDp: Float, c: Composer, changed: Int) = statusDot(level, sizeDp, c, changed)

    /** One activity entry: its summary, then who and when. */
    @JvmStatic fun activityRow(entry: ActivityEntry, options: DateFormat, c: Composer, changed: Int) {
        text(c, entry.summary, colors(c).heading(), TextStyles.body)
        text(c, listOfNotNull(entry.actorLabel, options.format(Date(entry.at))).joinToString(" · "), colors(c).subtle(), TextStyles.label)
    }

    @JvmStatic fun apiKeyField(label: String, value: String, onCopy: Function0<Any?>, c: Composer, changed: Int) {
        text(c, label, colors(c).subtle(), TextStyles.label)
        text(c, value, colors(c).heading(), TextStyles.body, monospace)
        TextButton(TextViewHelper.getString(c, R.string.copy), onCopy, c, 0)
    }

    /** The text between Unicode direction isolates, so a name or time keeps its own direction inside a sentence. */
    @JvmStatic fun isolated(s: String) = "\u2068$s\u2069"

    /** A tappable row: a dot (good when flag is set), the text and its detail. */
    @JvmStatic fun InfoRow(text: String, detail: String, flag: Boolean, onClick: Function0<Any?>, c: Composer, changed: Int) {
        val composer = c as ComposerImpl
        composer.startRestartGroup(-1419383140)
        Layouts.node(c, ViewGroupPolicy.ROW, ModifierSteps.clickable(ModifierSteps.padding(b.a, 0f, 8f), onClick)) {
            statusDot(if (flag) StatusLevel.Good else StatusLevel.Warn, 9f, c, 0)
            Layouts.spacer(c, b.j(12f))
            Layouts.node(c, ViewGroupPolicy.COLUMN, RowModifiers.weighted()) {
                text(c, text, colors(c).heading(), TextStyles.title)
                text(c, detail, colors(c).body(), TextStyles.body)
            }
        }
        composer.endRestartGroup()?.d = OnboardingContent(text, detail, flag, onClick, changed)
    }

    /** A full-width button in the action colour, taking taps while enabled (defaults bit 1: true) and not loading (bit 2: false). */
    @JvmStatic fun ToggleButton(text: String, enabled: Boolean, loading: Boolean, onClick: Function0<Any?>, c: Composer, changed: Int, defaults: Int) {
        val on = (defaults and 2 != 0 || enabled) && (defaults and 4 != 0 || !loading)
        Widgets.button(c, text, ModifierSteps.then(b.a) {
            (it as TextView).backgroundTintList = ColorStateList.valueOf(Widgets.argb(colors(c).action()))
            it.setTextColor(Color.WHITE)
            it.alpha = if (on) 1f else 0.5f
        }, on, onClick)
    }

    @JvmStatic fun TextButton(text: String, onClick: Function0<Any?>, c: Composer, changed: Int) =
        text(c, text, colors(c).action(), TextStyles.label, ModifierSteps.clickable(ModifierSteps.padding(null, 0f, 10f), onClick))

    /** A card with a title, a detail and a code snippet that the copy link hands to onCopy(title, code). */
    @JvmStatic fun codeCard(title: String, detail: String, code: String, onCopy: Function2<Any?, Any?, Any?>, c: Composer, changed: Int) =
        CardContainer(null, null, null, block(c) {
            text(c, title, colors(c).heading(), TextStyles.title)
            text(c, detail, colors(c).body(), TextStyles.body)
            Layouts.spacer(c, b.c(Modifiers.EMPTY, 8f))
            text(c, code, colors(c).heading(), TextStyles.label, monospace)
            TextButton(TextViewHelper.getString(c, R.string.copy), { onCopy.invoke(title, code) }, c, 0)
        }, c, 0, 7)
}

/** The RCS card's parts. */
object ResponseClass {
    /** What capture saw: the messages taken in the last 24 hours. */
    @JvmStatic fun rcsDetails(details: RcsStats?, actions: RcsActions, c: Composer, changed: Int) {
        if (details != null) text(c, TextViewHelper.formatString(R.string.rcs_seen_24h, arrayOf(details.seen24h), c), colors(c).subtle(), TextStyles.body)
    }

    @JvmStatic fun bulletLine(text: String, c: Composer, changed: Int) = text(c, "\u2022 $text", colors(c).body(), TextStyles.body)
}

object tw {
    @JvmField val h = BasicShapes.RECTANGLE

    /** The label of the connect screen's last card, the way on to the console. */
    @JvmField val c = wo(-1, { _: Any?, composer: Any?, _: Any? ->
        text(composer as Composer, TextViewHelper.getString(composer, R.string.connect_done), ThemeColors.accent(composer), TextStyles.title)
    }, false)
}
