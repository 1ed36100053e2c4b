/*
 * Renders the console screen into a composer as a fixed sequence of a status row, cards, link rows
 * and account actions. It derives a status level and headline from the reconnecting and checking
 * flags and from how many lines are active. Every input is handed to the constructor and kept in a
 * final field. On each composition, invoke reads those fields, opens a group or node for each
 * optional section and closes it in the same pass. Click handlers that capture changing values are
 * remembered in the composer and rebuilt only when their inputs change, and one remembered boolean
 * state drives the two-tap disconnect label.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;

import com.elvovia.gateway.R;

import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Content block invoked with a scope, a composer and an Integer of change flags; it draws the
 * whole screen from the captured fields and always returns Unit.INSTANCE.
 */
public final class ConsoleScreen implements Function3<Object, Object, Object, Object> {
    /**
     * Supplies the sender name, the checking and reconnecting flags, the list of lines and the
     * account number, and is also passed whole into two status cards.
     */
    public final ConsoleState state;
    /**
     * Used as the click handler of the power-step card, not on any back control in this screen.
     */
    public final Function0<Object> onBack;
    /**
     * Its prompt decides whether the growth section is drawn, and its feedbackEnabled flag decides
     * whether the feedback link row appears.
     */
    public final GrowthUiModel phoneSetup;
    /**
     * Passed to the growth section, supplies addPhone for the another-phone link, and is captured
     * by the remembered feedback callback.
     */
    public final GrowthController growth;
    /**
     * Hidden visibility suppresses the feedback section; any other value draws it with onFeedback.
     */
    public final FeedbackUiState feedbackState;
    public final FeedbackController onFeedback;
    /**
     * Hidden visibility suppresses the fallback section; otherwise it is drawn together with
     * dialogState.
     */
    public final FallbackUiState fallbackState;
    public final FallbackController dialogState;
    /**
     * Shown in the this-phone card unless all five of its fields are null; thisPhoneCallback goes
     * to the same card.
     */
    public final PhoneInfo thisPhoneInfo;
    public final PhoneCallback thisPhoneCallback;
    /**
     * Drawn with bannerMenu only while the state is not reconnecting.
     */
    public final BannerData banner;
    public final BannerMenu bannerMenu;
    /**
     * Runs when the open-web box is tapped.
     */
    public final Function0<Object> onRetry;
    /**
     * Click handler of the card under the another-phone link.
     */
    public final Function0<Object> onAnotherPhone;
    /**
     * Captured with the remembered confirm flag into the disconnect box's click callback.
     */
    public final Function0<Object> onToggle;
    /**
     * Click handler of the delete-account box.
     */
    public final Function0<Object> onDelete;
    /**
     * Forwarded into the power-step card content.
     */
    public final boolean hasSwitch;
    /**
     * Runs when the rerun link in the connection-check row is tapped.
     */
    public final Function0<Object> rerunAction;
    /**
     * Handed to the content of every line card, together with that line.
     */
    public final Function2<Object, Object, Object> onSelectLine;
    /**
     * Called with a path such as "/inbox" through a remembered callback built per manage link.
     */
    public final Function1<Object, Object> navigate;

