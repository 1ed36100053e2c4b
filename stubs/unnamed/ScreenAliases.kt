// Stands in for Compose runtime, layout, text and widget types and calls under the names the console, messages and thread screens
// use (and kotlinx's withContext with an explicit continuation): each is a sub-type or a one-line hand-on to the one stand-in.
package unnamed

import android.graphics.Rect
import android.view.ViewGroup
import android.widget.ProgressBar
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** The Composer interface under the console's name; the host's composer (UiComposerImpl) is one. */
interface UiComposer : Composer

interface LocalMap : LocalsMap

open class CompositionKey(value: Any?) : LocalKey(value)

/** Composer.Empty's type under the console's and the thread screen's names; ComposerEmpty.EMPTY is both. */
interface SentinelValue

interface dn1

object ComposerSentinel {
  @JvmField val EMPTY = ComposerEmpty.EMPTY as SentinelValue
}

/** Modifier under the console's name (every obfuscated tw0 is one). */
interface UiModifier : Modifier

/** Modifier.Companion under the console's name. */
class EmptyModifier private constructor() : UiModifier {
  companion object {
    @JvmField val instance = EmptyModifier()
  }
}

interface RowMeasurePolicy : RowPolicy

/** Arrangement.Horizontal, and its obfuscated name. */
interface HorizontalArrangement

interface lc : HorizontalArrangement

interface BoxAlignment

/** Alignment.Horizontal. */
interface ye

/** ComposableLambda: a composable block (scope, composer, changed); wo is one. */
interface ComposableBlock : Function3<Any?, Any?, Any?, Any?>

/** A Color boxed, under the console's name. */
class ColorValue(value: Long) : em(value) {
  companion object {
    @JvmField val light = ColorValues.WHITE
  }
}

/** TextStyle under the console's name; the app's styles (vz1) are ones. */
open class TypeStyle(color: Long, fontSizeSp: Float, fontWeight: Int) : TextStyle(color, fontSizeSp, fontWeight)

object NodeOps {
  @JvmField val factory: NodeFactory = ComposeNodes.CONSTRUCTOR
  @JvmField val setPolicy: NodeSetter = ComposeNodes.SET_MEASURE_POLICY
  @JvmField val setLocals: NodeSetter = ComposeNodes.SET_LOCALS
  @JvmField val setKey: NodeSetter = ComposeNodes.SET_KEY_HASH
  @JvmField val setModifier: NodeSetter = ComposeNodes.SET_MODIFIER

  @JvmStatic fun nodeFactory() = factory

  @JvmStatic fun policySetter() = setPolicy

  @JvmStatic fun localsSetter() = setLocals

  @JvmStatic fun keySetter() = setKey

  @JvmStatic fun modifierSetter() = setModifier
}

object LayoutNodes {
  @JvmStatic fun set(composer: Composer, setter: NodeSetter, value: Any?) = Layouts.set(composer, setter, value)

  @JvmStatic fun spacer(composer: Composer, modifier: Modifier) = Layouts.spacer(composer, modifier)
}

object ComposeHelpers {
  @JvmStatic fun groupString(group: ComposerImpl, key: Int, resId: Int, composer: Composer, isNode: Boolean): String =
    StringHelper.groupedString(group, key, resId, composer, isNode)

  @JvmStatic fun updateKey(hash: Int, composer: ComposerImpl, value: Int, setKey: NodeSetter) = StringHelper.applyKeyHash(hash, composer, value, setKey)
}

object ResourceStrings {
  @JvmStatic fun string(composer: Composer, resId: Int): String = TextViewHelper.getString(composer, resId)

  @JvmStatic fun formatString(resId: Int, args: Array<Any?>, composer: Composer): String = TextViewHelper.formatString(resId, args, composer)

  @JvmStatic fun pluralString(resId: Int, count: Int, args: Array<Any?>, composer: Composer): String =
    TextViewHelper.formatQuantityString(resId, count, args, composer)
}

object TextViews {
  @JvmStatic fun text(text: String, modifier: Modifier?, color: Long, p3: Long, p4: Long, p5: Any?, p6: Long, p7: Int, p8: Boolean, p9: Int,
    p10: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
    TextComposables.text(text, modifier, color, p3, p4, p5, p6, p7, p8, p9, p10, style, composer, changed, changed1, defaults)
}

object LayoutSupport {
  @JvmField val rowStart: HorizontalArrangement = LayoutHelper.ROOT_KEY

