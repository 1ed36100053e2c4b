/*
 * Checks text-field pieces against one shared state built over 'hello world'. That state's change
 * callback records every new value in changes, and each test counts those values. The measure test
 * runs BoxMeasurePolicy under wide and then narrow constraints and counts the layout callbacks.
 * The selection test gives SelectionSyncFunction one in-range and one out-of-range selection. The
 * key test runs RequestExecutor over a single text commit.
 */
package unnamed

import kotlin.math.ceil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextFieldPiecesTest {
  private val scope = xr0(2f, tl0.Ltr)
  private val value = qy1(la("hello world"), o41.g(11, 11), null)
  /**
   * Filled only through the state's change callback, so an empty or single-entry list shows
   * exactly how many edits got through.
   */
  private val changes = mutableListOf<qy1>()
  private val state = dp0(ix1(la("hello world"), vz1(16L, 10f, 400), Int.MAX_VALUE, true, 1, scope, t80, null), RequestCompiler(value),
    object : Function1<Any?, Any?> {
      override fun invoke(p: Any?): Any? = changes.add(p as qy1)
    })

  @Test
  fun fieldMeasuresItsTextWithinTheConstraintsAndReusesAnUnchangedLayout() {
    val layouts = mutableListOf<Any?>()
    val policy = BoxMeasurePolicy(state, object : Function1<Any?, Any?> {
      override fun invoke(p: Any?): Any? = layouts.add(p)
    }, value, Logger.IDENTITY, scope, 1)
    // The intrinsic width is the ceiling of the paint's measured width of the whole text, checked
    // once layout has run.
    val intrinsic = policy.d(scope, emptyList<Any>(), 0)
    state.a.a(tl0.Ltr)
    assertEquals(ceil(state.a.j!!.paint.measureText("hello world")).toInt(), intrinsic)
    val wide = policy.g(scope, emptyList<Any>(), ConstraintMath.create(0, 1000, 0, 1000))
    // With 1000 px available, the field takes only its intrinsic width.
    assertEquals(intrinsic, wide.width)
    assertEquals(listOf(state.d()!!.a), layouts)
    // The same constraints again reuse the existing layout, so no second callback arrives.
    policy.g(scope, emptyList<Any>(), ConstraintMath.create(0, 1000, 0, 1000))
    assertEquals(1, layouts.size)
    // Half the intrinsic width forces a new layout, which is the second callback.
    val narrow = policy.g(scope, emptyList<Any>(), ConstraintMath.create(0, intrinsic / 2, 0, 1000))
    assertEquals(intrinsic / 2, narrow.width)
    assertEquals(2, layouts.size)
    assertEquals(FloatMath(state.d()!!.a.b.b(0) / 2f), state.g.value)
  }

  @Test
  fun selectionActionSelectsInRangeAndRefusesOutOfRange() {
    val manager = jy1()
    val action = SelectionSyncFunction(Logger.IDENTITY, true, value, manager, state)
    assertEquals(true, action.invoke(1, 4, false))
    assertEquals(o41.g(1, 4), changes.single().b)
    assertEquals(ad0.Selection, manager.handleState)
    // An end of 40 is past the 11-character text, so the action returns false, makes no change and
    // resets handleState to None.
    assertEquals(false, action.invoke(2, 40, true))
    assertEquals(ad0.None, manager.handleState)
    assertEquals(1, changes.size)
  }

  @Test
  fun hardwareKeyEditsReachOnValueChange() {
    RequestExecutor(state, jy1(), value, true, true, RetryPolicy(), Logger.IDENTITY, null, Cache(), state.t, 0)
      .execute(listOf(CommitTextCommand("!")))
    // Committing '!' appends to the text, and the selection assertion expects both ends moved one
    // past the old end.
    assertEquals(la("hello world!"), changes.single().a)
    assertEquals(o41.g(12, 12), changes.single().b)
  }
}
