/*
 * Draws the body of the connection screen with Compose: a step label, a headline and lede, an
 * optional card, a row of three tabs, a code sample for the selected tab, and a back button. The
 * tab row and each tab are built as layout nodes by hand. Each node is started, then created or
 * reused, then given its measure policy, locals, key hash and modifier, and finally closed with
 * end(true). A single SelectedTabState is read three times: for tab colours, for the click
 * wrappers built per tab, and for choosing the sample. host and apiKey go into every sample, and
 * footer is passed to both the card and the sample block.
 */
package unnamed;

import com.elvovia.gateway.R;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Acts as a three-argument composable lambda; only the second argument (the Composer) and the
 * third (the changed flags) are read, and the first is ignored.
 */
public final class ConnectContent implements Function3<Object, Object, Object, Object> {
    public final String apiKey;
    public final Function2<Object, Object, Object> footer;
    public final String host;
    public final Function0<Object> onBack;
    /**
     * Holds the selected tab index; values 0, 1 and 2 match the tab order and the sample chosen
     * below.
     */
    public final SelectedTabState selectedTab;
    /**
     * Only tested for null, which decides whether the card is shown; its text is never displayed
     * here.
     */
    public final String status;

    public ConnectContent(String status, String host, String apiKey, Function2<Object, Object, Object> footer, Function0<Object> onBack, SelectedTabState selectedTab) {
        this.status = status;
        this.host = host;
        this.apiKey = apiKey;
        this.footer = footer;
        this.onBack = onBack;
        this.selectedTab = selectedTab;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // This shape is used for the background of both the tab row and each tab.
        r91 shape = tw.h;
        Composer resourceContext = (Composer) obj2;
        int changedFlags = (Integer) obj3;
        // The same value fills the first two format arguments of the step label; the third is the
        // connected label string.
        Integer step = 9;
        ComposerImpl skipComposer;
        // If the flags masked with 17 equal 16 and getSkipping() returns true, the whole screen body is
        // skipped.
        if ((changedFlags & 17) == 16 && (skipComposer = (ComposerImpl) resourceContext).getSkipping()) {
            skipComposer.skipToGroupEnd();
        } else {
            st1 localColors = i02.a;
            MaterialUiUtils.UppercaseLabel(TextViewHelper.formatString(R.string.step_eyebrow, new Object[]{step, step, TextViewHelper.getString(resourceContext, R.string.step_connected)}, resourceContext), ((j61) ((ComposerImpl) resourceContext).consume(localColors)).o(), resourceContext, 0, 0);
            qw0 baseModifier = qw0.a;
            MaterialUiUtils.BodyText(StringHelper.j(baseModifier, 12.0f, resourceContext, R.string.connect_headline, resourceContext), resourceContext, 0);
            MaterialUiUtils.CaptionText(StringHelper.j(baseModifier, 10.0f, resourceContext, R.string.connect_lede, resourceContext), resourceContext, 0);
            b41.a(resourceContext, androidx.compose.foundation.layout.b.c(baseModifier, 30.0f));
            String status = this.status;
            String apiKey = this.apiKey;
            Function2<Object, Object, Object> footer = this.footer;
            // Each branch opens a replace group with its own key, so switching status between null
            // and non-null swaps the card group instead of patching it. The null branch opens and
            // closes an empty group.
            if (status != null) {
                ComposerImpl composer = (ComposerImpl) resourceContext;
                composer.startReplaceGroup(-2017748646);
                long containerColor = ((j61) composer.consume(localColors)).m();
                // The card body is a ScreenContent built from apiKey and footer, so the card does
                // not depend on the status text.
                MaterialUiUtils.CardContainer(null, new em(containerColor), null, Objects2.O(350664704, new ScreenContent(1, apiKey, footer), resourceContext), resourceContext, 3072, 5);
                b41.a(resourceContext, androidx.compose.foundation.layout.b.c(baseModifier, 30.0f));
                composer.end(false);
            } else {
                ComposerImpl composer = (ComposerImpl) resourceContext;
                composer.startReplaceGroup(-2020157501);
                composer.end(false);
            }
            // The row modifier is built in this order: clip, then a background in theme colour n()
            // with the shared shape, then padding.
            tw0 rowClip = Objects2.v(androidx.compose.foundation.layout.b.a, bj1.a(11.0f));
            ComposerImpl composer = (ComposerImpl) resourceContext;
            tw0 rowModifier = androidx.compose.foundation.layout.a.d(androidx.compose.foundation.a.a(rowClip, ((j61) composer.consume(localColors)).n(), shape), 4.0f);
            // The row measure policy is remembered, so it is not rebuilt on every recomposition.
            ij1 rowPolicy = RememberHelper.rememberValue(iu0.rowArrangement, CoroutineHolders.n, resourceContext, 0);
            int rowKey = composer.compoundKeyHash;
            y71 rowLocals = composer.currentLocals();
            tw0 rowMaterialized = iu0.I(resourceContext, rowModifier);
            hq rowFactory = op.b;
            composer.startNode();
            // createNode creates the row node when inserting; otherwise useNode is called. Each tab below
            // repeats this same setup sequence.
            if (composer.inserting) {
                composer.createNode(rowFactory);
            } else {
                composer.useNode();
            }
            // Node properties are applied in a fixed order: measure policy, composition locals,
            // compound key hash, then the materialized modifier. The tab loop below follows the
            // same order.
            b41.n(resourceContext, op.e, rowPolicy);
            b41.n(resourceContext, op.d, rowLocals);
            qc setKeyHash = op.f;
            // The key is stored again only when inserting or the stored value differs from rowKey.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(rowKey))) {
                StringHelper.q(rowKey, composer, rowKey, setKeyHash);
            }
            b41.n(resourceContext, op.c, rowMaterialized);
            // This group wraps the whole tab loop and is closed at the first end(false) after the
            // loop; the end(true) that follows closes the row node.
            composer.startReplaceGroup(979404857);
            SelectedTabState selectedTabState = this.selectedTab;
            int index = 0;
            // One tab per integration; the selected one is highlighted
            for (Object item : CollectionsKt.listOf(new String[]{"API", TextViewHelper.getString(resourceContext, R.string.connect_tab_agent), TextViewHelper.getString(resourceContext, R.string.connect_tab_replies)})) {
                int nextIndex = index + 1;
                // Guards against the counter wrapping to a negative value. With three items the
                // index only reaches 0, 1 and 2, so this branch does not run.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String label = (String) item;
                tw0 tabClip = Objects2.v(jj1.a(), bj1.a(8.0f));
                long tabColor;
                // The selected tab takes theme colour g() and every other tab takes em.f. Both
                // branches open and close their own group, so the group structure stays stable
                // when the selection moves.
                if (((Number) selectedTabState.getValue()).intValue() == index) {
                    composer.startReplaceGroup(83253455);
                    tabColor = ((j61) composer.consume(i02.a)).g();
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(83254964);
                    composer.end(false);
                    tabColor = em.f;
                }
                // The background is drawn over the clipped modifier, and the remembered click
                // wrapper is added on top of it at the next step.
                tw0 background = androidx.compose.foundation.a.a(tabClip, tabColor, shape);
                // The click wrapper captures index and selectedTabState. It is rebuilt only when changedInt
                // reports a new index or the slot is still empty.
                boolean changed = composer.changedInt(index);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == sp.a) {
                    remembered = new wq(index, selectedTabState);
                    composer.updateRememberedValue(remembered);
                }
                tw0 tabModifier = androidx.compose.foundation.layout.a.f(v5.y(background, (Function0<Object>) remembered, resourceContext), 0.0f, 10.0f, 1);
                nu0 tabPolicy = hg.e(CoroutineHolders.i, false);
                int tabKey = composer.compoundKeyHash;
                y71 tabLocals = composer.currentLocals();
                tw0 tabMaterialized = iu0.I(resourceContext, tabModifier);
                hq tabFactory = op.b;
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(tabFactory);
                } else {
                    composer.useNode();
                }
                b41.n(resourceContext, op.e, tabPolicy);
                b41.n(resourceContext, op.d, tabLocals);
                qc setKeyHash2 = op.f;
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(tabKey))) {
                    StringHelper.q(tabKey, composer, tabKey, setKeyHash2);
                }
                b41.n(resourceContext, op.c, tabMaterialized);
                vz1 textStyle = b32.e;
                long textColor;
                // Text colours are the reverse of the background choice. The selected tab uses the
                // fixed em.c, and unselected tabs read theme colour h(), with the theme read done
                // inside the group.
                if (((Number) selectedTabState.getValue()).intValue() == index) {
                    composer.startReplaceGroup(1055831444);
                    composer.end(false);
                    textColor = em.c;
                } else {
                    composer.startReplaceGroup(1055831924);
                    textColor = ((j61) composer.consume(i02.a)).h();
                    composer.end(false);
                }
                ez1.b(label, null, textColor, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle, resourceContext, 0, 0, 65530);
                // Closes this tab's layout node, which is matched with the startNode call earlier
                // in the same loop pass.
                composer.end(true);
                index = nextIndex;
            }
            composer.end(false);
            composer.end(true);
            b41.a(resourceContext, androidx.compose.foundation.layout.b.c(baseModifier, 14.0f));
            // The selection is read again after the row. 0 chooses the send sample, 1 the agent
            // config and 2 the replies sample; any other value opens an empty group, which is
            // closed by the shared end(false) of the outer branch.
            int selected = ((Number) selectedTabState.getValue()).intValue();
            String host = this.host;
            if (selected != 0) {
                if (selected != 1) {
                    if (selected != 2) {
                        composer.startReplaceGroup(-2020157501);
                    } else {
                        composer.startReplaceGroup(-2143209670);
                        String repliesTitle = TextViewHelper.getString(resourceContext, R.string.connect_replies_title);
                        String repliesDetail = TextViewHelper.getString(resourceContext, R.string.connect_replies_detail);
                        StringBuilder sb = new StringBuilder("curl -X PUT ");
                        sb.append(host);
                        sb.append("/api/v1/webhooks \\\n  -H \"X-API-Key: ");
                        sb.append(apiKey);
                        sb.append("\" \\\n  -H \"Content-Type: application/json\" \\\n  -d '{\"url\":\"https://your-server.com/sms\"}'");
                        v5.m(repliesTitle, repliesDetail, sb.toString(), footer, resourceContext, 0);
                    }
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-2143221630);
                    String agentTitle = TextViewHelper.getString(resourceContext, R.string.connect_agent_title);
                    String agentDetail = TextViewHelper.getString(resourceContext, R.string.connect_agent_detail);
                    // This builds a JSON server config whose url is host followed by "/mcp", with
                    // apiKey placed after "Bearer " in the Authorization header. Both values are
                    // inserted verbatim, with no escaping.
                    StringBuilder sb2 = new StringBuilder("{\n  \"mcpServers\": {\n    \"textrelay\": {\n      \"url\": \"");
                    sb2.append(host);
                    sb2.append("/mcp\",\n      \"headers\": { \"Authorization\": \"Bearer ");
                    sb2.append(apiKey);
                    sb2.append("\" }\n    }\n  }\n}");
                    v5.m(agentTitle, agentDetail, sb2.toString(), footer, resourceContext, 0);
                    composer.end(false);
                }
            } else {
                composer.startReplaceGroup(-2143234279);
                String sendTitle = TextViewHelper.getString(resourceContext, R.string.connect_send_title);
                String sendDetail = TextViewHelper.getString(resourceContext, R.string.connect_send_detail);
                // This sample POSTs to host followed by "/api/v1/messages/send", sending apiKey in
                // the X-API-Key header and a fixed JSON body.
                StringBuilder sb3 = new StringBuilder("curl -X POST ");
                sb3.append(host);
                sb3.append("/api/v1/messages/send \\\n  -H \"X-API-Key: ");
                sb3.append(apiKey);
                sb3.append("\" \\\n  -H \"Content-Type: application/json\" \\\n  -d '{\"to\":\"+15551234567\",\"body\":\"Hello\"}'");
                v5.m(sendTitle, sendDetail, sb3.toString(), footer, resourceContext, 0);
                composer.end(false);
            }
            b41.a(resourceContext, androidx.compose.foundation.layout.b.c(baseModifier, 30.0f));
            v5.a(0.0f, resourceContext, 0);
            b41.a(resourceContext, androidx.compose.foundation.layout.b.c(baseModifier, 14.0f));
            wo buttonContent = tw.c;
            // The back action is a CardContainer that receives onBack and the fixed content tw.c.
            MaterialUiUtils.CardContainer(null, null, this.onBack, buttonContent, resourceContext, 3072, 3);
        }
        // Unit is returned on both the skipped path and the drawn path.
        return Unit.INSTANCE;
    }
}