  @JvmStatic fun materialize(composer: Composer, modifier: Modifier) = LayoutHelper.resolveModifier(composer, modifier) as UiModifier
}

object RowPolicies {
  @JvmStatic fun rowMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int): RowMeasurePolicy =
    RememberHelper.rowPolicy(arrangement, alignment, composer, changed)
}

object hj1 {
  @JvmStatic fun a(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RememberHelper.rowPolicy(arrangement, alignment, composer, changed)
}

object BoxLayouts {
  @JvmStatic fun boxPolicy(alignment: Any?, propagateMinConstraints: Boolean) = Surfaces.boxPolicy(alignment, propagateMinConstraints)
}

object RowScopeHelpers {
  @JvmStatic fun fillWeight() = RowModifiers.weighted()
}

object States {
  @JvmStatic fun mutableState(initial: Any?) = StateFactory.mutableState(initial, SharedObjects.STRUCTURAL)
}

object w9 {
  @JvmStatic fun q(hash: Int, composer: ComposerImpl, value: Int, setKeyHash: qc) = StringHelper.q(hash, composer, value, setKeyHash)
}

/** Alignments under their obfuscated holder (CoroutineHolders is the same holder), and OutlinedTextFieldDefaults.colors. */
object l30 {
  @JvmField val p = Alignments.START
  @JvmField val o = Alignments.CENTER_VERTICALLY
  @JvmField val i = Alignments.CENTER

  @JvmStatic fun n(container: Long, container2: Long, p2: Long, p3: Long, focusedBorder: Long, unfocusedBorder: Long, p6: Long,
    composer: Composer, mask: Int) = nx1()
}

/** TextFieldColors: the plain text field keeps the platform's colours. */
class nx1

/** KeyboardOptions. */
class pk0(val capitalization: Int, val keyboardType: Int, val imeAction: Int, val mask: Int)

/** Arrangement.spacedBy(dp). */
class oc(val spaceDp: Float)

/** PaddingValues. */
class a61(val start: Float, val top: Float, val end: Float, val bottom: Float)

/** A window-insets padding factory for composed(); the plain renderer has no insets. */
class n6(val arity: Int, val which: Int)

/** A modifier factory for composed() that the plain renderer leaves out. */
class so(val which: Int)

/** LazyListState: the list's column, whose item scrollToItem brings into view. */
class qo0 {
  @JvmField var list: ViewGroup? = null

  fun scrollToItem(index: Int) {
    list?.getChildAt(index)?.let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height)) }
  }
}

object so0 {
  /** rememberLazyListState(). */
  @JvmStatic fun a(composer: Composer): qo0 {
    val c = composer as ComposerImpl
    return c.rememberedValue() as? qo0 ?: qo0().also(c::updateRememberedValue)
  }
}

object yb1 {
  /** CircularProgressIndicator: a platform spinner. */
  @JvmStatic fun a(modifier: tw0, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int) {
    val c = composer as ComposerImpl
    c.emit(modifier.applyTo(ProgressBar(c.context)))
  }
}

object o51 {
  /** OutlinedTextField: a multi-line platform text field (the bare false is singleLine). */
  @JvmStatic fun b(value: String, onValueChange: Function1<Any?, Any?>, modifier: tw0, singleLine: Boolean, style: vz1, placeholder: wo, p6: Any?,
    options: pk0, p8: Any?, p9: Int, p10: Int, shape: aj1, colors: nx1, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
    Widgets.textField(composer, value, onValueChange, modifier, singleLine, "")
}

/** A library composable that runs the static lambda it is given (hl0.a). */
object w21 {
  @JvmStatic fun e(content: Any?, modifier: tw0?, composer: Composer, changed: Int) {
    (content as Function3<Any?, Any?, Any?, Any?>).invoke(ColumnPolicies.SCOPE, composer, changed)
  }
}

/** A composable-singleton lambda given to w21.e; its body draws nothing in the plain renderer. */
object hl0 {
  @JvmField val a = wo(0, { _: Any?, _: Any?, _: Any? -> Unit }, false)
}

object CoroutineUtils {
  /** withContext(context, block) from a hand-compiled state machine: the result, or COROUTINE_SUSPENDED and later [continuation]. */
  @JvmStatic fun withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?, continuation: Continuation<Any?>): Any? =
    suspend { kotlinx.coroutines.withContext(context, block) }.startCoroutineUninterceptedOrReturn(continuation)

  /** The same with a decompiled suspend lambda as the block. */
  @JvmStatic fun withContext(context: CoroutineContext, block: SuspendingLambda, continuation: Continuation<Any?>): Any? =
    ContextSwitching.withContext(context, block, continuation)

  @JvmStatic fun singletonOf(value: Int): Set<Int> = setOf(value)
}
