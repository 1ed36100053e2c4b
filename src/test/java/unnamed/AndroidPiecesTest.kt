/*
 * Robolectric tests of small Android-facing pieces: the main dispatcher and its immediate variant,
 * the Choreographer frame clock, menu popup item clicks and width measuring, and the dropdown
 * listener that unhides a list selection. Each test drives the main looper by hand through its
 * shadow, so queued work runs only when the test idles it.
 */
package unnamed

import android.os.Looper
import android.view.Choreographer
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.PopupWindow
import java.time.Duration
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class AndroidPiecesTest {
  private val context = RuntimeEnvironment.getApplication()

  @Test
  fun mainDispatcherPostsToTheMainLooperAndImmediateRunsInline() {
    val main = MainDispatcherLoader.dispatcher
    val ran = mutableListOf<String>()
    // The plain main dispatcher posts to the looper, so this body waits until the looper is idled;
    // the immediate one, already on the main thread, runs at once, hence only "inline" before
    // idling.
    CoroutineScope(main).launch { ran += "posted" }
    CoroutineScope(main.immediate).launch { ran += "inline" }
    assertEquals(listOf("inline"), ran)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(listOf("inline", "posted"), ran)
  }

  @Test
  fun frameClockGivesOnFrameOfTheNextFrame() {
    var frame: Any? = null
    // Unconfined starts the body here; transform suspends it until a Choreographer frame, whose
    // time is passed to the callback.
    CoroutineScope(Dispatchers.Unconfined + AndroidUiFrameClock(Choreographer.getInstance())).launch {
      val clock = coroutineContext[CoroutineHolders.KEY] as ContextTransform
      frame = clock.transform(object : Function1<Any?, Any?> {
        override fun invoke(p: Any?): Any? = "frame at $p"
      })
    }
    assertNull(frame)
    // Advancing the looper 20 ms lets the next frame fire and resume the coroutine.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    assertTrue((frame as String).matches(Regex("frame at \\d+")))
  }

  /**
   * Every setter is a no-op, so only the base class's click and measuring code runs.
   */
  private class PlainPopup : MenuPopupBase() {
    override fun setAnchorView(anchor: View?) {}
    override fun setForceShowIcon(forceShowIcon: Boolean) {}
    override fun setGravity(gravity: Int) {}
    override fun setHorizontalOffset(offset: Int) {}
    override fun setMenu(menu: su0?) {}
    override fun setModal(modal: Boolean) {}
    override fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) {}
    override fun setVerticalOffset(offset: Int) {}
  }

  @Test
  fun menuPopupHandsItemClicksToItsMenuAndMeasuresTheWidestItem() {
    val clicked = mutableListOf<MenuItem>()
    val menu = su0 { clicked += it; true }.apply { items += RoboMenuItem(1); items += RoboMenuItem(2) }
    // Position 1 selects the second item, which goes to the menu's callback, after which the menu
    // reports itself closed.
    PlainPopup().onItemClick(ListView(context).apply { adapter = qu0(menu) }, null, 1, 1)
    assertEquals(listOf(menu.items[1]), clicked)
    assertTrue(menu.closed)
    val cascaded = su0 { true }.apply { items += RoboMenuItem(3) }
    kj().onItemClick(ListView(context).apply { adapter = qu0(cascaded) }, null, 0, 0)
    assertFalse(cascaded.closed)

    val widths = listOf(30, 80, 50)
    val rows = object : BaseAdapter() {
      override fun getCount() = widths.size
      override fun getItem(position: Int) = widths[position]
      override fun getItemId(position: Int) = position.toLong()
      override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
        View(parent.context).apply { minimumWidth = widths[position] }
    }
    // The widest row is 80; with a limit of 60 the result is clamped to 60.
    assertEquals(80, MenuPopupBase.measureMaxItemWidth(rows, context, 100))
    assertEquals(60, MenuPopupBase.measureMaxItemWidth(rows, context, 60))
  }

  @Test
  fun dropDownSelectionUnhidesTheListSelection() {
    val popup = cr0()
    val listener = DropdownSelectionListener(popup)
    // Before any selection menu is set, a call with a null parent completes without throwing.
    listener.onItemSelected(null, null, 2, 2)
    popup.selectionMenu = v20(context).apply { setListSelectionHidden(true) }
    // Position -1 leaves the selection hidden; a real position such as 2 clears it.
    listener.onItemSelected(popup.selectionMenu, null, -1, -1)
    assertTrue(popup.selectionMenu.listSelectionHidden)
    listener.onItemSelected(popup.selectionMenu, null, 2, 2)
    assertFalse(popup.selectionMenu.listSelectionHidden)
  }
}
