package unnamed;

import android.text.format.DateUtils;

import com.elvovia.gateway.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * A single three-argument composable body whose layout is chosen by kind. The meaning and runtime
 * type of first and second depend on kind. A mismatched pair fails at the cast in that kind's
 * branch.
 */
public final class ScreenContent implements TriFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public ScreenContent(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Draws the RCS card. first must be an RcsState and second an RcsActions. Every replace group
     * opened here is closed on every path, including the unknown-ordinal path, so the composer
     * stays balanced.
     */
    private final Object renderRcs(Object scope, Object composerArg, Object changedArg) {
        RcsState state = (RcsState) this.first;
        RcsActions actions = (RcsActions) this.second;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        ComposerImpl skipGroup;
        // Skips the whole card only when the changed flags report nothing to redo and the composer
        // allows skipping. Otherwise every text, group and button below is emitted again.
        if ((changed & 0x11) == 16 && (skipGroup = (ComposerImpl) composer).getSkipping()) {
            skipGroup.skipToGroupEnd();
        } else {
            String title = TextViewHelper.getString(composer, R.string.rcs_title);
            TextStyle titleStyle = TextStyles.title;
            TextComposables.text(title, null, ThemeColors.headline(composer), 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                    composer, 0, 0, 65530);
            Modifiers modifier = Modifiers.EMPTY;
            String body = StringHelper.spacedString(modifier, 5.0F, composer, R.string.rcs_body, composer);
            TextStyle bodyStyle = TextStyles.body;
            TextComposables.text(body, null, ThemeColors.secondary(composer), 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle,
                    composer, 0, 0, 65530);
            Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 8.0F));
            ConnectionState status = state.status;
            String health = state.health;
            int ordinal = status.ordinal();
            // The status ordinal picks the text: 2 gives needs-access, 3 disconnected, 4 on, and
            // any other ordinal off. Reordering ConnectionState changes this text, the colour
            // below and the action buttons at the end.
            String statusText = TextViewHelper.getString(composer,
                    ordinal != 2
                    ? ordinal != 3 ? ordinal != 4 ? R.string.rcs_status_off : R.string.rcs_status_on
                    : R.string.rcs_status_disconnected : R.string.rcs_status_needs_access);
            int colorOrdinal = status.ordinal();
            long statusColor;
            // Colour follows the same ordinals: 2 and 3 are warning, 4 is success, and anything
            // else is the secondary theme colour. Each branch opens and closes its own replace
            // group, so the branches never share slots.
            if (colorOrdinal != 2 && colorOrdinal != 3) {
                if (colorOrdinal != 4) {
                    ComposerImpl group = (ComposerImpl) composer;
                    group.startReplaceGroup(-2071138586);
                    statusColor = ThemeColors.secondary(composer);
                    group.end(false);
                } else {
                    ComposerImpl group = (ComposerImpl) composer;
                    group.startReplaceGroup(-2071142619);
                    statusColor = ((AppColors) group.consume(ThemeKeys.COLORS)).success();
                    group.end(false);
                }
            } else {
                ComposerImpl group = (ComposerImpl) composer;
                group.startReplaceGroup(-2071139643);
                statusColor = ((AppColors) group.consume(ThemeKeys.COLORS)).warning();
                group.end(false);
            }
            TextComposables.text(statusText, null, statusColor, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0,
                    65530);
            ConnectionState on = ConnectionState.ON;
            ComposerImpl healthGroup;
            if (status == on) {
                healthGroup = (ComposerImpl) composer;
                healthGroup.startReplaceGroup(219332440);
                Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 6.0F));
                // Only the exact strings "ok" and "messages_notifications_off" are recognised.
                // Every other health value, including one never reported, shows the unknown text
                // in the secondary colour.
                String healthText = TextViewHelper.getString(composer,
                        Intrinsics.areEqual(health, "ok") ? R.string.rcs_health_ok
                        : Intrinsics.areEqual(health, "messages_notifications_off") ? R.string.rcs_health_off
                        : R.string.rcs_health_unknown);
                long healthColor;
                if (Intrinsics.areEqual(health, "messages_notifications_off")) {
                    // Both branches start a group here and share the single end below. Adding an
                    // early return between them would leave a group open.
                    healthGroup.startReplaceGroup(-2071120091);
                    healthColor = ((AppColors) healthGroup.consume(ThemeKeys.COLORS)).warning();
                } else {
                    healthGroup.startReplaceGroup(-2071119642);
                    healthColor = ThemeColors.secondary(composer);
                }
                healthGroup.end(false);
                TextComposables.text(healthText, null, healthColor, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0,
                        0, 65530);
                // The link that opens notification settings appears only for the notifications-off
                // health value. Other values emit an empty placeholder group in its place.
                if (Intrinsics.areEqual(health, "messages_notifications_off")) {
                    healthGroup.startReplaceGroup(219886503);
                    String openText = TextViewHelper.getString(composer, R.string.rcs_open_messages_notifications);
                    TextStyle linkStyle = TextStyles.label;
                    long accent = ThemeColors.accent(composer);
                    TextComposables.text(openText, Comparisons.clickable(actions.openMessagesNotifications), accent, 0L, 0L,
                            null, 0L, 0, false, 0, 0, linkStyle, composer, 0, 0, 65528);
                    healthGroup.end(false);
                } else {
                    healthGroup.startReplaceGroup(215952417);
                    healthGroup.end(false);
                }
                Number lastCapture = state.lastCapture;
                String captureText;
                if (lastCapture == null) {
                    healthGroup.startReplaceGroup(220218264);
                    healthGroup.end(false);
                    captureText = null;
                } else {
                    healthGroup.startReplaceGroup(220218265);
                    // Relative time with a minimum resolution of 60000 ms, so spans are reported
                    // in whole minutes at the finest. A capture 30 seconds ago reads as zero
                    // minutes, and a timestamp ahead of the clock reads as a future span.
                    captureText = TextViewHelper.formatString(R.string.rcs_last_capture,
                            new Object[]{DateUtils.getRelativeTimeSpanString(lastCapture.longValue(),
                            System.currentTimeMillis(), 60000L).toString()}, composer);
                    healthGroup.end(false);
                }
                // A null lastCapture falls back to the none text. The empty group in the other
                // branch keeps slot positions the same whichever branch runs.
                if (captureText == null) {
                    captureText = StringHelper.groupedString(healthGroup, -2071097809, R.string.rcs_last_capture_none,
                            composer, false);
                } else {
                    healthGroup.startReplaceGroup(-2071106675);
                    healthGroup.end(false);
                }
                TextComposables.text(captureText, null, ThemeColors.muted(composer), 0L, 0L, null, 0L, 0, false, 0, 0,
                        bodyStyle, composer, 0, 0, 65530);
            } else {
                healthGroup = (ComposerImpl) composer;
                healthGroup.startReplaceGroup(215952417);
            }
            // Closes the health group opened in either branch above. The ON branch opens it at
            // 219332440, the other branch at 215952417.
            healthGroup.end(false);
            ComposerImpl alertsGroup;
            // The alerts-off warning and its allow link show only while the state is active and
            // alerts are disabled. Otherwise only an empty group is emitted.
            if (state.isActive() && !state.alertsEnabled) {
                alertsGroup = (ComposerImpl) composer;
                alertsGroup.startReplaceGroup(220659178);
                Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 6.0F));
                TextComposables.text(TextViewHelper.getString(composer, R.string.rcs_alerts_off), null,
                        ((AppColors) alertsGroup.consume(ThemeKeys.COLORS)).warning(), 0L, 0L, null, 0L, 0, false, 0, 0,
                        bodyStyle, composer, 0, 0, 65530);
                String allowText = TextViewHelper.getString(composer, R.string.rcs_alerts_allow);
                TextStyle linkStyle = TextStyles.label;
                long accent = ThemeColors.accent(composer);
                TextComposables.text(allowText, Comparisons.clickable(actions.allowAlerts), accent, 0L, 0L, null, 0L, 0,
                        false, 0, 0, linkStyle, composer, 0, 0, 65528);
            } else {
                alertsGroup = (ComposerImpl) composer;
                alertsGroup.startReplaceGroup(215952417);
            }
            alertsGroup.end(false);
            ComposerImpl detailsGroup;
            // Details render only in the ON status. Any other status takes the shared empty
            // placeholder group.
            if (status == on) {
                detailsGroup = (ComposerImpl) composer;
                detailsGroup.startReplaceGroup(-2071078714);
                ResponseClass.rcsDetails(state.details, actions, composer, 0);
            } else {
                detailsGroup = (ComposerImpl) composer;
                detailsGroup.startReplaceGroup(215952417);
            }
            detailsGroup.end(false);
            String limitsTitle = StringHelper.spacedString(modifier, 10.0F, composer, R.string.rcs_limits_title, composer);
            TextStyle labelStyle = TextStyles.label;
            TextComposables.text(limitsTitle, null, ThemeColors.muted(composer), 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle,
                    composer, 0, 0, 65530);
            Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 6.0F));
            ComposerImpl limitsGroup = (ComposerImpl) composer;
            limitsGroup.startReplaceGroup(-2071067158);
            // These four limit bullets are fixed and show for every status, in this order.
            Iterator iterator = CollectionsKt.listOf(new Integer[]{R.string.rcs_limit_notifications, R.string.rcs_limit_open_chat,
                    R.string.rcs_limit_groups, R.string.rcs_limit_restricted}).iterator();
            while (iterator.hasNext()) {
                ResponseClass.bulletLine(TextViewHelper.getString(composer, ((Number) iterator.next()).intValue()), composer,
                        0);
            }
            limitsGroup.end(false);
            // The contacts prompt needs both the ON status and contacts not granted. It reuses
            // limitsGroup, which was ended above, to open a new sibling group.
            if (status == on && !state.contactsGranted) {
                limitsGroup.startReplaceGroup(221543143);
                Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 4.0F));
                String contactsText = TextViewHelper.getString(composer, R.string.rcs_contacts_detail);
                LocalKey colorsKey = ThemeKeys.COLORS;
                TextComposables.text(contactsText, null, ((AppColors) limitsGroup.consume(colorsKey)).subtle(), 0L, 0L, null,
                        0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530);
                String allowText = TextViewHelper.getString(composer, R.string.rcs_contacts_allow);
                long actionColor = ((AppColors) limitsGroup.consume(colorsKey)).action();
                TextComposables.text(allowText, Comparisons.clickable(actions.allowContacts), actionColor, 0L, 0L, null, 0L,
                        0, false, 0, 0, labelStyle, composer, 0, 0, 65528);
            } else {
                limitsGroup.startReplaceGroup(215952417);
            }
            limitsGroup.end(false);
            Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 8.0F));
            // Action row by ordinal. 0 shows no buttons. 1 shows turn on. 2 and 3 show open
            // access, app info and turn off. 4 shows settings and turn off.
            int actionOrdinal = status.ordinal();
            if (actionOrdinal != 0) {
                if (actionOrdinal != 1) {
                    if (actionOrdinal != 2 && actionOrdinal != 3) {
                        if (actionOrdinal != 4) {
                            // Any other ordinal closes its group before it throws, so starts and
                            // ends stay paired.
                            limitsGroup.startReplaceGroup(-2071048548);
                            limitsGroup.end(false);
                            throw new NoWhenBranchMatchedException();
                        }
                        limitsGroup.startReplaceGroup(223049309);
                        String settingsText = TextViewHelper.getString(composer, R.string.rcs_access_settings);
                        LocalKey colorsKey = ThemeKeys.COLORS;
                        long actionColor = ((AppColors) limitsGroup.consume(colorsKey)).action();
                        TextComposables.text(settingsText, Comparisons.clickable(actions.openAccess), actionColor, 0L, 0L,
                                null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65528);
                        String turnOffText = TextViewHelper.getString(composer, R.string.rcs_turn_off);
                        long subtleColor = ((AppColors) limitsGroup.consume(colorsKey)).subtle();
                        TextComposables.text(turnOffText, Comparisons.clickable(actions.turnOff), subtleColor, 0L, 0L, null,
                                0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65528);
                        limitsGroup.end(false);
                    } else {
                        limitsGroup.startReplaceGroup(222305650);
                        String accessText = TextViewHelper.getString(composer, R.string.rcs_open_access);
                        LocalKey colorsKey = ThemeKeys.COLORS;
                        long actionColor = ((AppColors) limitsGroup.consume(colorsKey)).action();
                        TextComposables.text(accessText, Comparisons.clickable(actions.openAccess), actionColor, 0L, 0L, null,
                                0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65528);
                        String appInfoText = TextViewHelper.getString(composer, R.string.rcs_open_app_info);
                        long appInfoColor = ((AppColors) limitsGroup.consume(colorsKey)).action();
                        TextComposables.text(appInfoText, Comparisons.clickable(actions.openAppInfo), appInfoColor, 0L, 0L,
                                null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65528);
                        String turnOffText = TextViewHelper.getString(composer, R.string.rcs_turn_off);
                        long subtleColor = ((AppColors) limitsGroup.consume(colorsKey)).subtle();
                        TextComposables.text(turnOffText, Comparisons.clickable(actions.turnOff), subtleColor, 0L, 0L, null,
                                0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65528);
                        limitsGroup.end(false);
                    }
                } else {
                    limitsGroup.startReplaceGroup(222015614);
                    String turnOnText = TextViewHelper.getString(composer, R.string.rcs_turn_on);
                    long actionColor = ((AppColors) limitsGroup.consume(ThemeKeys.COLORS)).action();
                    TextComposables.text(turnOnText, Comparisons.clickable(actions.turnOn), actionColor, 0L, 0L, null, 0L, 0,
                            false, 0, 0, labelStyle, composer, 0, 0, 65528);
                    limitsGroup.end(false);
                }
            } else {
                limitsGroup.startReplaceGroup(223556159);
                limitsGroup.end(false);
            }
            String guideText = TextViewHelper.getString(composer, R.string.rcs_guide_link);
            // The guide link closes every ordinal branch that returns normally, so it always sits
            // after whatever action buttons were drawn.
            long guideColor = ((AppColors) limitsGroup.consume(ThemeKeys.COLORS)).subtle();
            TextComposables.text(guideText, Comparisons.clickable(actions.openGuide), guideColor, 0L, 0L, null, 0L, 0, false,
                    0, 0, labelStyle, composer, 0, 0, 65528);
        }
        return Unit.INSTANCE;
    }

    // Renders the card content selected by kind.
    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        // kind 0 is the activity feed, 1 the API key card, 2 the console row, 3 the throttle log,
        // 4 the update card and 5 the dedicated card. 6 goes to renderRcs, and every other value
        // draws the purpose picker.
        int kind = this.kind;
        SharedObjects empty = ComposerEmpty.EMPTY;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        Modifiers modifier = Modifiers.EMPTY;
        switch (kind) {
            case 0:
                {
                    ActivityFeed feed = (ActivityFeed) first;
                    ActivityActions actions = (ActivityActions) second;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if ((changed & 0x11) == 16) {
                        ComposerImpl impl = (ComposerImpl) composer;
                        if (impl.getSkipping()) {
                            impl.skipToGroupEnd();
                            return unit;
                        }
                    }
                    List entries = feed.entries;
                    boolean expanded = feed.expanded;
                    // An empty feed shows only the empty text in the subtle colour, with no rows,
                    // dividers or toggle.
                    if (entries.isEmpty()) {
                        ComposerImpl impl = (ComposerImpl) composer;
                        impl.startReplaceGroup(1661943128);
                        String emptyText = TextViewHelper.getString(impl, R.string.activity_empty);
                        TextStyle bodyStyle = TextStyles.body;
                        TextComposables.text(emptyText, null, ((AppColors) impl.consume(ThemeKeys.COLORS)).subtle(), 0L, 0L,
                                null, 0L, 0, false, 0, 0, bodyStyle, impl, 0, 0, 65530);
                        impl.end(false);
                    } else {
                        ComposerImpl impl = (ComposerImpl) composer;
                        impl.startReplaceGroup(1659305214);
                        impl.end(false);
                        // Shows at most 5 entries when collapsed and at most 30 when expanded.
                        // With 12 entries, collapsed shows 5 and expanded shows all 12. With 40,
                        // expanded still stops at 30.
                        Iterable visible = CollectionsKt.take(entries, expanded ? 30 : 5);
                        impl.startReplaceGroup(1577638591);
                        int index = 0;
                        for (Object item : visible) {
                            int next = index + 1;
                            // Guards the running index against int overflow before it is used as a
                            // position.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            ActivityEntry entry = (ActivityEntry) item;
                            // A one-pixel-high divider with 10 vertical padding goes before every
                            // row except the first, so n rows get n-1 dividers.
                            if (index > 0) {
                                impl.startReplaceGroup(-809945696);
                                Surfaces.box(androidx.compose.foundation.a.a(androidx.compose.foundation.layout.b.c(androidx.compose.foundation.layout.a.f(androidx.compose.foundation.layout.b.a,
                                        0.0F, 10.0F, 1), 1.0F), ((AppColors) impl.consume(ThemeKeys.COLORS)).divider(),
                                        BasicShapes.RECTANGLE), impl, 0);
                            } else {
                                impl.startReplaceGroup(658588826);
                            }
                            impl.end(false);
                            MaterialUiUtils.activityRow(entry, feed.options, impl, 0);
                            index = next;
                        }
                        impl.end(false);
                        // The toggle depends on the full list size, not the visible count. Exactly
                        // 5 entries shows no toggle, and 40 expanded entries shows show-less even
                        // though only 30 are drawn.
                        if (entries.size() > 5) {
                            impl.startReplaceGroup(1662394488);
                            Layouts.spacer(impl, androidx.compose.foundation.layout.b.c(modifier, 6.0F));
                            String toggleText = TextViewHelper.getString(impl,
                                    expanded ? R.string.activity_show_less : R.string.activity_show_more);
                            TextStyle labelStyle = TextStyles.label;
                            long actionColor = ((AppColors) impl.consume(ThemeKeys.COLORS)).action();
                            TextComposables.text(toggleText, Comparisons.clickable(actions.toggleExpanded), actionColor, 0L,
                                    0L, null, 0L, 0, false, 0, 0, labelStyle, impl, 0, 0, 65528);
                        } else {
                            impl.startReplaceGroup(1659305214);
                        }
                        impl.end(false);
                    }
                    return unit;
                }
            case 1:
                {
                    String apiKey = (String) first;
                    Function2<Object, Object, Object> onCopy = (Function2<Object, Object, Object>) second;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if ((changed & 0x11) == 16) {
                        ComposerImpl impl = (ComposerImpl) composer;
                        if (impl.getSkipping()) {
                            impl.skipToGroupEnd();
                            return unit;
                        }
                    }
                    VerticalAlignment alignment = Alignments.CENTER_VERTICALLY;
                    RowPolicy rowPolicy = RememberHelper.rowPolicy(LayoutHelper.ROOT_KEY, alignment, composer, 48);
                    ComposerImpl impl = (ComposerImpl) composer;
                    int keyHash = impl.compoundKeyHash;
                    LocalsMap locals = impl.currentLocals();
                    Modifier rowModifier = LayoutHelper.resolveModifier(composer, modifier);
                    NodeFactory factory = ComposeNodes.CONSTRUCTOR;
                    // When inserting, a new layout node is created. On recomposition the existing
                    // node is reused and only the setters below are re-applied.
                    impl.startNode();
                    if (impl.inserting) {
                        impl.createNode(factory);
                    } else {
                        impl.useNode();
                    }
                    Layouts.set(composer, ComposeNodes.SET_MEASURE_POLICY, rowPolicy);
                    Layouts.set(composer, ComposeNodes.SET_LOCALS, locals);
                    NodeSetter setKeyHash = ComposeNodes.SET_KEY_HASH;
                    // The key hash is written only on insert or when it differs from the
                    // remembered one. This avoids a write on every pass.
                    if (impl.inserting || !Intrinsics.areEqual(impl.rememberedValue(), keyHash)) {
                        StringHelper.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
                    }
                    Layouts.set(composer, ComposeNodes.SET_MODIFIER, rowModifier);
                    String keepSafe = TextViewHelper.getString(composer, R.string.connect_keep_safe);
                    TextStyle labelStyle = TextStyles.label;
                    LocalKey colorsKey = ThemeKeys.COLORS;
                    TextComposables.text(keepSafe, null, ((AppColors) impl.consume(colorsKey)).heading(), 0L, 0L, null, 0L, 0,
                            false, 0, 0, labelStyle, composer, 0, 0, 65530);
                    // end(true) closes the row node opened above. The texts after it sit outside
                    // the row.
                    impl.end(true);
                    Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 9.0F));
                    String warning = TextViewHelper.getString(composer, R.string.connect_key_warning);
                    TextStyle bodyStyle = TextStyles.body;
                    TextComposables.text(warning, null, ((AppColors) impl.consume(colorsKey)).body(), 0L, 0L, null, 0L, 0,
                            false, 0, 0, bodyStyle, composer, 0, 0, 65530);
                    String apiKeyTitle = StringHelper.spacedString(modifier, 13.0F, composer, R.string.connect_api_key,
                            composer);
                    String fieldLabel = TextViewHelper.getString(composer, R.string.connect_your_api_key);
                    // The single | is deliberate. Every changed() call must run on every pass so
                    // each input keeps its remembered slot. With || a true first result would skip
                    // the later checks and misalign the slots that follow.
                    boolean inputsChanged = impl.changed(onCopy) | impl.changed(apiKeyTitle) | impl.changed(apiKey);
                    Object listener = impl.rememberedValue();
                    // The copy listener captures onCopy, the title and the key. It is rebuilt when
                    // any of them changes, or on first composition when nothing is remembered yet.
                    if (inputsChanged || listener == empty) {
                        listener = new ClickListener(onCopy, apiKeyTitle, apiKey, 1);
                        impl.updateRememberedValue(listener);
                    }
                    MaterialUiUtils.apiKeyField(fieldLabel, apiKey, (Function0<Object>) listener, composer, 0);
                    return unit;
                }
            case 2:
                {
                    RemoteConsole console = (RemoteConsole) first;
                    Function2<Object, Object, Object> onToggle = (Function2<Object, Object, Object>) second;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if ((changed & 0x11) == 16) {
                        ComposerImpl impl = (ComposerImpl) composer;
                        if (impl.getSkipping()) {
                            impl.skipToGroupEnd();
                            return unit;
                        }
                    }
                    VerticalAlignment alignment = Alignments.CENTER_VERTICALLY;
                    RowPolicy rowPolicy = RememberHelper.rowPolicy(LayoutHelper.ROOT_KEY, alignment, composer, 48);
                    ComposerImpl impl = (ComposerImpl) composer;
                    int keyHash = impl.compoundKeyHash;
                    LocalsMap locals = impl.currentLocals();
                    Modifier rowModifier = LayoutHelper.resolveModifier(composer, modifier);
                    NodeFactory factory = ComposeNodes.CONSTRUCTOR;
                    impl.startNode();
                    if (impl.inserting) {
                        impl.createNode(factory);
                    } else {
                        impl.useNode();
                    }
                    NodeSetter setMeasurePolicy = ComposeNodes.SET_MEASURE_POLICY;
                    Layouts.set(composer, setMeasurePolicy, rowPolicy);
                    NodeSetter setLocals = ComposeNodes.SET_LOCALS;
                    Layouts.set(composer, setLocals, locals);
                    NodeSetter setKeyHash = ComposeNodes.SET_KEY_HASH;
                    if (impl.inserting || !Intrinsics.areEqual(impl.rememberedValue(), keyHash)) {
                        StringHelper.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
                    }
                    NodeSetter setModifier = ComposeNodes.SET_MODIFIER;
                    Layouts.set(composer, setModifier, rowModifier);
                    // The text column takes the weighted remaining width so the switch keeps its
                    // own size at the row's end.
                    Modifier weighted = RowModifiers.weighted();
                    ColumnPolicy columnPolicy = ColumnPolicies.columnPolicy(Alignments.START, composer, 0);
                    int columnKeyHash = impl.compoundKeyHash;
                    LocalsMap columnLocals = impl.currentLocals();
                    Modifier columnModifier = LayoutHelper.resolveModifier(composer, weighted);
                    impl.startNode();
                    if (impl.inserting) {
                        impl.createNode(factory);
                    } else {
                        impl.useNode();
                    }
                    Layouts.set(composer, setMeasurePolicy, columnPolicy);
                    Layouts.set(composer, setLocals, columnLocals);
                    if (impl.inserting || !Intrinsics.areEqual(impl.rememberedValue(), columnKeyHash)) {
                        StringHelper.applyKeyHash(columnKeyHash, impl, columnKeyHash, setKeyHash);
                    }
                    Layouts.set(composer, setModifier, columnModifier);
                    String name = MaterialUiUtils.isolated(console.name);
                    TextStyle titleStyle = TextStyles.title;
                    TextComposables.text(name, null, ThemeColors.headline(composer), 0L, 0L, null, 0L, 0, false, 0, 0,
                            titleStyle, composer, 0, 0, 65530);
                    Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 3.0F));
                    String carrier = console.carrier;
                    // A null carrier shows the unknown-carrier text. A present carrier emits an
                    // empty group so the slot layout matches.
                    if (carrier == null) {
                        carrier = StringHelper.groupedString(impl, -780628690, R.string.console_unknown_carrier, composer,
                                false);
                    } else {
                        impl.startReplaceGroup(-780629186);
                        impl.end(false);
                    }
                    String usage;
                    // Sending consoles show sent against limit. Receive-only consoles show a fixed
                    // text instead, for example "carrier · receive only".
                    if (console.canSend) {
                        impl.startReplaceGroup(-780625022);
                        usage = TextViewHelper.formatString(R.string.console_used, new Object[]{console.sent, console.limit},
                                composer);
                        impl.end(false);
                    } else {
                        usage = StringHelper.groupedString(impl, -780622677, R.string.console_receive_only, composer, false);
                    }
                    String subtitle = carrier + " \u00b7 " + usage;
                    TextStyle bodyStyle = TextStyles.body;
                    TextComposables.text(subtitle, null, ThemeColors.secondary(composer), 0L, 0L, null, 0L, 0, false, 0, 0,
                            bodyStyle, composer, 0, 0, 65530);
                    // Closes the text column. The switch that follows is a sibling inside the row.
                    impl.end(true);
                    boolean canSend = console.canSend;
                    // Non-short-circuit | again, so both onToggle and console are recorded on
                    // every pass. The transform is rebuilt whenever either one differs from the
                    // last composition.
                    boolean inputsChanged = impl.changed(onToggle) | impl.changed(console);
                    Object transform = impl.rememberedValue();
                    if (inputsChanged || transform == empty) {
                        transform = new ConsoleTransform(1, onToggle, console);
                        impl.updateRememberedValue(transform);
                    }
                    Function1<Object, Object> onCheckedChange = (Function1<Object, Object>) transform;
                    long thumbColor = ColorValues.WHITE;
                    long accent = ThemeColors.accent(composer);
                    long secondary = ThemeColors.secondary(composer);
                    long faint = ThemeColors.faint(composer);
                    long faintTrack = ThemeColors.faint(composer);
                    long transparent = ColorValues.TRANSPARENT;
                    long tone11 = ThemeTones.tone(composer, 11);
                    long tone39 = ThemeTones.tone(composer, 39);
                    // Alpha 1.0 makes this tone fully opaque before compositing.
                    long tone35 = ColorValues.withAlpha(ThemeTones.tone(composer, 35), 1.0F);
                    LocalKey tonesKey = ThemeTones.KEY;
                    // Disabled colours are tones at alpha 0.12 or 0.38 composited over the theme
                    // background, giving opaque results. Changing the alpha changes how faded a
                    // disabled switch looks.
                    long disabledThumb = ColorMath.compositeOver(tone35, ((ThemeValues) impl.consume(tonesKey)).background);
                    long disabledTrack = ColorMath.compositeOver(ColorValues.withAlpha(ThemeTones.tone(composer, 18), 0.12F),
                            ((ThemeValues) impl.consume(tonesKey)).background);
                    long disabledIcon = ColorMath.compositeOver(ColorValues.withAlpha(ThemeTones.tone(composer, 18), 0.38F),
                            ((ThemeValues) impl.consume(tonesKey)).background);
                    long disabledUncheckedThumb = ColorMath.compositeOver(
                            ColorValues.withAlpha(ThemeTones.tone(composer, 18), 0.38F),
                            ((ThemeValues) impl.consume(tonesKey)).background);
                    long disabledUncheckedTrack = ColorMath.compositeOver(
                            ColorValues.withAlpha(ThemeTones.tone(composer, 39), 0.12F),
                            ((ThemeValues) impl.consume(tonesKey)).background);
                    long disabledUncheckedBorder = ColorMath.compositeOver(
                            ColorValues.withAlpha(ThemeTones.tone(composer, 18), 0.12F),
                            ((ThemeValues) impl.consume(tonesKey)).background);
                    long disabledUncheckedIcon = ColorMath.compositeOver(
                            ColorValues.withAlpha(ThemeTones.tone(composer, 39), 0.38F),
                            ((ThemeValues) impl.consume(tonesKey)).background);
                    // The switch is checked exactly when the console can send. The colour
                    // arguments are positional, so their order must match the SwitchColors
                    // constructor.
                    androidx.compose.material3.a.a(canSend, onCheckedChange, null, false,
                            new SwitchColors(thumbColor, accent, transparent, tone11, secondary, faint, faintTrack, tone39,
                                    disabledThumb, disabledTrack, transparent, disabledIcon, disabledUncheckedThumb,
                                    disabledUncheckedTrack, disabledUncheckedBorder, disabledUncheckedIcon),
                            composer, 0);
                    // Closes the outer row node opened at the top of this branch.
                    impl.end(true);
                    return unit;
                }
            case 3:
                {
                    ThrottleLog log = (ThrottleLog) first;
                    DateFormat format = (DateFormat) second;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if ((changed & 0x11) == 16) {
                        ComposerImpl impl = (ComposerImpl) composer;
                        if (impl.getSkipping()) {
                            impl.skipToGroupEnd();
                            return unit;
                        }
                    }
                    VerticalAlignment alignment = Alignments.CENTER_VERTICALLY;
                    RowPolicy rowPolicy = RememberHelper.rowPolicy(LayoutHelper.ROOT_KEY, alignment, composer, 48);
                    ComposerImpl impl = (ComposerImpl) composer;
                    int keyHash = impl.compoundKeyHash;
                    LocalsMap locals = impl.currentLocals();
                    Modifier rowModifier = LayoutHelper.resolveModifier(composer, modifier);
                    NodeFactory factory = ComposeNodes.CONSTRUCTOR;
                    impl.startNode();
                    if (impl.inserting) {
                        impl.createNode(factory);
                    } else {
                        impl.useNode();
                    }
                    Layouts.set(composer, ComposeNodes.SET_MEASURE_POLICY, rowPolicy);
                    Layouts.set(composer, ComposeNodes.SET_LOCALS, locals);
                    NodeSetter setKeyHash = ComposeNodes.SET_KEY_HASH;
                    if (impl.inserting || !Intrinsics.areEqual(impl.rememberedValue(), keyHash)) {
                        StringHelper.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
                    }
                    Layouts.set(composer, ComposeNodes.SET_MODIFIER, rowModifier);
                    MaterialUiUtils.statusDot(StatusLevel.Warn, 8.0F, composer, 54);
                    Layouts.spacer(composer, androidx.compose.foundation.layout.b.j(11.0F));
                    String label = TextViewHelper.getString(composer, R.string.throttle_label);
                    TextStyle labelStyle = TextStyles.label;
                    TextComposables.text(label, null, ((AppColors) impl.consume(ThemeKeys.COLORS)).warning(), 0L, 0L, null,
                            0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65530);
                    impl.end(true);
                    // Each entry adds a 10 spacer and one title formatted from its name and time.
                    // An empty log skips straight from the label to the body text.
                    impl.startReplaceGroup(-1564251666);
                    ArrayList entries = log.entries;
                    int size = entries.size();
                    int index = 0;
                    while (index < size) {
                        Object[] titleArgs = new Object[2];
                        Object item = entries.get(index);
                        index++;
                        ThrottleEntry entry = (ThrottleEntry) item;
                        Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 10.0F));
                        titleArgs[0] = MaterialUiUtils.isolated(entry.name);
                        // entry.time is taken as epoch milliseconds by Date. It is formatted with
                        // the caller's DateFormat, then isolated like the name before being placed
                        // into the title.
                        String when = format.format(new Date(entry.time));
                        titleArgs[1] = MaterialUiUtils.isolated(when);
                        String entryTitle = TextViewHelper.formatString(R.string.throttle_title, titleArgs, composer);
                        TextStyle titleStyle = TextStyles.title;
                        TextComposables.text(entryTitle, null, ((AppColors) impl.consume(ThemeKeys.COLORS)).title(), 0L, 0L,
                                null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530);
                    }
                    impl.end(false);
                    Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 6.0F));
                    String body = TextViewHelper.getString(composer, R.string.throttle_body);
                    TextStyle bodyStyle = TextStyles.body;
                    TextComposables.text(body, null, ((AppColors) impl.consume(ThemeKeys.COLORS)).body(), 0L, 0L, null, 0L, 0,
                            false, 0, 0, bodyStyle, composer, 0, 0, 65530);
                    return unit;
                }
            case 4:
                {
                    UpdateState update = (UpdateState) first;
                    UpdateActions actions = (UpdateActions) second;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if ((changed & 0x11) == 16) {
                        ComposerImpl impl = (ComposerImpl) composer;
                        if (impl.getSkipping()) {
                            impl.skipToGroupEnd();
                            return unit;
                        }
                    }
                    Object[] versionArgs = {update.version};
                    int progress = update.progress;
                    String message = update.message;
                    UpdateStatus status = update.status;
                    String title = TextViewHelper.formatString(R.string.update_available, versionArgs, composer);
                    TextStyle titleStyle = TextStyles.title;
                    LocalKey colorsKey = ThemeKeys.COLORS;
                    TextComposables.text(title, null, ((AppColors) ((ComposerImpl) composer).consume(colorsKey)).title(), 0L,
                            0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530);
                    Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 4.0F));
                    // Detail text by status ordinal. 0 is the available detail, 1 downloading, 2
                    // ready and 3 the refused message. Any other ordinal closes its group before
                    // it throws.
                    int ordinal = status.ordinal();
                    String detail;
                    ComposerImpl detailGroup;
                    int detailRes;
                    int detailKey;
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            ComposerImpl group = (ComposerImpl) composer;
                            group.startReplaceGroup(-591263383);
                            // A percentage appears only for 1 to 99. A progress of 0, 100 or out
                            // of range shows the plain downloading text; for example 42 shows 42
                            // and 100 does not.
                            if (1 <= progress && progress < 100) {
                                group.startReplaceGroup(-591262657);
                                detail = TextViewHelper.formatString(R.string.update_downloading_pct,
                                        new Object[]{progress}, composer);
                                group.end(false);
                            } else {
                                detail = StringHelper.groupedString(group, -591260593, R.string.update_downloading, composer,
                                        false);
                            }
                            group.end(false);
                        } else if (ordinal != 2) {
                            if (ordinal != 3) {
                                ComposerImpl group = (ComposerImpl) composer;
                                group.startReplaceGroup(-591267852);
                                group.end(false);
                                throw new NoWhenBranchMatchedException();
                            }
                            ComposerImpl group = (ComposerImpl) composer;
                            group.startReplaceGroup(-1149052182);
                            // A refused update shows its own message when one is present, and the
                            // generic refused text otherwise.
                            if (message == null) {
                                detail = StringHelper.groupedString(group, -591255125, R.string.update_refused, composer,
                                        false);
                            } else {
                                group.startReplaceGroup(-591255528);
                                group.end(false);
                                detail = message;
                            }
                            group.end(false);
                        } else {
                            detailGroup = (ComposerImpl) composer;
                            detailRes = R.string.update_ready;
                            detailKey = -591258007;
                            detail = StringHelper.groupedString(detailGroup, detailKey, detailRes, composer, false);
                        }
                    } else {
                        detailGroup = (ComposerImpl) composer;
                        detailRes = R.string.update_available_detail;
                        detailKey = -591266412;
                        detail = StringHelper.groupedString(detailGroup, detailKey, detailRes, composer, false);
                    }
                    TextStyle bodyStyle = TextStyles.body;
                    UpdateStatus refused = UpdateStatus.REFUSED;
                    ComposerImpl colorGroup = (ComposerImpl) composer;
                    long detailColor;
                    // Only REFUSED uses the danger colour. Every other status uses the body
                    // colour.
                    if (status == refused) {
                        colorGroup.startReplaceGroup(-591250423);
                        detailColor = ((AppColors) colorGroup.consume(colorsKey)).danger();
                    } else {
                        colorGroup.startReplaceGroup(-591249943);
                        detailColor = ((AppColors) colorGroup.consume(colorsKey)).body();
                    }
                    colorGroup.end(false);
                    TextComposables.text(detail, null, detailColor, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0,
                            0, 65530);
                    // In the ready state a non-null message is shown as an extra warning line
                    // below the detail.
                    if (status == UpdateStatus.READY && message != null) {
                        ComposerImpl group = (ComposerImpl) composer;
                        group.startReplaceGroup(-1148796122);
                        Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 6.0F));
                        TextComposables.text(update.message, null, ((AppColors) group.consume(colorsKey)).warning(), 0L, 0L,
                                null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530);
                        group.end(false);
                    } else {
                        ComposerImpl group = (ComposerImpl) composer;
                        group.startReplaceGroup(-1157507618);
                        group.end(false);
                    }
                    Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 12.0F));
                    // Button by ordinal. 1 shows a disabled verifying button, 2 install, and 0 and
                    // 3 fall through to the download button below. Each returns straight after
                    // closing its own group.
                    int buttonOrdinal = status.ordinal();
                    if (buttonOrdinal != 0) {
                        if (buttonOrdinal == 1) {
                            ComposerImpl group = (ComposerImpl) composer;
                            group.startReplaceGroup(-591231955);
                            String verifying = TextViewHelper.getString(composer, R.string.update_verifying);
                            Object dismiss = group.rememberedValue();
                            // The callback is remembered once with no keys, so the same instance
                            // is passed on every pass.
                            if (dismiss == empty) {
                                dismiss = new DismissHandler(0);
                                group.updateRememberedValue(dismiss);
                            }
                            UiHelpers.button(verifying, false, false, (Function0<Object>) dismiss, composer, 3456, 2);
                            group.end(false);
                            return unit;
                        }
                        if (buttonOrdinal == 2) {
                            ComposerImpl group = (ComposerImpl) composer;
                            group.startReplaceGroup(-591228508);
                            UiHelpers.button(TextViewHelper.getString(composer, R.string.update_install), true, false,
                                    actions.install, composer, 48, 4);
                            group.end(false);
                            return unit;
                        }
                        if (buttonOrdinal != 3) {
                            ComposerImpl group = (ComposerImpl) composer;
                            group.startReplaceGroup(-591241487);
                            group.end(false);
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                    ComposerImpl group = (ComposerImpl) composer;
                    group.startReplaceGroup(-591238919);
                    int buttonKey;
                    int buttonRes;
                    // REFUSED labels the download action as try again. Ordinal 0 shows the plain
                    // download label, and both call actions.download.
                    if (status == refused) {
                        buttonKey = -591237555;
                        buttonRes = R.string.update_try_again;
                    } else {
                        buttonKey = -591236052;
                        buttonRes = R.string.update_download;
                    }
                    UiHelpers.button(StringHelper.groupedString(group, buttonKey, buttonRes, composer, false), true, false,
                            actions.download, composer, 48, 4);
                    group.end(false);
                    return unit;
                }
            case 5:
                {
                    DedicatedState dedicated = (DedicatedState) first;
                    UpdateActions actions = (UpdateActions) second;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if ((changed & 0x11) == 16) {
                        ComposerImpl impl = (ComposerImpl) composer;
                        if (impl.getSkipping()) {
                            impl.skipToGroupEnd();
                            return unit;
                        }
                    }
                    VerticalAlignment alignment = Alignments.CENTER_VERTICALLY;
                    RowPolicy rowPolicy = RememberHelper.rowPolicy(LayoutHelper.ROOT_KEY, alignment, composer, 48);
                    ComposerImpl impl = (ComposerImpl) composer;
                    int keyHash = impl.compoundKeyHash;
                    LocalsMap locals = impl.currentLocals();
                    Modifier rowModifier = LayoutHelper.resolveModifier(composer, modifier);
                    NodeFactory factory = ComposeNodes.CONSTRUCTOR;
                    impl.startNode();
                    if (impl.inserting) {
                        impl.createNode(factory);
                    } else {
                        impl.useNode();
                    }
                    NodeSetter setMeasurePolicy = ComposeNodes.SET_MEASURE_POLICY;
                    Layouts.set(composer, setMeasurePolicy, rowPolicy);
                    NodeSetter setLocals = ComposeNodes.SET_LOCALS;
                    Layouts.set(composer, setLocals, locals);
                    NodeSetter setKeyHash = ComposeNodes.SET_KEY_HASH;
                    if (impl.inserting || !Intrinsics.areEqual(impl.rememberedValue(), keyHash)) {
                        StringHelper.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
                    }
                    NodeSetter setModifier = ComposeNodes.SET_MODIFIER;
                    Layouts.set(composer, setModifier, rowModifier);
                    MaterialUiUtils.statusDot(StatusLevel.Good, 8.0F, composer, 54);
                    Layouts.spacer(composer, androidx.compose.foundation.layout.b.j(11.0F));
                    String label = TextViewHelper.getString(composer, R.string.dedicated_label);
                    TextStyle labelStyle = TextStyles.label;
                    LocalKey colorsKey = ThemeKeys.COLORS;
                    TextComposables.text(label, null, ((AppColors) impl.consume(colorsKey)).success(), 0L, 0L, null, 0L, 0,
                            false, 0, 0, labelStyle, composer, 0, 0, 65530);
                    impl.end(true);
                    Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 8.0F));
                    String body;
                    // An active dedicated state shows the normal body and a leave button. A paused
                    // one shows the paused body and no leave button.
                    if (dedicated.active) {
                        body = StringHelper.groupedString(impl, -1076644443, R.string.dedicated_body, composer, false);
                    } else {
                        body = StringHelper.groupedString(impl, -1076642996, R.string.dedicated_body_paused, composer, false);
                    }
                    TextStyle bodyStyle = TextStyles.body;
                    TextComposables.text(body, null, ((AppColors) impl.consume(colorsKey)).body(), 0L, 0L, null, 0L, 0, false,
                            0, 0, bodyStyle, composer, 0, 0, 65530);
                    Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 12.0F));
                    if (dedicated.active) {
                        impl.startReplaceGroup(983980241);
                        UiHelpers.button(TextViewHelper.getString(composer, R.string.dedicated_leave), false, false,
                                actions.leaveDedicated, composer, 0, 6);
                        Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 8.0F));
                    } else {
                        impl.startReplaceGroup(973936644);
                    }
                    impl.end(false);
                    Object stateHolder = impl.rememberedValue();
                    if (stateHolder == empty) {
                        // The armed flag starts false and is remembered without keys, so it
                        // survives recomposition for as long as this card stays in the
                        // composition.
                        stateHolder = StateFactory.mutableState(Boolean.FALSE, SharedObjects.STRUCTURAL);
                        impl.updateRememberedValue(stateHolder);
                    }
                    MutableValue armedState = (MutableValue) stateHolder;
                    Boolean armed = (Boolean) armedState.getValue();
                    Object effect = impl.rememberedValue();
                    if (effect == empty) {
                        // The effect is created once and keyed by the current armed value, so it
                        // is relaunched each time armed flips.
                        effect = new StateEffect(armedState, null, 1);
                        impl.updateRememberedValue(effect);
                    }
                    ThemeColors.launchedEffect(composer, (Function2<Object, Object, Object>) effect, armed);
                    Modifier rounded = UiHelpers.clip(androidx.compose.foundation.layout.b.a, RoundedShapes.of(11.0F));
                    boolean actionsChanged = impl.changed(actions);
                    Object onPress = impl.rememberedValue();
                    if (actionsChanged || onPress == empty) {
                        // The press callback captures actions and armedState. It is rebuilt only
                        // when actions changes, since armedState is the same remembered instance.
                        onPress = new BoundCallback(2, actions, armedState);
                        impl.updateRememberedValue(onPress);
                    }
                    Modifier pressArea = androidx.compose.foundation.layout.a.f(
                            ThemeColors.pressable(rounded, (Function0<Object>) onPress, composer), 0.0F, 11.0F, 1);
                    BoxPolicy boxPolicy = Surfaces.boxPolicy(Alignments.CENTER, false);
                    int boxKeyHash = impl.compoundKeyHash;
                    LocalsMap boxLocals = impl.currentLocals();
                    Modifier boxModifier = LayoutHelper.resolveModifier(composer, pressArea);
                    impl.startNode();
                    if (impl.inserting) {
                        impl.createNode(factory);
                    } else {
                        impl.useNode();
                    }
                    Layouts.set(composer, setMeasurePolicy, boxPolicy);
                    Layouts.set(composer, setLocals, boxLocals);
                    if (impl.inserting || !Intrinsics.areEqual(impl.rememberedValue(), boxKeyHash)) {
                        StringHelper.applyKeyHash(boxKeyHash, impl, boxKeyHash, setKeyHash);
                    }
                    Layouts.set(composer, setModifier, boxModifier);
                    int releaseKey;
                    int releaseRes;
                    // The release label reads the armed state again at this point, switching
                    // between the armed and normal wording. Both are drawn in the danger colour.
                    if ((Boolean) armedState.getValue()) {
                        releaseKey = -1935312760;
                        releaseRes = R.string.dedicated_release_armed;
                    } else {
                        releaseKey = -1935311038;
                        releaseRes = R.string.dedicated_release;
                    }
                    TextComposables.text(StringHelper.groupedString(impl, releaseKey, releaseRes, composer, false), null,
                            ((AppColors) impl.consume(colorsKey)).danger(), 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle,
                            composer, 0, 0, 65530);
                    // Closes the pressable box node. The row node was already closed above.
                    impl.end(true);
                    return unit;
                }
            case 6:
                return this.renderRcs(scope, composerArg, changedArg);
            default:
                {
                    Purpose selected = (Purpose) first;
                    Function1<Object, Object> onSelect = (Function1<Object, Object>) second;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if ((changed & 0x11) == 16) {
                        ComposerImpl impl = (ComposerImpl) composer;
                        if (impl.getSkipping()) {
                            impl.skipToGroupEnd();
                            return unit;
                        }
                    }
                    // The eyebrow always reads step 3 of 9, with the purpose step name as its
                    // third argument.
                    MaterialUiUtils.eyebrow(TextViewHelper.formatString(R.string.step_eyebrow,
                            new Object[]{3, 9, TextViewHelper.getString(composer, R.string.step_purpose)}, composer), 0L,
                            composer, 0, 2);
                    MaterialUiUtils.headline(StringHelper.spacedString(modifier, 12.0F, composer, R.string.purpose_headline,
                            composer), composer, 0);
                    MaterialUiUtils.lede(StringHelper.spacedString(modifier, 10.0F, composer, R.string.purpose_lede,
                            composer), composer, 0);
                    Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 30.0F));
                    // One option card per Purpose entry, in declaration order. A card is marked
                    // selected when it is the very instance passed in as first.
                    for (Purpose purpose : (Iterable<Purpose>) Purpose.ENTRIES) {
                        String purposeTitle = TextViewHelper.getString(composer, purpose.titleRes);
                        String purposeDescription = TextViewHelper.getString(composer, purpose.descriptionRes);
                        boolean isSelected = selected == purpose;
                        ComposerImpl impl = (ComposerImpl) composer;
                        // Both checks must run for every card, so this stays as | rather than ||.
                        // The callback is keyed by onSelect and the purpose's ordinal, so each
                        // card keeps its own remembered callback across passes.
                        boolean inputsChanged = impl.changed(onSelect) | impl.changedInt(purpose.ordinal());
                        Object onClick = impl.rememberedValue();
                        if (inputsChanged || onClick == empty) {
                            onClick = new BoundCallback(8, onSelect, purpose);
                            impl.updateRememberedValue(onClick);
                        }
                        MaterialUiUtils.optionCard(purposeTitle, purposeDescription, isSelected, (Function0<Object>) onClick,
                                composer, 0);
                        Layouts.spacer(composer, androidx.compose.foundation.layout.b.c(modifier, 10.0F));
                    }
                    return unit;
                }
        }
    }
}
