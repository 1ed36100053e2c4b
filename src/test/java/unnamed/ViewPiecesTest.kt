/*
 * Tests standalone view and layout pieces under Robolectric, each driven with plain Android views,
 * paths or coroutines and checked by its visible effect. The tests share only the application
 * context. Posted work and animations run by idling or advancing the main looper, and the press
 * tests order coroutines with explicit yields.
 */
package unnamed

import android.app.Activity
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.behavior.SwipeDismissBehavior
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewPiecesTest {
  private val context = RuntimeEnvironment.getApplication()

  @Test
  fun sizeModifiersMeasureTheirChildWithinTheirBounds() {
    // The scope's first argument scales dp to px by 2, as the 48 → 96 results show.
    val scope = xr0(2f, tl0.Ltr)
    val child = ViewMeasurable(View(context).apply { minimumWidth = 200 })
    val size = ConstraintSizeModifier().apply { minWidth = 48f; maxWidth = 48f; minHeight = 48f; maxHeight = 48f; enforceIncoming = true }
    // With loose incoming constraints the fixed 48 dp (96 px) overrides the child's 200 px minimum
    // width.
    assertEquals(96, size.e(scope, child, ConstraintMath.create(0, 1000, 0, 1000)).width)
    // enforceIncoming clamps the 96 px into the incoming 0..50 range, giving 50.
    assertEquals(50, size.e(scope, child, ConstraintMath.create(0, 50, 0, 50)).width)
    assertEquals(96, size.M(scope, child, 0))
    size.enforceIncoming = false
    // Without enforcement the modifier keeps its own 96 px despite the 50 px limit.
    assertEquals(96, size.e(scope, child, ConstraintMath.create(0, 50, 0, 50)).height)
    // A NaN bound is left open, so only maxWidth applies: 30 dp = 60 px caps the child's 200 px
    // minimum.
    val widthIn = ConstraintSizeModifier().apply { minWidth = Float.NaN; maxWidth = 30f; minHeight = Float.NaN; maxHeight = Float.NaN; enforceIncoming = true }
    assertEquals(60, widthIn.e(scope, child, ConstraintMath.create(0, 1000, 0, 1000)).width)
    assertEquals(60, widthIn.M(scope, child, 0))
  }

  @Test
  fun showKeyboardTaskShowsTheSoftInputInBothModes() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val field = EditText(activity).also(activity::setContentView)
    field.requestFocus()
    val manager = activity.getSystemService(InputMethodManager::class.java)!!
    val ime = shadowOf(manager)
    // Each mode starts with the keyboard hidden, so only the posted task can make it visible.
    for (mode in 0..1) {
      manager.hideSoftInputFromWindow(field.windowToken, 0)
      assertTrue(!ime.isSoftInputVisible)
      field.post(ShowKeyboardTask(field, mode))
      shadowOf(Looper.getMainLooper()).idle()
      assertTrue(ime.isSoftInputVisible)
    }
  }

  @Test
  fun clickablePressEndsInReleaseOrCancelAndOnPressGetsThePosition() {
    // With releaseFirst false, a yield lets the launched press start before release or cancel.
    // With true, the scope resolves before the coroutine first runs. In every case the recorded
    // interactions are a press and then a release or cancel, and holder.pending ends up null.
    fun press(releaseFirst: Boolean, granted: Boolean): List<Any?> = runBlocking {
      val source = InteractionSource()
      val holder = Gateway()
      val scope = PressScope()
      launch { launchAndAwait(this, scope, 5L, source, holder) }
      if (!releaseFirst) yield()
      if (granted) scope.release() else scope.cancel()
      yield()
      assertNull(holder.pending)
      source.interactions
    }
    assertEquals(listOf(PressEvent::class, ReleaseEvent::class), press(false, true).map { it!!::class })
    assertEquals(listOf(PressEvent::class, CancelEvent::class), press(false, false).map { it!!::class })
    assertEquals(listOf(PressEvent::class, ReleaseEvent::class), press(true, true).map { it!!::class })
    var pressed: Any? = null
    val scope = PressScope()
    // The callback receives the press scope and the change's position, so PointerInputChange(9L)
    // arrives as PointOffset(9L).
    runBlocking { repeatWithDelay(0, { s, at -> pressed = s to at }, scope, PointerInputChange(9L)) }
    assertEquals(scope to PointOffset(9L), pressed)
  }

  @Test
  fun snapshotIdSetIteratesBelowLowerAndUpperIds() {
    // The ids array gives 2 and 4. Bits 0 and 5 of the second word give 10 and 15 from offset 10.
    // Bit 3 of the first word gives 10 + 64 + 3 = 77. Iteration yields them in ascending order.
    assertEquals(listOf(2, 4, 10, 15, 77), hr1(1L shl 3, 1L or (1L shl 5), 10, intArrayOf(2, 4)).toList())
  }

  @Test
  fun shapePathLineIsAddedInShapeCoordinates() {
    val path = Path().apply { moveTo(0f, 0f) }
    // The line end (3, 4) is mapped through the translation to (13, 24) before it is added, so the
    // bounds run from the origin to that point.
    PathLineTo().apply { pointX = 3f; pointY = 4f }.a(Matrix().apply { setTranslate(10f, 20f) }, path)
    val bounds = RectF().also { path.computeBounds(it, true) }
    assertEquals(RectF(0f, 0f, 13f, 24f), bounds)
  }

  @Test
  fun moveAnimationFinishesItsHolderAndCaptionSwapEndsShowingTheOtherCaption() {
    val items = sx()
    val holder = nf1(View(context).apply { translationX = 30f })
    // The view starts translated by 30 and moves from 30 to 0. When the animation ends,
    // translationX is back at 0 and the holder is reported finished.
    items.animateMove(holder, 30, 0)
    val controller = pg0()
    val error = TextView(context).apply { text = "bad" }
    val helper = TextView(context).apply { visibility = View.INVISIBLE }
    controller.r = error
    // Swapping from caption 1 to 2 makes the helper visible at once. The error caption is hidden
    // and its text cleared only when the animation ends.
    controller.swapCaption(1, error, 2, helper)
    assertEquals(View.VISIBLE, helper.visibility)
    // 400 ms of main-looper time runs both the move and the caption animation to their end.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    assertEquals(listOf(holder), items.finished)
    assertTrue(items.p.isEmpty() && items.allFinished)
    assertEquals(0f, holder.itemView.translationX)
    assertEquals(2, controller.n)
    assertNull(controller.l)
    assertEquals(View.INVISIBLE, error.visibility)
    assertEquals("", error.text.toString())
    assertEquals(1f, helper.alpha)
  }

  @Test
  fun dismissActionPushesTheViewOffAndTellsTheListener() {
    val view = View(context).apply { layout(0, 0, 100, 10) }
    val dismissed = mutableListOf<View>()
    val behavior = SwipeDismissBehavior<View>().apply { listener = SwipeDismissBehavior.OnDismissListener { dismissed += it } }
    // The action returns true, pushes the view right by its own width (left 0 → 100), fades it to
    // alpha 0 and passes it to the dismiss listener.
    assertTrue(ProxyHolder(behavior, 0).d(view))
    assertEquals(100, view.left)
    assertEquals(0f, view.alpha)
    assertEquals(listOf(view), dismissed)
  }
}
