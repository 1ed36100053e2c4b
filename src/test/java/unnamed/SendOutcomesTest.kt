/*
 * Drives TextViewHelper.markMessageSent and markMessageDelivered through a two-part message, where
 * each call returns a pair of the next OutcomeState and the outcomes to report. Per-part progress
 * is kept in mask strings with one character per part: '.' while pending, 's' or 'd' once done,
 * 'f' when failed. The message status changes only when every part has reported. The sent helper
 * passes 'radio off' and '2' as failure text, so the failure assertions can pick them out.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SendOutcomesTest {
  /**
   * Two parts with status UNKNOWN, both masks '..' and no error.
   */
  private val twoParts = OutcomeState(MessageState.UNKNOWN, 2, "..", "..", null)

  private fun sent(s: OutcomeState, part: Int, ok: Boolean = true) = TextViewHelper.markMessageSent(s, part, ok, "radio off", "2")

  private fun delivered(s: OutcomeState, part: Int, ok: Boolean = true) = TextViewHelper.markMessageDelivered(s, part, ok, null)

  @Test
  fun partsAreSentThenDeliveredAndTheMessageMovesOnlyWhenAllAre() {
    // Sending part 0 sets only index 0 of the sent mask ('s.') and moves the status to SUBMITTED,
    // with nothing reported yet.
    val first = sent(twoParts, 0)
    assertEquals(OutcomeState(MessageState.SUBMITTED, 2, "s.", "..", null), first.first)
    assertEquals(emptyList<Any>(), first.second)
    val both = sent(first.first as OutcomeState, 1)
    assertEquals(MessageState.SENT, (both.first as OutcomeState).status)
    // SENT and SentOutcome appear only after the second part is sent.
    assertEquals(listOf(SentOutcome), both.second)
    val one = delivered(both.first as OutcomeState, 1)
    assertEquals(".d", (one.first as OutcomeState).deliveredParts)
    val all = delivered(one.first as OutcomeState, 0)
    assertEquals(OutcomeState(MessageState.DELIVERED, 2, "ss", "dd", null), all.first)
    assertEquals(listOf(DeliveredOutcome), all.second)
  }

  @Test
  fun allDeliveredBeforeSentReportsBothAFailedPartFailsAndOutOfRangeIsIgnored() {
    // Both parts are delivered with no sent report, so the sent mask is filled in as 'ss'.
    // SentOutcome is reported ahead of DeliveredOutcome.
    val early = delivered(delivered(twoParts, 0).first as OutcomeState, 1)
    assertEquals(listOf(SentOutcome, DeliveredOutcome), early.second)
    assertEquals("ss", (early.first as OutcomeState).sentParts)
    val failed = sent(twoParts, 1, ok = false)
    assertEquals(OutcomeState(MessageState.FAILED, 2, ".f", "..", "radio off"), failed.first)
    assertEquals("2", ((failed.second as List<*>).single() as FailedOutcome).detail)
    // Once the message is FAILED, a later successful send hands back the very same state object,
    // so the failure sticks.
    assertSame(failed.first, sent(failed.first as OutcomeState, 0).first)
    val undelivered = delivered(twoParts, 0, ok = false)
    // A failed delivery gets its error text from the helper, because the reason passed here is
    // null.
    assertEquals("carrier reported the message undelivered", (undelivered.first as OutcomeState).error)
    // Index 2 lies outside a two-part message, so the input state comes back untouched.
    assertSame(twoParts, sent(twoParts, 2).first)
  }
}
