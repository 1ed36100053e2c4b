/*
 * Draws the console screen's pieces with shared helpers. string reads a resource through the
 * composer, and textBlock wraps a fixed string into a composable block. Every card goes through
 * ConsoleWidgets.card into MaterialUiUtils.CardContainer, whose defaults bits choose the theme
 * surface colour (bit 1), a fallback modifier (bit 0) and no click (bit 2). Sections only render
 * the state they are given, and send taps back through their controllers' function fields.
 */
package unnamed

import androidx.compose.foundation.layout.b
import com.elvovia.gateway.R
import java.text.DateFormat
import java.util.Date

private fun string(c: Composer, id: Int) = TextViewHelper.getString(c, id)

/**
 * The string is looked up inside the block each time it is drawn, not when the block is made.
 */
private fun textBlock(id: Int) = wo(id, { _: Any?, c: Any?, _: Any? -> text(c as Composer, string(c, id), colors(c).body(), TextStyles.body) }, false)

/** The console's own composables: the status dot and its colour, cards, the fixed card bodies and the banner. */
object ConsoleWidgets {
    @JvmStatic fun statusDot(level: StatusLevel, sizeDp: Float, c: Composer, changed: Int) = MaterialUiUtils.statusDot(level, sizeDp, c, changed)

    @JvmStatic fun statusColor(level: StatusLevel, c: Composer) = MaterialUiUtils.statusColor(level, c)

    @JvmStatic fun formatNumber(number: String) = MaterialUiUtils.isolated(number)

    @JvmStatic fun card(modifier: Modifier?, color: em?, onClick: Function0<Any?>?, content: Function3<Any?, Any?, Any?, Any?>, c: Composer, changed: Int, defaults: Int) =
        MaterialUiUtils.CardContainer(modifier, color, onClick, content, c, changed, defaults)

    @JvmField val reconnectContent: ComposableBlock = textBlock(R.string.console_reconnect_detail)

    @JvmField val anotherPhoneContent: ComposableBlock = textBlock(R.string.console_another_phone_detail)

    /** The update card, while an update is offered. */
    @JvmStatic fun banner(banner: BannerData?, menu: BannerMenu, c: Composer, changed: Int) {
        // Nothing is drawn when no banner is offered. Defaults 7 sets bits 0, 1 and 2, so the card
        // takes the surface colour and no click.
        if (banner != null) card(null, null, null, ScreenContent(4, banner, menu), c, 3072, 7)
    }
}

object SectionViews {
    /** The growth card: what the phone has sent, a word to the team, or not now. */
    @JvmStatic fun growthSection(model: GrowthUiModel, growth: GrowthController, c: Composer, changed: Int) =
        ConsoleWidgets.card(null, null, null, block(c) {
            // model.prompt must be non-null here, because the !! throws otherwise; call this only
            // when GrowthUiModel carries a prompt.
            text(c, TextViewHelper.formatString(R.string.growth_prompt, arrayOf(model.prompt!!.sent), c), colors(c).heading(), TextStyles.title)
            linkRow(string(c, R.string.growth_prompt_feedback), growth.cardFeedback, c, 0)
            linkRow(string(c, R.string.growth_dismiss), growth.dismiss, c, 0)
        }, c, 3072, 7)

    @JvmStatic fun linkRow(label: String, onClick: Function0<Any?>, c: Composer, changed: Int) = MaterialUiUtils.TextButton(label, onClick, c, changed)
}

object FeedbackViews {
    private val results = mapOf(SendState.SENDING to R.string.feedback_sending, SendState.SENT to R.string.feedback_sent,
        SendState.LIMITED to R.string.feedback_limited, SendState.FAILED to R.string.feedback_failed)