    /**
     * Stores every argument as given, with no checks; state, phoneSetup, feedbackState,
     * fallbackState, thisPhoneInfo and growth are dereferenced in invoke, so passing null for any
     * of them fails there.
     */
    public ConsoleScreen(ConsoleState state, Function0<Object> onBack, GrowthUiModel phoneSetup, GrowthController growth, FeedbackUiState feedbackState, FeedbackController onFeedback, FallbackUiState fallbackState, FallbackController dialogState, PhoneInfo thisPhoneInfo, PhoneCallback thisPhoneCallback, BannerData banner, BannerMenu bannerMenu, Function0<Object> onRetry, Function0<Object> onAnotherPhone, Function0<Object> onToggle, Function0<Object> onDelete, boolean hasSwitch, Function0<Object> rerunAction, Function2<Object, Object, Object> onSelectLine, Function1<Object, Object> navigate) {
        super();
        this.state = state;
        this.onBack = onBack;
        this.phoneSetup = phoneSetup;
        this.growth = growth;
        this.feedbackState = feedbackState;
        this.onFeedback = onFeedback;
        this.fallbackState = fallbackState;
        this.dialogState = dialogState;
        this.thisPhoneInfo = thisPhoneInfo;
        this.thisPhoneCallback = thisPhoneCallback;
        this.banner = banner;
        this.bannerMenu = bannerMenu;
        this.onRetry = onRetry;
        this.onAnotherPhone = onAnotherPhone;
        this.onToggle = onToggle;
        this.onDelete = onDelete;
        this.hasSwitch = hasSwitch;
        this.rerunAction = rerunAction;
        this.onSelectLine = onSelectLine;
        this.navigate = navigate;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        // The state's fields are read into locals once, so the whole pass works from one set of
        // values even if the state object changes later.
        ConsoleState state = this.state;
        String senderName = state.senderName;
        boolean checking = state.checking;
        boolean reconnecting = state.reconnecting;
        List lines = state.lines;
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        BoxAlignment boxAlignment = Alignments.center;
        HorizontalArrangement rowArrangement = LayoutSupport.rowStart;
        VerticalAlignment rowAlignment = Alignments.centerVertically;
        UiComposerImpl skippingComposer;
        // When the change flags, masked with 0x11, equal 16 and the composer reports it is
        // skipping, the body is skipped and the composer jumps to the end of the group; otherwise
        // everything below is emitted.
        if ((changed & 0x11) == 16 && (skippingComposer = (UiComposerImpl) composer).isSkipping()) {
            skippingComposer.skipToGroupEnd();
        } else {
            int liveCount;
            // Counts the lines whose active flag is set; an empty list gives 0 without iterating.
            if (lines != null && lines.isEmpty()) {
                liveCount = 0;
            } else {
                Iterator iterator = lines.iterator();
                liveCount = 0;
                while (iterator.hasNext()) {
                    // The pre-increment makes the test run on the new count; the count turning
                    // negative means it wrapped past Integer.MAX_VALUE, and that raises an error
                    // instead of a wrong count.
                    if (((LineEntry) iterator.next()).active && ++liveCount < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
            // Reconnecting outranks checking, which outranks the line counts. For example, three
            // lines with none active and neither flag set give Warn, while one active line gives
            // Good.
            StatusLevel level;
            if (reconnecting) {
                level = StatusLevel.Bad;
            } else if (checking) {
                level = StatusLevel.Idle;
            } else {
                boolean empty = lines.isEmpty();
                level = StatusLevel.Warn;
                if (!empty && liveCount != 0) {
                    level = StatusLevel.Good;
                }
            }
            UiComposerImpl groupComposer;
            int textId;
            int groupKey;
            String statusText;
            // Picks the headline in the same priority order as the level: reconnect, checking, no
            // lines, no active line, exactly one line, then the multi-line cases. Each resource
            // branch opens its own group key so the composer can tell the branches apart.
            if (reconnecting) {
                groupComposer = (UiComposerImpl) composer;
                textId = R.string.console_reconnect_needed;
                groupKey = 1774727737;
                statusText = ComposeHelpers.groupString(groupComposer, groupKey, textId, groupComposer, false);
            } else if (checking) {
                groupComposer = (UiComposerImpl) composer;
                textId = R.string.console_checking;
                groupKey = 1774732881;
                statusText = ComposeHelpers.groupString(groupComposer, groupKey, textId, groupComposer, false);
            } else if (lines.isEmpty()) {
                groupComposer = (UiComposerImpl) composer;
                textId = R.string.console_no_line;
                groupKey = 1774735408;
                statusText = ComposeHelpers.groupString(groupComposer, groupKey, textId, groupComposer, false);
            } else if (liveCount == 0) {
                groupComposer = (UiComposerImpl) composer;
                textId = R.string.console_receiving_only;
                groupKey = 1774737527;
                statusText = ComposeHelpers.groupString(groupComposer, groupKey, textId, groupComposer, false);
            } else if (lines.size() != 1) {
                // Used only when every line is active: for three of three, the plural resource
                // gets quantity 3 and argument 3.
                if (liveCount == lines.size()) {
                    UiComposerImpl countComposer = (UiComposerImpl) composer;
                    countComposer.startGroup(1774742918);
                    statusText = ResourceStrings.pluralString(R.plurals.console_lines_live, liveCount, new Object[]{liveCount}, countComposer);
                    countComposer.endGroup(false);
                } else {
                    UiComposerImpl countComposer = (UiComposerImpl) composer;
                    countComposer.startGroup(1774745584);
                    // Used when only some lines are active: for two active out of four, the format
                    // arguments are 2 and 4.
                    statusText = ResourceStrings.formatString(R.string.console_some_lines_live, new Object[]{liveCount, lines.size()}, countComposer);
                    countComposer.endGroup(false);
                }
            } else {
                // A single line with a nonzero live count means that one line is active.
                groupComposer = (UiComposerImpl) composer;
                textId = R.string.console_line_live;
                groupKey = 1774740242;
                statusText = ComposeHelpers.groupString(groupComposer, groupKey, textId, groupComposer, false);
            }
            // A row node is emitted in a fixed order: a start node, then either create or reuse,
            // then the policy, locals, key and modifier are set, and the node is closed by
            // endGroup(true) below; the later rows and boxes repeat this pattern.
            RowMeasurePolicy statusRowPolicy = RowPolicies.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 48);
            UiComposerImpl ui = (UiComposerImpl) composer;
            int statusRowKey = ui.compoundKey;
            LocalMap statusRowLocals = ui.currentLocals();
            EmptyModifier modifier = EmptyModifier.instance;
            UiModifier statusRowModifier = LayoutSupport.materialize(ui, modifier);
            NodeFactory factory = NodeOps.factory;
            ui.startNode();
            // On first composition a new node is created; on recomposition the node already at
            // this position is reused.
            if (ui.inserting) {
                ui.createNode(factory);
            } else {
                ui.useNode();
            }
            NodeSetter setPolicy = NodeOps.setPolicy;
            LayoutNodes.set(ui, setPolicy, statusRowPolicy);
            NodeSetter setLocals = NodeOps.setLocals;
            LayoutNodes.set(ui, setLocals, statusRowLocals);
            NodeSetter setKey = NodeOps.setKey;
            // The compound key is written only on insert or when the remembered key differs, so
            // unchanged nodes do not get a redundant write.
            if (ui.inserting || !ComposeUtil.sameKey(ui.rememberedValue(), statusRowKey)) {
                ComposeHelpers.updateKey(statusRowKey, ui, statusRowKey, setKey);
            }
            NodeSetter setModifier = NodeOps.setModifier;
            LayoutNodes.set(ui, setModifier, statusRowModifier);
            // The dot and the headline text both take their color from the same level, so they
            // always match.
            ConsoleWidgets.statusDot(level, 10.0F, ui, 48);
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.j(11.0F));
            TypeStyle titleStyle = TypeScale.title;
            TextViews.text(statusText, null, ConsoleWidgets.statusColor(level, ui), 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, ui, 0, 0, 65530);
            // Closes the status row node opened by startNode above.
            ui.endGroup(true);
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 14.0F));
            String numberText;
            // Beneath the headline, this text is the line's formatted number for one line, a
            // plural count for several, and a checking or no-number message when the list is
            // empty.
            if (lines.size() == 1) {
                // An empty group is opened and closed so that this branch also contributes a
                // group, like its sibling branches.
                ui.startGroup(1774768834);
                ui.endGroup(false);
                numberText = ConsoleWidgets.formatNumber(((LineEntry) lines.get(0)).number);
            } else if (!lines.isEmpty()) {
                ui.startGroup(1774771163);
                numberText = ResourceStrings.pluralString(R.plurals.console_numbers, lines.size(), new Object[]{lines.size()}, ui);
                ui.endGroup(false);
            } else {
                int numberGroupKey;
                int numberTextId;
                if (checking) {
                    numberGroupKey = 1774774871;
                    numberTextId = R.string.console_checking_phone;
                } else {
                    numberGroupKey = 1774777170;
                    numberTextId = R.string.console_no_number;
                }
                numberText = ComposeHelpers.groupString(ui, numberGroupKey, numberTextId, ui, false);
            }
            TypeStyle bodyStyle = TypeScale.body;
            TextViews.text(numberText, null, UiKit.secondaryColor(ui), 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, ui, 0, 0, 65530);
            // While reconnecting, a warning-colored card replaces the sender caption; both
            // branches open a group that the shared endGroup closes.
            if (reconnecting) {
                ui.startGroup(-816308015);
                LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 14.0F));
                long warningColor = UiKit.warningColor(ui);
                ConsoleWidgets.card(null, new ColorValue(warningColor), null, ConsoleWidgets.reconnectContent, ui, 3072, 5);
                ui.endGroup(false);
            } else {
                // Adds the sending-as caption only when a sender name exists; the else branch
                // opens the same key that every empty alternative in this method uses.
                if (senderName != null) {
                    ui.startGroup(-815861584);
                    LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 5.0F));
                    String sendingText = ResourceStrings.formatString(R.string.console_sending_as, new Object[]{senderName}, ui);
                    TypeStyle captionStyle = TypeScale.caption;
                    TextViews.text(sendingText, null, UiKit.mutedColor(ui), 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, ui, 0, 0, 65530);
                } else {
                    ui.startGroup(-822867398);
                }
                ui.endGroup(false);
            }
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
            // The power-step content is wrapped in a remembered composable lambda and placed in a
            // card whose click calls onBack.
            ComposableBlock switchBlock = ComposeUtil.composableLambda(-1634310610, new PowerStepComposable(0, hasSwitch), ui);
            ConsoleWidgets.card(null, null, this.onBack, switchBlock, ui, 3072, 3);
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
            // The first status card; the second card later in the screen is built from the same
            // state with a different second argument.
            ConsoleWidgets.card(null, null, null, ComposeUtil.composableLambda(-1916389979, new StatusSectionContent(state, 0), ui), ui, 3072, 7);
            GrowthUiModel setup = this.phoneSetup;
            GrowthPrompt prompt = setup.prompt;
            GrowthController growth = this.growth;
            // The growth section appears only when the setup has a prompt; its leading spacing
            // sits inside the group, so it disappears along with the section.
            if (prompt != null) {
                ui.startGroup(-812481778);
                LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
                SectionViews.growthSection(setup, growth, ui, 0);
            } else {
                ui.startGroup(-822867398);
            }
            ui.endGroup(false);
            FeedbackUiState feedback = this.feedbackState;
            // The feedback section is drawn for every visibility except HIDDEN.
            if (feedback.visibility != FeedbackVisibility.HIDDEN) {
                ui.startGroup(-812230399);
                LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
                FeedbackViews.feedbackSection(feedback, this.onFeedback, ui, 0);
            } else {
                ui.startGroup(-822867398);
            }
            ui.endGroup(false);
            FallbackUiState fallback = this.fallbackState;
            // The fallback section follows the same rule, with its visibility checked against
            // HIDDEN.
            if (fallback.visibility != FallbackVisibility.HIDDEN) {
                ui.startGroup(-811974494);
                LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
                FallbackViews.fallbackSection(fallback, dialogState, ui, 0);
            } else {
                ui.startGroup(-822867398);
            }
            ui.endGroup(false);
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
            // The connection-check row has its title, a weighted spacer and then the rerun link.
            RowMeasurePolicy checkRowPolicy = RowPolicies.rowMeasurePolicy(rowArrangement, rowAlignment, ui, 48);
            int checkRowKey = ui.compoundKey;
            LocalMap checkRowLocals = ui.currentLocals();
            UiModifier checkRowModifier = LayoutSupport.materialize(ui, modifier);
            ui.startNode();
            if (ui.inserting) {
                ui.createNode(factory);
            } else {
                ui.useNode();
            }
            LayoutNodes.set(ui, setPolicy, checkRowPolicy);
            LayoutNodes.set(ui, setLocals, checkRowLocals);
            if (ui.inserting || !ComposeUtil.sameKey(ui.rememberedValue(), checkRowKey)) {
                ComposeHelpers.updateKey(checkRowKey, ui, checkRowKey, setKey);
            }
            LayoutNodes.set(ui, setModifier, checkRowModifier);
            TextViews.text(ResourceStrings.string(ui, R.string.console_connection_check), null, UiKit.headingColor(ui), 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                    ui, 0, 0, 65530);
            LayoutNodes.spacer(ui, RowScopeHelpers.fillWeight());
            String rerunText = ResourceStrings.string(ui, R.string.console_rerun);
            long linkColor = UiKit.linkColor(ui);
            // Only the rerun text gets a clickable modifier, which calls rerunAction when tapped.
            TextViews.text(rerunText, UiKit.clickable(modifier, rerunAction, ui), linkColor, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, ui, 0, 0, 65528);
            ui.endGroup(true);
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 10.0F));
            // The second status card reads the same state as the first, with 1 as its second
            // argument instead of 0.
            ConsoleWidgets.card(null, null, null, ComposeUtil.composableLambda(-1694478298, new StatusSectionContent(state, 1), ui), ui, 3072, 7);
            PhoneInfo phoneInfo = this.thisPhoneInfo;
            // The this-phone section is skipped only when all five fields are null; a single
            // non-null field, such as the carrier, is enough to show it.
            if (phoneInfo.deviceName == null && phoneInfo.model == null && phoneInfo.osVersion == null && phoneInfo.appVersion == null && phoneInfo.carrier == null) {
                ui.startGroup(-822867398);
            } else {
                ui.startGroup(-811009898);
                LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
                TextViews.text(ResourceStrings.string(ui, R.string.console_this_phone), null, UiKit.headingColor(ui), 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                        ui, 0, 0, 65530);
                LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 10.0F));
                ComposeUtil.phoneInfoCard(phoneInfo, thisPhoneCallback, ui, 0);
            }
            ui.endGroup(false);
            // The lines heading, one card per line and the switch note appear only when at least
            // one line exists.
            if (!lines.isEmpty()) {
                ui.startGroup(-810622615);
                LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
                TextViews.text(ResourceStrings.string(ui, R.string.console_lines_here), null, UiKit.headingColor(ui), 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                        ui, 0, 0, 65530);
                LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 10.0F));
                ui.startGroup(1774972892);
                // Each line gets its own card plus trailing spacing, and every card's content
                // captures that line together with onSelectLine.
                for (LineEntry line : (List<LineEntry>) lines) {
                    ConsoleWidgets.card(null, null, null, ComposeUtil.composableLambda(1333559192, new ScreenContent(2, line, onSelectLine), ui), ui, 3072, 7);
                    LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 10.0F));
                }
                ui.endGroup(false);
                String switchNote = ResourceStrings.string(ui, R.string.console_switch_note);
                TypeStyle captionStyle = TypeScale.caption;
                TextViews.text(switchNote, null, ((AppColors) ui.consume(ThemeLocals.colors)).subtle(), 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, ui, 0, 0, 65530);
            } else {
                ui.startGroup(-822867398);
            }
            ui.endGroup(false);
            // The banner is hidden while reconnecting, the same condition that shows the warning
            // card.
            if (!reconnecting) {
                ui.startGroup(-808732731);
                LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
                ConsoleWidgets.banner(banner, this.bannerMenu, ui, 8);
            } else {
                ui.startGroup(-822867398);
            }
            ui.endGroup(false);
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
            FillElement fillWidth = androidx.compose.foundation.layout.b.a;
            // The open-web button is built by clipping to rounded corners, filling with the theme
            // surface color and then making it clickable with onRetry, in that order of modifiers.
            UiModifier webClip = ComposeUtil.clip(fillWidth, RoundedShapes.rounded(13.0F));
            CompositionKey colorsKey = ThemeLocals.colors;
            UiModifier webModifier = androidx.compose.foundation.layout.a.f(UiKit.clickable(androidx.compose.foundation.a.a(webClip,
                    ((AppColors) ui.consume(colorsKey)).surface(), BasicShapes.RECTANGLE), onRetry, ui), 0.0F, 16.0F, 1);
            BoxPolicy webBoxPolicy = BoxLayouts.boxPolicy(boxAlignment, false);
            int webBoxKey = ui.compoundKey;
            LocalMap webBoxLocals = ui.currentLocals();
            UiModifier webBoxModifier = LayoutSupport.materialize(ui, webModifier);
            NodeFactory boxFactory = NodeOps.factory;
            // The outer box node is opened here and the inner row node below; they close in
            // reverse order with the two endGroup(true) calls after the arrow.
            ui.startNode();
            if (ui.inserting) {
                ui.createNode(boxFactory);
            } else {
                ui.useNode();
            }
            NodeSetter boxSetPolicy = NodeOps.setPolicy;
            LayoutNodes.set(ui, boxSetPolicy, webBoxPolicy);
            NodeSetter boxSetLocals = NodeOps.setLocals;
            LayoutNodes.set(ui, boxSetLocals, webBoxLocals);
            NodeSetter boxSetKey = NodeOps.setKey;
            if (ui.inserting || !ComposeUtil.sameKey(ui.rememberedValue(), webBoxKey)) {
                ComposeHelpers.updateKey(webBoxKey, ui, webBoxKey, boxSetKey);
            }
            NodeSetter boxSetModifier = NodeOps.setModifier;
            LayoutNodes.set(ui, boxSetModifier, webBoxModifier);
            RowMeasurePolicy webRowPolicy = RowPolicies.rowMeasurePolicy(rowArrangement, rowAlignment, ui, 48);
            int webRowKey = ui.compoundKey;
            LocalMap webRowLocals = ui.currentLocals();
            UiModifier webRowModifier = LayoutSupport.materialize(ui, modifier);
            ui.startNode();
            if (ui.inserting) {
                ui.createNode(boxFactory);
            } else {
                ui.useNode();
            }
            LayoutNodes.set(ui, boxSetPolicy, webRowPolicy);
            LayoutNodes.set(ui, boxSetLocals, webRowLocals);
            if (ui.inserting || !ComposeUtil.sameKey(ui.rememberedValue(), webRowKey)) {
                ComposeHelpers.updateKey(webRowKey, ui, webRowKey, boxSetKey);
            }
            LayoutNodes.set(ui, boxSetModifier, webRowModifier);
            String openWebText = ResourceStrings.string(ui, R.string.console_open_web);
            TypeStyle labelStyle = TypeScale.label;
            long lightColor = ColorValue.light;
            TextViews.text(openWebText, null, lightColor, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, ui, 384, 0, 65530);
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.j(8.0F));
            // A fixed arrow glyph follows the label inside the same row, using the same light
            // color and style.
            TextViews.text("\u2197", null, lightColor, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, ui, 390, 0, 65530);
            ui.endGroup(true);
            ui.endGroup(true);
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 8.0F));
            // The detail caption sits in its own box under the button, which gets the fillWidth
            // modifier.
            BoxPolicy detailBoxPolicy = BoxLayouts.boxPolicy(boxAlignment, false);
            int detailBoxKey = ui.compoundKey;
            LocalMap detailBoxLocals = ui.currentLocals();
            UiModifier detailBoxModifier = LayoutSupport.materialize(ui, fillWidth);
            ui.startNode();
            if (ui.inserting) {
                ui.createNode(boxFactory);
            } else {
                ui.useNode();
            }
            LayoutNodes.set(ui, boxSetPolicy, detailBoxPolicy);
            LayoutNodes.set(ui, boxSetLocals, detailBoxLocals);
            if (ui.inserting || !ComposeUtil.sameKey(ui.rememberedValue(), detailBoxKey)) {
                ComposeHelpers.updateKey(detailBoxKey, ui, detailBoxKey, boxSetKey);
            }
            LayoutNodes.set(ui, boxSetModifier, detailBoxModifier);
            String openWebDetail = ResourceStrings.string(ui, R.string.console_open_web_detail);
            TypeStyle detailStyle = TypeScale.caption;
            TextViews.text(openWebDetail, null, ((AppColors) ui.consume(colorsKey)).subtle(), 0L, 0L, null, 0L, 0, false, 0, 0, detailStyle, ui, 0, 0, 65530);
            ui.endGroup(true);
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
            String manageTitle = ResourceStrings.string(ui, R.string.console_manage_title);
            TypeStyle manageTitleStyle = TypeScale.title;
            TextViews.text(manageTitle, null, ((AppColors) ui.consume(colorsKey)).emphasis(), 0L, 0L, null, 0L, 0, false, 0, 0, manageTitleStyle, ui, 0, 0, 65530);
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 6.0F));
            ui.startGroup(1775095416);
            // The five manage links, each a pair of a string resource id and a path, are drawn in
            // this order.
            Pair[] entries = new Pair[5];
            Integer inboxLabel = R.string.console_manage_inbox;
            entries[0] = new Pair(inboxLabel, "/inbox");
            Integer contactsLabel = R.string.console_manage_contacts;
            entries[1] = new Pair(contactsLabel, "/contacts");
            Integer campaignsLabel = R.string.console_manage_campaigns;
            entries[2] = new Pair(campaignsLabel, "/campaigns");
            Integer verifyLabel = R.string.console_manage_verify;
            entries[3] = new Pair(verifyLabel, "/settings?tab=verification");
            Integer settingsLabel = R.string.console_manage_settings;
            entries[4] = new Pair(settingsLabel, "/settings");
            Iterator iterator = CollectionsKt.listOf(entries).iterator();
            SentinelValue empty;
            // The sentinel is assigned before the break test on each pass, so it holds
            // ComposerSentinel.EMPTY after the loop, where the later remember checks compare
            // against it.
            while (true) {
                boolean hasNext = iterator.hasNext();
                empty = ComposerSentinel.EMPTY;
                if (!hasNext) {
                    break;
                }
                Pair entry = (Pair) iterator.next();
                int labelId = ((Number) entry.getFirst()).intValue();
                String path = (String) entry.getSecond();
                String label = ResourceStrings.string(ui, labelId);
                Function1<Object, Object> navigate = this.navigate;
                // The non-short-circuit | runs both changed checks on every pass, so the composer
                // reads the same slots each time.
                boolean navigateChanged = ui.changed(navigate) | ui.changed(path);
                Object onClick = ui.rememberedValue();
                // A new callback bound to navigate and this path is made only when either has
                // changed or nothing is remembered yet; otherwise the same callback object is
                // reused for the link row.
                if (navigateChanged || onClick == empty) {
                    onClick = new BoundCallback(0, navigate, path);
                    ui.updateRememberedValue(onClick);
                }
                SectionViews.linkRow(label, (Function0<Object>) onClick, ui, 0);
            }
            // Closes the group opened before the manage-link loop.
            ui.closeGroup();
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 4.0F));
            String manageDetail = ResourceStrings.string(ui, R.string.console_manage_detail);
            TypeStyle smallStyle = TypeScale.caption;
            CompositionKey themeColorsKey = ThemeLocals.colors;
            TextViews.text(manageDetail, null, ((AppColors) ui.consume(themeColorsKey)).subtle(), 0L, 0L, null, 0L, 0, false, 0, 0, smallStyle, ui, 0, 0, 65530);
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
            UiKit.divider(0.0F, ui, 0);
            // This link row calls growth.addPhone, while the card right below it calls
            // onAnotherPhone instead.
            SectionViews.linkRow(ResourceStrings.string(ui, R.string.growth_another_phone_action), growth.addPhone, ui, 0);
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 14.0F));
            ComposableBlock anotherPhoneBlock = ConsoleWidgets.anotherPhoneContent;
            ConsoleWidgets.card(null, null, onAnotherPhone, anotherPhoneBlock, ui, 3072, 3);
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
            // The feedback link row appears only when the setup enables feedback, and its callback
            // is remembered per growth controller.
            if (setup.feedbackEnabled) {
                ui.startGroup(-804908695);
                String feedbackEntry = ResourceStrings.string(ui, R.string.growth_feedback_entry);
                boolean growthChanged = ui.changed(growth);
                Object onFeedbackClick = ui.rememberedValue();
                if (growthChanged || onFeedbackClick == empty) {
                    onFeedbackClick = new GrowthCallback(growth, 0);
                    ui.updateRememberedValue(onFeedbackClick);
                }
                SectionViews.linkRow(feedbackEntry, (Function0<Object>) onFeedbackClick, ui, 0);
                LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 14.0F));
            } else {
                ui.startGroup(-822867398);
            }
            ui.closeGroup();
            // Remembers whether the disconnect button was tapped once and awaits confirmation
            Object confirmState = ui.rememberedValue();
            // On first composition a false mutable state is stored; after that, the same
            // MutableValue is returned on every pass, so taps toggle one shared flag.
            if (confirmState == empty) {
                confirmState = States.mutableState(Boolean.FALSE);
                ui.updateRememberedValue(confirmState);
            }
            MutableValue confirmPending = (MutableValue) confirmState;
            Boolean pending = (Boolean) confirmPending.getValue();
            // The effect object is created once and bound to the remembered confirm flag.
            Object resetEffect = ui.rememberedValue();
            if (resetEffect == empty) {
                resetEffect = new StateEffect(confirmPending, null, 0);
                ui.updateRememberedValue(resetEffect);
            }
            // Passes the current pending value as the effect key, so the effect is relaunched
            // whenever the flag flips.
            UiKit.launchedEffect(ui, (Function2<Object, Object, Object>) resetEffect, pending);
            UiModifier disconnectClip = ComposeUtil.clip(androidx.compose.foundation.layout.b.b(modifier), RoundedShapes.rounded(11.0F));
            Function0<Object> onToggle = this.onToggle;
            boolean toggleChanged = ui.changed(onToggle);
            Object onDisconnectClick = ui.rememberedValue();
            if (toggleChanged || onDisconnectClick == empty) {
                // Captures onToggle and the remembered flag; only a new onToggle rebuilds it,
                // because confirmPending is the same remembered object on every pass.
                onDisconnectClick = new BoundCallback(1, onToggle, confirmPending);
                ui.updateRememberedValue(onDisconnectClick);
            }
            UiModifier disconnectModifier = androidx.compose.foundation.layout.a.f(UiKit.clickable(disconnectClip, (Function0<Object>) onDisconnectClick, ui), 0.0F, 13.0F, 1);
            BoxPolicy disconnectPolicy = BoxLayouts.boxPolicy(boxAlignment, false);
            // This box and the two after it get key, locals, factory and setters through accessor
            // calls instead of fields, and otherwise follow the same emit sequence.
            int disconnectKey = FeedbackViews.currentKey(ui);
            LocalMap disconnectLocals = ui.localsSnapshot();
            UiModifier disconnectBoxModifier = LayoutSupport.materialize(ui, disconnectModifier);
            NodeFactory disconnectFactory = NodeOps.nodeFactory();
            ui.startNode();
            if (ui.isInserting()) {
                ui.createNode(disconnectFactory);
            } else {
                ui.useNode();
            }
            LayoutNodes.set(ui, NodeOps.policySetter(), disconnectPolicy);
            LayoutNodes.set(ui, NodeOps.localsSetter(), disconnectLocals);
            NodeSetter disconnectKeySetter = NodeOps.keySetter();
            if (ui.isInserting() || !ComposeUtil.sameKey(ui.rememberedValue(), disconnectKey)) {
                ComposeHelpers.updateKey(disconnectKey, ui, disconnectKey, disconnectKeySetter);
            }
            LayoutNodes.set(ui, NodeOps.modifierSetter(), disconnectBoxModifier);
            int disconnectTextId;
            // The label reads the flag again here: true shows the tap-again text, false shows the
            // disconnect text, each inside its own group.
            if ((Boolean) confirmPending.getValue()) {
                ui.startGroup(-71039280);
                disconnectTextId = R.string.console_tap_again;
            } else {
                ui.startGroup(-71037743);
                disconnectTextId = R.string.console_disconnect;
            }
            String disconnectText = ResourceStrings.string(ui, disconnectTextId);
            // Closes the label group that whichever branch above opened.
            ui.closeGroup();
            TypeStyle disconnectStyle = TypeScale.bodyText();
            TextViews.text(disconnectText, null, ((AppColors) ui.consume(themeColorsKey)).onSurface(), 0L, 0L, null, 0L, 0, false, 0, 0, disconnectStyle, ui, 0, 0, 65530);
            // Closes the disconnect box node.
            ui.endNode();
            // The delete box repeats the disconnect box's clip and clickable shape, but calls
            // onDelete directly with no confirm step.
            UiModifier deleteModifier = androidx.compose.foundation.layout.a.f(UiKit.clickable(ComposeUtil.clip(androidx.compose.foundation.layout.b.b(modifier),
                    RoundedShapes.rounded(11.0F)), this.onDelete, ui), 0.0F, 13.0F, 1);
            BoxPolicy deletePolicy = BoxLayouts.boxPolicy(boxAlignment, false);
            int deleteKey = FeedbackViews.currentKey(ui);
            LocalMap deleteLocals = ui.localsSnapshot();
            UiModifier deleteBoxModifier = LayoutSupport.materialize(ui, deleteModifier);
            NodeFactory deleteFactory = NodeOps.nodeFactory();
            ui.startNode();
            if (ui.isInserting()) {
                ui.createNode(deleteFactory);
            } else {
                ui.useNode();
            }
            LayoutNodes.set(ui, NodeOps.policySetter(), deletePolicy);
            LayoutNodes.set(ui, NodeOps.localsSetter(), deleteLocals);
            NodeSetter deleteKeySetter = NodeOps.keySetter();
            if (ui.isInserting() || !ComposeUtil.sameKey(ui.rememberedValue(), deleteKey)) {
                ComposeHelpers.updateKey(deleteKey, ui, deleteKey, deleteKeySetter);
            }
            LayoutNodes.set(ui, NodeOps.modifierSetter(), deleteBoxModifier);
            String deleteText = ResourceStrings.string(ui, R.string.console_delete_account);
            TypeStyle deleteStyle = TypeScale.bodyText();
            TextViews.text(deleteText, null, ((AppColors) ui.consume(themeColorsKey)).emphasis(), 0L, 0L, null, 0L, 0, false, 0, 0, deleteStyle, ui, 0, 0, 65530);
            ui.endNode();
            LayoutNodes.spacer(ui, androidx.compose.foundation.layout.b.c(modifier, 6.0F));
            // A footer box shows the account number, formatted by the same formatNumber used for a
            // single line's number.
            UiModifier footerModifier = androidx.compose.foundation.layout.b.b(modifier);
            BoxPolicy footerPolicy = BoxLayouts.boxPolicy(boxAlignment, false);
            int footerKey = FeedbackViews.currentKey(ui);
            LocalMap footerLocals = ui.localsSnapshot();
            UiModifier footerBoxModifier = LayoutSupport.materialize(ui, footerModifier);
            NodeFactory footerFactory = NodeOps.nodeFactory();
            ui.startNode();
            if (ui.isInserting()) {
                ui.createNode(footerFactory);
            } else {
                ui.useNode();
            }
            LayoutNodes.set(ui, NodeOps.policySetter(), footerPolicy);
            LayoutNodes.set(ui, NodeOps.localsSetter(), footerLocals);
            NodeSetter footerKeySetter = NodeOps.keySetter();
            if (ui.isInserting() || !ComposeUtil.sameKey(ui.rememberedValue(), footerKey)) {
                ComposeHelpers.updateKey(footerKey, ui, footerKey, footerKeySetter);
            }
            LayoutNodes.set(ui, NodeOps.modifierSetter(), footerBoxModifier);
            TextViews.text(ConsoleWidgets.formatNumber(state.accountNumber), null, ((AppColors) ui.consume(themeColorsKey)).subtle(), 0L, 0L, null, 0L, 0, false, 0, 0, smallStyle, ui, 0, 0, 65530);
            ui.endNode();
        }
        // Returned on both paths, whether or not the body was skipped.
        return Unit.INSTANCE;
    }
}
