/*
 * Compose screens for messages, plus a timestamp formatter. MessagesScreen shows a header with two
 * links, a title and lede, then a spinner, an empty notice or a list built from list and
 * transformer. ThreadScreen shows one conversation: a header, a divider, a weighted message list
 * tied to a scroll effect, and an input bar whose send button reads the current draft. Both follow
 * the same generated pattern: build dirty change bits, skip when nothing changed, emit nested
 * layout nodes that each open with startNode and close with end(true), then register a restart
 * lambda. formatTimestamp is independent and picks one of the four shared formats by the age and
 * year of a time.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import com.elvovia.gateway.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class MessagesScreenKt {
    /**
     * The four formats are built once, when the class initializes, with the default locale of that
     * moment, so a later locale change does not reach them.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("d MMM", Locale.getDefault());
    public static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

    /**
     * Emits a full-screen column: a header row with a back label wired to initializer2 and a
     * new-message label wired to initializer, a title and lede, then one body picked by loading
     * and list. changed carries the caller's change bits; each argument gets its own three-bit
     * slot in dirty.
     */
    public static final void MessagesScreen(List list, boolean loading, Function1<Object, Object> transformer, Function0<Object> initializer, Function0<Object> initializer2, Composer resourceContext, int changed) {
        ComposerImpl composer = (ComposerImpl) resourceContext;
        composer.startRestartGroup(-2102007646);
        // Each slot gets its changed bit (4, 32, 256, 2048, 16384) or its same bit (2, 16, 128,
        // 1024, 8192). Example: with changed 0 and all five unchanged, dirty is 0x2492 = 9362 and
        // passes the mask test; if list changed, slot 0 holds 4 instead of 2, the masked value is
        // 0x2490 and the body runs. Bit 0 is in the mask too, so a caller setting it also prevents
        // the skip.
        int dirty = changed | (composer.changed(list) ? 4 : 2) | (composer.changed(loading) ? 32 : 16) | (composer.changed(transformer) ? 256 : 128)
                | (composer.changed(initializer) ? 2048 : 1024) | (composer.changed(initializer2) ? 16384 : 8192);
        // Skip when no argument changed since the last composition
        if ((dirty & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The background color is consumed from i02.a on each run of the body, so a new
            // provided value recolors the screen on recomposition.
            FillElement screenFill = androidx.compose.foundation.layout.b.b;
            tw0 rootModifier = iu0.v(androidx.compose.foundation.a.a(screenFill, ((j61) composer.consume(i02.a)).b(), tw.h), new n6(3, 5));
            ye columnAlignment = l30.p;
            um columnPolicy = sm.a(columnAlignment, composer, 0);
            int columnHash = composer.compoundKeyHash;
            y71 columnLocals = composer.currentLocals();
            tw0 columnModifier = iu0.I(composer, rootModifier);
            hq nodeFactory = op.b;
            // Every layout node here takes the same steps: startNode, createNode on first
            // insertion or useNode to reuse the existing node, then policy, locals, compound hash
            // and modifier, and finally end(true). Each startNode must be matched by one
            // end(true), with nested nodes closed before their parent.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            qc setPolicy = op.e;
            b41.n(composer, setPolicy, columnPolicy);
            qc setLocals = op.d;
            b41.n(composer, setLocals, columnLocals);
            qc setHash = op.f;
            // The hash branch runs only when the node is new or the remembered value no longer
            // equals columnHash, so an unchanged node skips it on recomposition.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnHash)) {
                w9.q(columnHash, composer, columnHash, setHash);
            }
            qc setModifier = op.c;
            b41.n(composer, setModifier, columnModifier);
            w21.e(hl0.a, null, composer, 6);
            // Header row: back link and new-message link
            FillElement rowFill = androidx.compose.foundation.layout.b.a;
            tw0 headerModifier = androidx.compose.foundation.layout.a.e(rowFill, 22.0F, 16.0F);
            ze rowAlignment = l30.o;
            ij1 headerPolicy = hj1.a(iu0.a_2, rowAlignment, composer, 48);
            int headerHash = composer.compoundKeyHash;
            y71 headerLocals = composer.currentLocals();
            tw0 headerNodeModifier = iu0.I(composer, headerModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            b41.n(composer, setPolicy, headerPolicy);
            b41.n(composer, setLocals, headerLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), headerHash)) {
                w9.q(headerHash, composer, headerHash, setHash);
            }
            b41.n(composer, setModifier, headerNodeModifier);
            String backLabel = y61.B(composer, R.string.back);
            vz1 linkStyle = b32.e;
            long backColor = v5.X(composer);
            qw0 base = qw0.a;
            // initializer2 is attached to the back label here and initializer to the new-message
            // label below, each through v5.y on the plain base modifier.
            ez1.b(backLabel, v5.y(base, initializer2, composer), backColor, 0L, 0L, null, 0L, 0, false, 0, 0, linkStyle, composer, 0, 0, 65528);
            b41.a(composer, jj1.a());
            String newMessageLabel = y61.B(composer, R.string.new_message_caps);
            long newMessageColor = v5.X(composer);
            ez1.b(newMessageLabel, v5.y(base, initializer, composer), newMessageColor, 0L, 0L, null, 0L, 0, false, 0, 0, linkStyle, composer, 0, 0, 65528);
            // Closes only the header row; the root column stays open until the last end(true) of
            // the method.
            composer.end(true);
            // Title and lede
            tw0 titleModifier = androidx.compose.foundation.layout.a.f(base, 22.0F, 0.0F, 2);
            um titlePolicy = sm.a(columnAlignment, composer, 0);
            int titleHash = composer.compoundKeyHash;
            y71 titleLocals = composer.currentLocals();
            tw0 titleNodeModifier = iu0.I(composer, titleModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            b41.n(composer, setPolicy, titlePolicy);
            b41.n(composer, setLocals, titleLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), titleHash)) {
                w9.q(titleHash, composer, titleHash, setHash);
            }
            b41.n(composer, setModifier, titleNodeModifier);
            String title = y61.B(composer, R.string.messages_title);
            vz1 titleStyle = b32.a;
            ez1.b(title, null, v5.Z(composer), 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530);
            b41.a(composer, androidx.compose.foundation.layout.b.c(base, 6.0F));
            String lede = y61.B(composer, R.string.messages_lede);
            vz1 bodyStyle = b32.d;
            ez1.b(lede, null, v5.V(composer), 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530);
            composer.end(true);
            b41.a(composer, androidx.compose.foundation.layout.b.c(base, 30.0F));
            // The branches are ordered: loading wins even when list already has items, and the
            // empty notice appears only once loading is false. Each branch opens a replace group
            // with its own key, so switching between them replaces the earlier content instead of
            // reusing its slots.
            if (loading) {
                // Progress indicator while the list loads
                composer.startReplaceGroup(-466960236);
                tw0 spinnerModifier = androidx.compose.foundation.layout.a.d(rowFill, 40.0F);
                nu0 boxPolicy = hg.e(l30.i, false);
                int boxHash = composer.compoundKeyHash;
                y71 boxLocals = composer.currentLocals();
                tw0 boxNodeModifier = iu0.I(composer, spinnerModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                b41.n(composer, setPolicy, boxPolicy);
                b41.n(composer, setLocals, boxLocals);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxHash)) {
                    w9.q(boxHash, composer, boxHash, setHash);
                }
                b41.n(composer, setModifier, boxNodeModifier);
                yb1.a(androidx.compose.foundation.layout.b.g(base, 26.0F), v5.X(composer), 2.0F, 0L, 0, composer, 390);
                // end(true) closes the box node first, then end(false) closes the replace group
                // opened for this branch.
                composer.end(true);
                composer.end(false);
            } else if (list.isEmpty()) {
                // Reached only when not loading and list has no items; it stacks a heading and a
                // detail text in a column of its own.
                composer.startReplaceGroup(-466952569);
                tw0 emptyModifier = androidx.compose.foundation.layout.a.f(base, 22.0F, 0.0F, 2);
                um emptyPolicy = sm.a(columnAlignment, composer, 0);
                int emptyHash = composer.compoundKeyHash;
                y71 emptyLocals = composer.currentLocals();
                tw0 emptyNodeModifier = iu0.I(composer, emptyModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                b41.n(composer, setPolicy, emptyPolicy);
                b41.n(composer, setLocals, emptyLocals);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), emptyHash)) {
                    w9.q(emptyHash, composer, emptyHash, setHash);
                }
                b41.n(composer, setModifier, emptyNodeModifier);
                String emptyLabel = y61.B(composer, R.string.messages_empty);
                vz1 headingStyle = b32.b;
                ez1.b(emptyLabel, null, v5.Z(composer), 0L, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer, 0, 0, 65530);
                b41.a(composer, androidx.compose.foundation.layout.b.c(base, 6.0F));
                ez1.b(y61.B(composer, R.string.messages_empty_detail), null, v5.V(composer), 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle,
                        composer, 0, 0, 65530);
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-466938896);
                // The content lambda is rebuilt when list reports a change or when transformer's
                // slot (mask 0x380, bits 7 to 9) holds 256, its changed bit; otherwise the
                // remembered ThreadListContent is reused, so the list gets the same function
                // object across recompositions.
                boolean invalid = composer.changed(list) | (dirty & 0x380) == 256;
                Object content = composer.rememberedValue();
                if (invalid || content == sp.a) {
                    content = new ThreadListContent(list, transformer);
                    composer.updateRememberedValue(content);
                }
                ji0.i(6, 254, null, null, composer, null, (Function1<Object, Object>) content, null, screenFill, null, false);
                composer.end(false);
            }
            // Closes the root column opened at the first startNode.
            composer.end(true);
        }
        ie1 scope = composer.endRestartGroup();
        if (scope != null) {
            // Registers a restart with the same arguments and the caller's original changed value,
            // not dirty. When endRestartGroup() returns null, no restart is registered.
            scope.d = new MessagesScreenRestart(list, loading, transformer, initializer, initializer2, changed);
        }
    }

    /**
     * Draws a header with the back link and the conversation title, a divider, the weighted
     * message list and the input bar. The send button and the arrow change color depending on
     * whether the draft is blank.
     */
    public static final void ThreadScreen(String address, List list, String draft, Function1<Object, Object> transformer, Function0<Object> initializer, Function0<Object> initializer2, Composer resourceContext, int changed) {
        ComposerImpl composer = (ComposerImpl) resourceContext;
        composer.startRestartGroup(-2025149862);
        // Six slots: address 2/4, list 16/32, draft 128/256, transformer 1024/2048, initializer
        // 8192/16384, initializer2 65536/131072. With changed 0 and nothing changed, dirty is
        // 0x12492 = 74898 and the body is skipped; a new draft puts 256 in slot 2, the masked
        // value drops to 0x12412 and the body runs.
        int dirty = changed | (composer.changed(address) ? 4 : 2) | (composer.changed(list) ? 32 : 16) | (composer.changed(draft) ? 256 : 128)
                | (composer.changed(transformer) ? 2048 : 1024) | (composer.changed(initializer) ? 16384 : 8192) | (composer.changed(initializer2) ? 131072 : 65536);
        // Skip when no argument changed since the last composition
        if ((0x12493 & dirty) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            FillElement screenFill = androidx.compose.foundation.layout.b.b;
            st1 paletteLocal = i02.a;
            // The root reads this color once; the input bar consumes paletteLocal again further
            // down.
            long backgroundColor = ((j61) composer.consume(paletteLocal)).b();
            r91 rectangle = tw.h;
            tw0 rootModifier = iu0.v(androidx.compose.foundation.a.a(screenFill, backgroundColor, rectangle), new n6(3, 5));
            um columnPolicy = sm.a(l30.p, composer, 0);
            int columnHash = composer.compoundKeyHash;
            y71 columnLocals = composer.currentLocals();
            tw0 columnModifier = iu0.I(composer, rootModifier);
            hq nodeFactory = op.b;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            qc setPolicy = op.e;
            b41.n(composer, setPolicy, columnPolicy);
            qc setLocals = op.d;
            b41.n(composer, setLocals, columnLocals);
            qc setHash = op.f;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnHash)) {
                w9.q(columnHash, composer, columnHash, setHash);
            }
            qc setModifier = op.c;
            b41.n(composer, setModifier, columnModifier);
            w21.e(hl0.a, null, composer, 6);
            // Header row: back link and conversation title
            FillElement rowFill = androidx.compose.foundation.layout.b.a;
            tw0 headerModifier = androidx.compose.foundation.layout.a.e(rowFill, 22.0F, 16.0F);
            ze rowAlignment = l30.o;
            lc rowArrangement = iu0.a_2;
            ij1 headerPolicy = hj1.a(rowArrangement, rowAlignment, composer, 48);
            int headerHash = composer.compoundKeyHash;
            y71 headerLocals = composer.currentLocals();
            tw0 headerNodeModifier = iu0.I(composer, headerModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            b41.n(composer, setPolicy, headerPolicy);
            b41.n(composer, setLocals, headerLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), headerHash)) {
                w9.q(headerHash, composer, headerHash, setHash);
            }
            b41.n(composer, setModifier, headerNodeModifier);
            String backLabel = y61.B(composer, R.string.back);
            vz1 linkStyle = b32.e;
            long backColor = v5.X(composer);
            qw0 base = qw0.a;
            ez1.b(backLabel, v5.y(base, initializer2, composer), backColor, 0L, 0L, null, 0L, 0, false, 0, 0, linkStyle, composer, 0, 0, 65528);
            b41.a(composer, androidx.compose.foundation.layout.b.j(16.0F));
            // The header title comes from address through ii0.G, not from a string resource.
            String title = ii0.G(address);
            vz1 headingStyle = b32.b;
            ez1.b(title, null, v5.Z(composer), 0L, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer, 0, 0, 65530);
            composer.end(true);
            // The divider from the method's doc is drawn here, between the header row and the
            // list, in the v5.U color.
            hg.a(androidx.compose.foundation.a.a(androidx.compose.foundation.layout.b.c(rowFill, 1.0F), v5.U(composer), rectangle), composer,
                    0);
            // listState goes both into ScrollEffect and into the list call, so the two act on one
            // state object.
            qo0 listState = so0.a(composer);
            // Re-run the effect whenever the message count changes
            Integer messageCount = list.size();
            boolean effectInvalid = composer.changed(list) | composer.changed(listState);
            Object effect = composer.rememberedValue();
            dn1 empty = sp.a;
            if (effectInvalid || effect == empty) {
                // A new ScrollEffect is built when list or listState reports a change; v5.h
                // receives it together with messageCount.
                effect = new ScrollEffect(list, listState, null, 20);
                composer.updateRememberedValue(effect);
            }
            v5.h(composer, (Function2<Object, Object, Object>) effect, messageCount);
            // Weight 1 gives the list the height left over between the header and the input bar,
            // which keeps the bar at the bottom.
            tw0 listModifier = androidx.compose.foundation.layout.a.f(new LayoutWeightElement(1.0F), 22.0F, 0.0F, 2);
            oc itemSpacing = new oc(10.0F);
            a61 contentPadding = new a61(0.0F, 16.0F, 0.0F, 16.0F);
            boolean contentInvalid = composer.changed(list);
            Object content = composer.rememberedValue();
            if (contentInvalid || content == empty) {
                // MessageListContent depends only on list, so a change to draft alone does not
                // rebuild it.
                content = new MessageListContent(list, 4);
                composer.updateRememberedValue(content);
            }
            ji0.i(24960, 232, itemSpacing, null, composer, null, (Function1<Object, Object>) content, listState, listModifier, contentPadding, false);
            // Input bar: draft field and send button
            tw0 inputBarModifier = androidx.compose.foundation.layout.a.e(iu0.v(iu0.v(androidx.compose.foundation.a.a(rowFill,
                    ((j61) composer.consume(paletteLocal)).b(), rectangle), new n6(3, 3)), new n6(3, 4)), 22.0F, 10.0F);
            ij1 inputBarPolicy = hj1.a(rowArrangement, rowAlignment, composer, 48);
            int inputBarHash = composer.compoundKeyHash;
            y71 inputBarLocals = composer.currentLocals();
            tw0 inputBarNodeModifier = iu0.I(composer, inputBarModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            b41.n(composer, setPolicy, inputBarPolicy);
            b41.n(composer, setLocals, inputBarLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), inputBarHash)) {
                w9.q(inputBarHash, composer, inputBarHash, setHash);
            }
            b41.n(composer, setModifier, inputBarNodeModifier);
            vz1 inputStyle = vz1.a(b32.c, v5.Z(composer), 0L, null, null, 0L, 0L, null, 16777214);
            aj1 inputShape = bj1.a(22.0F);
            pk0 inputOptions = new pk0(0, 1, 0, 123);
            long focusedColor = v5.X(composer);
            long unfocusedColor = v5.U(composer);
            nx1 inputColors = l30.n(v5.Y(composer), v5.Y(composer), 0L, 0L, focusedColor, unfocusedColor, 0L, composer, 2147477455);
            tw0 inputModifier = jj1.a();
            wo placeholder = iu0.e;
            // Shifting by 6 moves draft's bits (7 to 9) to bits 1 to 3 and transformer's bits (10
            // to 12) to bits 4 to 6, the slots of the first two arguments passed below; the masks
            // keep only those two.
            int shifted = dirty >> 6;
            o51.b(draft, transformer, inputModifier, false, inputStyle, placeholder, null, inputOptions, null, 0, 0, inputShape, inputColors, composer, shifted & 0xe | 0xc00000 | shifted & 0x70,
                    196608, 2064216);
            b41.a(composer, androidx.compose.foundation.layout.b.j(10.0F));
            // The send button has size 46 and a corner value of 23, half of that size.
            tw0 sendShape = ji0.v(androidx.compose.foundation.layout.b.g(base, 46.0F), bj1.a(23.0F));
            long sendBackground;
            // A blank draft, meaning empty or only whitespace for StringsKt.isBlank, gives the
            // button v5.U, the divider's color; any other text gives v5.X, the color of the links.
            // Each branch opens its own replace group and the single end(false) after the if
            // closes whichever one was opened.
            if (StringsKt.isBlank(draft)) {
                composer.startReplaceGroup(-1143527827);
                sendBackground = v5.U(composer);
            } else {
                composer.startReplaceGroup(-1143527377);
                sendBackground = v5.X(composer);
            }
            composer.end(false);
            tw0 sendModifier = androidx.compose.foundation.a.a(sendShape, sendBackground, rectangle);
            // The click lambda is rebuilt when initializer's slot (mask 0xe000) holds 16384 or
            // draft's slot (mask 0x380) holds 256. Example: typing "hi" after "h" sets 256 in
            // draft's slot, so a new SendClick holding "hi" replaces the one holding "h".
            int sendInvalid = ((dirty & 0xe000) == 16384 ? 1 : 0) | ((dirty & 0x380) == 256 ? 1 : 0);
            Object sendClick = composer.rememberedValue();
            if (sendInvalid != 0 || sendClick == empty) {
                sendClick = new SendClick(draft, initializer);
                composer.updateRememberedValue(sendClick);
            }
            tw0 sendButtonModifier = v5.y(sendModifier, (Function0<Object>) sendClick, composer);
            nu0 boxPolicy = hg.e(l30.i, false);
            int boxHash = composer.compoundKeyHash;
            y71 boxLocals = composer.currentLocals();
            tw0 boxNodeModifier = iu0.I(composer, sendButtonModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            b41.n(composer, setPolicy, boxPolicy);
            b41.n(composer, setLocals, boxLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxHash)) {
                w9.q(boxHash, composer, boxHash, setHash);
            }
            b41.n(composer, setModifier, boxNodeModifier);
            long arrowColor;
            // The arrow color follows the same blank test: v5.T for a blank draft, otherwise em.c.
            // Here each branch closes its own group.
            if (StringsKt.isBlank(draft)) {
                composer.startReplaceGroup(271255464);
                arrowColor = v5.T(composer);
                composer.end(false);
            } else {
                composer.startReplaceGroup(271256936);
                composer.end(false);
                arrowColor = em.c;
            }
            ez1.b("\u2192", iu0.v(base, new so(0)), arrowColor, 0L, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer, 6, 0, 65528);
            // These three end(true) calls close, in order, the send box, the input bar row and the
            // root column.
            composer.end(true);
            composer.end(true);
            composer.end(true);
        }
        ie1 scope = composer.endRestartGroup();
        if (scope != null) {
            scope.d = new ThreadScreenRestart(address, list, draft, transformer, initializer, initializer2, changed);
        }
    }

    /**
     * The first test is a rolling 24 hours (86400000 ms), not the calendar day: at 10:00, a time
     * from 11:00 the day before still shows as "11:00". Future times give a negative difference
     * and also take this branch. Older times use "d MMM" in the current year and "d MMM yyyy"
     * otherwise.
     */
    public static final String formatTimestamp(long time) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - time < 86400000L) {
            Date date = new Date(time);
            String format = timeFormat.format(date);
            return format;
        }
        // Years are compared as formatted "yyyy" strings in the default time zone, so a time from
        // the previous calendar year gets the full format even when only a few days old.
        if (Intrinsics.areEqual(yearFormat.format(new Date(time)), yearFormat.format(new Date(currentTimeMillis)))) {
            Date date2 = new Date(time);
            String format2 = dayMonthFormat.format(date2);
            return format2;
        }
        Date date3 = new Date(time);
        String format3 = fullDateFormat.format(date3);
        return format3;
    }
}