    /** The feedback sheet: the text, how its sending went, send and close. */
    @JvmStatic fun feedbackSection(state: FeedbackUiState, controller: FeedbackController, c: Composer, changed: Int) {
        // The cast throws for FeedbackUiState.HIDDEN, so this is drawn only while a FeedbackSheet
        // is open.
        val sheet = state as FeedbackSheet
        ConsoleWidgets.card(null, null, null, block(c) {
            text(c, string(c, R.string.growth_feedback_entry), colors(c).heading(), TextStyles.title)
            Widgets.textField(c, sheet.text, controller.onText, b.a, false, string(c, R.string.feedback_hint))
            // EDITING has no entry in results, so no status line shows while the user types.
            results[sheet.sendState]?.let { text(c, string(c, it), colors(c).subtle(), TextStyles.body) }
            // Send needs non-blank text. With defaults 0, ToggleButton also disables it while
            // SENDING, so a second tap cannot start a second send.
            MaterialUiUtils.ToggleButton(string(c, R.string.feedback_send), sheet.text.isNotBlank(), sheet.sendState == SendState.SENDING, controller.send, c, 0, 0)
            SectionViews.linkRow(string(c, R.string.feedback_close), controller.close, c, 0)
        }, c, 3072, 7)
    }

    @JvmStatic fun currentKey(c: Composer) = (c as ComposerImpl).compoundKeyHash
}

object FallbackViews {
    @JvmStatic fun fallbackSection(state: FallbackUiState, controller: FallbackController, c: Composer, changed: Int) =
        ConsoleWidgets.card(null, em(colors(c).warning()), null, block(c) {
            text(c, string(c, R.string.fallback_permissions), colors(c).heading(), TextStyles.body)
            SectionViews.linkRow(string(c, R.string.fallback_allow), controller.allow, c, 0)
        }, c, 3072, 5)
}

object ComposeUtil {
    @JvmStatic fun sameKey(a: Any?, b: Any?) = a == b

    @JvmStatic fun composableLambda(key: Int, block: Any?, c: Composer): ComposableBlock = Objects2.O(key, block as Function3<Any?, Any?, Any?, Any?>, c)

    @JvmStatic fun clip(modifier: Modifier?, shape: Any?) = UiHelpers.clip(modifier, shape)

    /** This phone: its name, then model, Android version, app version and carrier. */
    @JvmStatic fun phoneInfoCard(info: PhoneInfo, onClick: PhoneCallback, c: Composer, changed: Int) =
        ConsoleWidgets.card(null, null, onClick, block(c) {
            text(c, info.deviceName ?: info.model.orEmpty(), colors(c).heading(), TextStyles.title)
            // Null facts are dropped before joining. For example, model M, version 14, no app
            // version and carrier C give "M · Android 14 · C".
            text(c, listOfNotNull(info.model, info.osVersion?.let { "Android $it" }, info.appVersion, info.carrier).joinToString(" · "), colors(c).subtle(), TextStyles.body)
        }, c, 3072, 3)
}

/** Kind 0: what waits to be sent; kind 1: the connection check's answer and the last heartbeat. */
class StatusSectionContent(@JvmField val state: ConsoleState, @JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        // Kind 0 shows only the queued count and returns at once.
        if (kind == 0) return text(c, TextViewHelper.formatString(R.string.console_queued, arrayOf(state.queued), c), colors(c).body(), TextStyles.body)
        // checking is tested first, so a running check shows as checking even when reconnecting is
        // set.
        val answer = if (state.checking) R.string.console_checking else if (state.reconnecting) R.string.console_check_failed else R.string.console_check_ok
        text(c, string(c, answer), colors(c).heading(), TextStyles.body)
        val ping = state.lastPingAt?.let { TextViewHelper.formatString(R.string.console_last_heartbeat, arrayOf(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(it))), c) }
        // The heartbeat line shows only after a check that got an answer. A null lastPingAt, which
        // ConsoleState.check gives when last_ping_at is 0 or absent, shows the no-heartbeat text
        // instead.
        if (!state.checking && !state.reconnecting) text(c, ping ?: string(c, R.string.console_no_heartbeat), colors(c).subtle(), TextStyles.body)
        return Unit
    }
}
