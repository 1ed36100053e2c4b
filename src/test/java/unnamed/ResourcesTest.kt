package unnamed

import org.robolectric.RuntimeEnvironment
import com.elvovia.gateway.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun generatedResourcesFormatTheirArguments() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("2 SIMs throttled by the carrier", res.getQuantityString(R.plurals.gw_notif_throttled, 2, 2))
        assertEquals("Step 3 of 9 · Purpose", res.getString(R.string.step_eyebrow, 3, 9, res.getString(R.string.step_purpose)))
    }
}
