/*
 * Turns a sent or delivered status broadcast for one SMS part into database updates and returns
 * the outcomes they release, paired with a line key when that line has just been paused. The
 * intent's action picks the path: on the sent path a non-success code becomes a readable error
 * text, short-code and throttling failures are counted in ThrottleStore preferences, and a
 * 60-minute pause may be saved for the line; the delivered path reads a status from the attached
 * PDU. Both paths report through OutboxDatabase.applyResult, and the sent path also logs a send
 * verdict to EventLog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SmsStatusProcessor {

    /**
     * i is the result code delivered with the broadcast; only the sent path reads it, where -1
     * (Activity.RESULT_OK) means success and any other value is looked up in
     * SmsErrorCodes.codeMap.
     */
    public static ResultPair processStatusIntent(SmsStatusProcessor processor, Context context, Intent intent, int i) {
        ResultPair resultPair;
        List outcomes;
        Boolean successVerdict;
        // One timestamp taken up front serves the short-code window, the pause expiry and the
        // event log, so all three agree on the same moment.
        long j = System.currentTimeMillis();
        String messageId = intent.getStringExtra("message_id");
        // Without a message id there is nothing to match in the database, so no line key and no
        // outcomes are returned.
        if (messageId == null) {
            return new ResultPair(null, CollectionsKt.emptyList());
        }
        // Defaults of part 0 of 1 let a single-part message without these extras be treated as its
        // only part.
        int partIndex = intent.getIntExtra("part", 0);
        int totalParts = intent.getIntExtra("parts", 1);
        OutboxDatabase database = OutboxDatabase.Companion.getInstance(context);
        String action = intent.getAction();
        if (action != null) {
            // Matching on the hash first and confirming with equals keeps a colliding action from
            // being taken for one of the two; an unmatched action breaks out to the empty result
            // at the end.
            switch (action.hashCode()) {
                case 1401021077: {
                    if (!action.equals("com.elvovia.gateway.SMS_SENT")) {
                        break;
                    }
                    if (i == -1) {
                        resultPair = new ResultPair(null, database.applyResult(messageId, ResultKind.SENT, partIndex, true, null, null));
                    } else {
                        Map error = SmsErrorCodes.codeMap;
                        // The radio error code comes from the errorCode extra and is added to the
                        // text only when present and non-negative.
                        int type = intent.getIntExtra("errorCode", -1);
                        Map rawErrorCodes = SmsErrorCodes.codeMap;
                        SmsErrorInfo response = (SmsErrorInfo) rawErrorCodes.get(i);
                        // A code missing from the map still gets an entry of UNKNOWN kind, named
                        // by StringHelper.withValue from the code and an ERROR_ prefix, so the
                        // text can always be built.
                        if (response == null) {
                            response = new SmsErrorInfo(StringHelper.withValue(i, "ERROR_"), ErrorKind.UNKNOWN, "unrecognised SmsManager result");
                        }
                        // For example name N, description D, part index 0 of 3, code 5 and radio
                        // code 2 give N: D (part 1 of 3) [code=5, radio=2], with transient
                        // appended for a TRANSIENT kind; the part note is one-based and appears
                        // only for a multipart message with a valid index.
                        StringBuilder sb = new StringBuilder();
                        sb.append(response.name);
                        sb.append(": ");
                        sb.append(response.description);
                        if (totalParts > 1 && partIndex >= 0) {
                            sb.append(" (part " + (partIndex + 1) + " of " + totalParts + ")");
                        }
                        sb.append(" [code=" + i);
                        if (type >= 0) {
                            sb.append(", radio=" + type);
                        }
                        sb.append(']');
                        if (response.kind == ErrorKind.TRANSIENT) {
                            sb.append(" transient");
                        }
                        String errorText = sb.toString();
                        OutboxMessage msgMeta = database.findMessage(messageId);
                        boolean throttledRecently;
                        ThrottleStore throttleStore = new ThrottleStore(context);
                        // With no stored message there is no line to track, so the failure is
                        // never treated as throttling.
                        if (msgMeta != null) {
                            ThrottleReason throttleReason;
                            // Codes 5 and 106 count as throttling, code 7 as a short-code failure,
                            // and every other code as neither.
                            switch (i) {
                                case 5:
                                case 106:
                                    throttleReason = ThrottleReason.THROTTLE;
                                    break;
                                case 7:
                                    throttleReason = ThrottleReason.SHORT_CODE;
                                    break;
                                default:
                                    throttleReason = ThrottleReason.NONE;
                                    break;
                            }
                            // The cases go by ordinal: 0 never throttles, 1 throttles at once and
                            // 2 applies the short-code window, so reordering ThrottleReason's
                            // constants changes which reason gets which behavior.
                            switch (throttleReason.ordinal()) {
                                case 0:
                                    throttledRecently = false;
                                    break;
                                case 1:
                                    throttledRecently = true;
                                    break;
                                case 2:
                                    String lineKey = msgMeta.lineKey;
                                    // The static lock makes the read, filter and write of this
                                    // line's list one step, so two broadcasts handled at once
                                    // cannot both read the old list and lose an entry.
                                    synchronized (ThrottleStore.lock) {
                                        // Per line, the key holds comma-separated failure times in
                                        // milliseconds; pieces that do not parse as a long are
                                        // dropped, which also makes a stored empty string read as
                                        // an empty list.
                                        String key = "sc:".concat(lineKey);
                                        String rawList = throttleStore.prefs.getString(key, null);
                                        Iterable stored;
                                        if (rawList != null) {
                                            List list = StringsKt.split(rawList, new char[]{','}, false, 0);
                                            ArrayList parsed = new ArrayList();
                                            for (Object part : list) {
                                                Long timestamp = StringsKt.toLongOrNull((String) part);
                                                if (timestamp != null) {
                                                    parsed.add(timestamp);
                                                }
                                            }
                                            stored = parsed;
                                        } else {
                                            stored = CollectionsKt.emptyList();
                                        }
                                        ArrayList inWindow = new ArrayList();
                                        for (Object element : stored) {
                                            long age = j - ((Number) element).longValue();
                                            // Only times from 0 up to under 600000 ms (ten
                                            // minutes) before now are kept; a time later than now
                                            // gives a negative age and is dropped.
                                            if (0L <= age && age < 600000L) {
                                                inWindow.add(element);
                                            }
                                        }
                                        // three short-code failures within ten minutes trip the limiter
                                        List kept = CollectionsKt.plus(inWindow, j);
                                        // For example stored times of now minus 700000, 300000 and
                                        // 60000 keep the last two; adding now makes three, so the
                                        // line counts as throttled.
                                        throttledRecently = kept.size() >= 3;
                                        // Once tripped, the list is cleared so counting starts
                                        // afresh; otherwise the kept times, including this one,
                                        // are written back with no length limit.
                                        throttleStore.prefs.edit()
                                                .putString(key, throttledRecently ? "" : CollectionsKt.joinToString(kept, ",", "", "", -1, "...", null))
                                                .apply();
                                    }
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        } else {
                            throttledRecently = false;
                        }
                        // The THROTTLED reason reaches the database only for a failure that
                        // tripped a throttle; other failures carry just the error text.
                        String failureReason = throttledRecently ? "THROTTLED" : null;
                        List releasedContinuations = database.applyResult(messageId, ResultKind.SENT, partIndex, false, errorText, failureReason);
                        if (throttledRecently && msgMeta != null) {
                            String lineKey = msgMeta.lineKey;
                            int simSlot = msgMeta.simSlot;
                            synchronized (ThrottleStore.lock) {
                                // The pause lasts 3600000 ms (60 minutes) from the same timestamp
                                // and carries the message's SIM slot and line key.
                                ThrottlePause pause = new ThrottlePause(simSlot, 3600000L + j, lineKey);
                                Map existing = throttleStore.loadPauses();
                                // Every other line's pause is copied unchanged and this line's
                                // entry is put last, replacing any older pause under the same key.
                                LinkedHashMap otherLines = new LinkedHashMap();
                                for (Object item : existing.entrySet()) {
                                    Map.Entry entry = (Map.Entry) item;
                                    if (!Intrinsics.areEqual((String) entry.getKey(), lineKey)) {
                                        otherLines.put(entry.getKey(), entry.getValue());
                                    }
                                }
                                Map next;
                                if (otherLines.isEmpty()) {
                                    next = Collections.singletonMap(lineKey, pause);
                                } else {
                                    LinkedHashMap merged = new LinkedHashMap(otherLines);
                                    merged.put(lineKey, pause);
                                    next = merged;
                                }
                                throttleStore.savePauses(next);
                            }
                            Log.w("ELVOVIA", "line " + msgMeta.lineKey + " throttled by the carrier; paused for 60 min");
                            // The line key is returned only on this path, so a non-null key tells
                            // the caller the line was just paused.
                            resultPair = new ResultPair(msgMeta.lineKey, releasedContinuations);
                        } else {
                            resultPair = new ResultPair(null, releasedContinuations);
                        }
                    }
                    try {
                        // Only the verdict and its EventLog record sit inside the try; the
                        // database updates above have already happened whatever fails here.
                        outcomes = resultPair.outcomes;
                        // a failed part outweighs any sent part
                        checkFailed: {
                            if (!outcomes.isEmpty()) {
                                Iterator iterator3 = outcomes.iterator();
                                while (iterator3.hasNext()) {
                                    Object element = iterator3.next();
                                    if (element instanceof FailedOutcome) {
                                        successVerdict = Boolean.FALSE;
                                        break checkFailed;
                                    }
                                }
                            }
                            checkSent: {
                                if (!outcomes.isEmpty()) {
                                    Iterator iterator4 = outcomes.iterator();
                                    while (iterator4.hasNext()) {
                                        Object element2 = iterator4.next();
                                        if (element2 instanceof SentOutcome) {
                                            successVerdict = Boolean.TRUE;
                                            break checkSent;
                                        }
                                    }
                                }
                                // With neither a failed nor a sent outcome, including an empty
                                // list, the verdict stays null and nothing is recorded; outcomes
                                // of one sent and one failed part give false.
                                successVerdict = null;
                            }
                        }
                        Boolean sentVerdict = successVerdict;
                        if (sentVerdict != null) {
                            // Recorded with the timestamp taken at the start.
                            new EventLog(context).recordSend(messageId, sentVerdict.booleanValue(), j);
                        }
                    } catch (Throwable th) {
                        // recording is best-effort
                    }
                    return resultPair;
                }
                case 853912455: {
                    if (!action.equals("com.elvovia.gateway.SMS_DELIVERED")) {
                        break;
                    }
                    String format = intent.getStringExtra("format");
                    Integer fromPdu;
                    // The status is read from the PDU parsed with the format extra; any exception
                    // while parsing or reading it is caught and leaves the status null.
                    byte[] pdu = intent.getByteArrayExtra("pdu");
                    if (pdu != null) {
                        Object parsed;
                        try {
                            parsed = SmsMessage.createFromPdu(pdu, format).getStatus();
                        } catch (Throwable e) {
                            parsed = ResultKt.createFailure(e);
                        }
                        fromPdu = (Integer) (parsed instanceof kotlin.Result.Failure ? null : parsed);
                    } else {
                        fromPdu = null;
                    }
                    // A status counts only for the 3gpp format: below 0 or up to 31 means
                    // delivered, 32 to 63 pending and above 63 failed; no PDU, a parse failure or
                    // any other format all count as delivered. For example status 64 gives FAILED.
                    DeliveryStatus deliveryStatus = fromPdu != null && Intrinsics.areEqual(format, "3gpp")
                            ? fromPdu.intValue() < 0 ? DeliveryStatus.DELIVERED
                            : fromPdu.intValue() <= 31 ? DeliveryStatus.DELIVERED
                            : fromPdu.intValue() <= 63 ? DeliveryStatus.PENDING : DeliveryStatus.FAILED
                            : DeliveryStatus.DELIVERED;
                    List deliveredResult;
                    // The cases go by ordinal: 0 applies a successful delivery, 1 leaves the
                    // database untouched and returns no outcomes, 2 applies a failed delivery, so
                    // DeliveryStatus's constant order must match these cases.
                    switch (deliveryStatus.ordinal()) {
                        case 0:
                            deliveredResult = database.applyResult(messageId, ResultKind.DELIVERED, partIndex, true, null, null);
                            break;
                        case 1:
                            deliveredResult = CollectionsKt.emptyList();
                            break;
                        case 2:
                            ResultKind resultKind = ResultKind.DELIVERED;
                            int status = fromPdu != null ? fromPdu.intValue() : -1;
                            String hex = Integer.toString(status, 16);
                            // pad the status to two hex digits
                            StringBuilder padded = new StringBuilder(2);
                            for (int missing = 2 - hex.length(); missing > 0; missing--) {
                                padded.append('0');
                            }
                            padded.append(hex);
                            StringBuilder sb2 = new StringBuilder();
                            // For example status 65 is hex 41 and yields tp-status=0x41 in the
                            // error text.
                            sb2.append("UNDELIVERED: the carrier reported the message could not be delivered [tp-status=0x");
                            sb2.append(padded.toString());
                            sb2.append(']');
                            deliveredResult = database.applyResult(messageId, resultKind, partIndex, false, sb2.toString(), null);
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // Delivery reports never pause a line, so the line key is always null here.
                    return new ResultPair(null, deliveredResult);
                }
            }
        }
        // A null or unrecognised action changes nothing and returns no line key and no outcomes.
        return new ResultPair(null, CollectionsKt.emptyList());
    }
}
