/*
 * Builds a JSON crash report with phone-number-like digit runs replaced, stores each report as its
 * own file in the crash directory, and later sends the stored files through a sender the caller
 * supplies. install hooks a default uncaught-exception handler that runs buildReport and then save
 * before passing the crash on. uploadPending walks the files in listCrashFiles order and deletes
 * or keeps each one according to the status the sender returns. That same order decides which
 * files survive pruning, since saving keeps only the last five of them.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Writes crash reports as JSON files under the app's "crash" directory and
 * uploads the pending ones.
 */
public final class CrashReporter {

    private static final String CRASH_DIR = "crash";
    /**
     * 7*24*60*60*1000 = 604,800,000 ms, seven days; uploadPending deletes older files without
     * sending them.
     */
    private static final long MAX_FILE_AGE_MS = 7 * 24 * 60 * 60 * 1000L;
    private static final int MAX_STORED_REPORTS = 5;
    /**
     * 32 * 1024 = 32,768 UTF-8 bytes; applies to a freshly built report and to a stored file
     * before it is sent.
     */
    private static final int MAX_REPORT_BYTES = 32 * 1024;

    public static volatile boolean isEnabled = false;
    public static volatile long lastSentAt = 0L;
    // When the service loop last saved a non-fatal report; it saves at most one an hour.
    public static volatile long lastNonFatalAt = 0L;
    // Matches phone-number-like digit runs so they can be redacted.
    public static final Regex phoneNumberPattern = new Regex("\\+?\\d[\\d\\- ]{5,}\\d");

    public static String buildReport(Throwable crash, String thread, long at) {
        int version = Build.VERSION.SDK_INT;
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        StringWriter sw = new StringWriter();
        crash.printStackTrace(new PrintWriter(sw));
        // Redaction runs before any sizing, so the truncation loop measures the text that is
        // actually stored.
        String stack = phoneNumberPattern.replace(sw.toString(), new SelectorFunction(4));
        String report = toJson("7.13", version, manufacturer, model, thread, at, stack);
        Charset charset = Charsets.UTF_8;
        // Shrink the stack trace until the whole report fits the size limit.
        while (report.getBytes(charset).length > MAX_REPORT_BYTES && stack.length() > 0) {
            int overflow = report.getBytes(charset).length - MAX_REPORT_BYTES;
            // Worked example: a 33,000-byte report gives overflow 232; a 5,000-char stack keeps
            // 5000 - 232 - 64 = 4,704 chars plus the marker. overflow counts bytes but keep counts
            // chars, so multi-byte text can need another pass.
            int keep = stack.length() - overflow - 64;
            if (keep < 0) {
                keep = 0;
            }
            // With 16 or fewer chars left the stack is dropped entirely. The loop also stops once
            // the stack is empty, so the report stays over the limit if the other fields alone
            // exceed it.
            stack = keep <= 16 ? "" : StringsKt.take(stack, keep).concat("\n...[truncated]");
            report = toJson("7.13", version, manufacturer, model, thread, at, stack);
        }
        return report;
    }

    /**
     * Manufacturer and model are cut to 64 chars; the thread name is redacted first and then cut
     * to 128.
     */
    public static final String toJson(String appVersion, int androidSdk, String manufacturer, String model, String thread, long at, String stack) {
        try {
            return new JSONObject()
                    .put("app_version", appVersion)
                    .put("version_code", 24)
                    .put("android_sdk", androidSdk)
                    .put("manufacturer", StringsKt.take(manufacturer, 64))
                    .put("model", StringsKt.take(model, 64))
                    .put("stack", stack)
                    .put("thread", StringsKt.take(phoneNumberPattern.replace(thread, new SelectorFunction(4)), 128))
                    .put("at", at)
                    .toString();
        } catch (Throwable t) {
            // JSONObject.put declares the checked JSONException; sneakyThrow lets it propagate
            // unwrapped.
            throw sneakyThrow(t);
        }
    }

    public static List listCrashFiles(Context context) {
        // listFiles returns null when the directory is missing or cannot be listed, and that case
        // yields an empty list.
        Object[] files = new File(context.getFilesDir(), CRASH_DIR).listFiles(new CrashFileFilter());
        if (files != null) {
            // Sorts by the two selectors in turn; saveCrashReport pruning and uploadPending order
            // both rely on this ordering.
            Comparator comparator = ComparisonsKt.compareBy(new SelectorFunction(5), new SelectorFunction(6));
            if (files.length != 0) {
                files = Arrays.copyOf(files, files.length);
                if (files.length > 1) {
                    Arrays.sort(files, comparator);
                }
            }
            return Arrays.asList(files);
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Returns how many reports got a 2xx status. The run can stop early and leave the remaining
     * files for a later call.
     */
    public static int uploadPending(Context context, StatusCodeParser sendReport) {
        int uploaded = 0;
        long now = System.currentTimeMillis();
        Charset charset = Charsets.UTF_8;
        for (File file : (List<File>) listCrashFiles(context)) {
            if (now - file.lastModified() > MAX_FILE_AGE_MS) {
                file.delete();
                continue;
            }
            Object storedResult;
            try {
                InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset);
                try {
                    storedResult = TextStreamsKt.readText(reader);
                } catch (Throwable readError) {
                    CloseableKt.closeFinally(reader, readError);
                    throw readError;
                }
                reader.close();
            } catch (Throwable error) {
                storedResult = ResultKt.createFailure(error);
            }
            // A failed read leaves a Failure, so an unreadable file is deleted just like an
            // oversized one.
            String body = storedResult instanceof kotlin.Result.Failure ? null : (String) storedResult;
            if (body == null || body.getBytes(charset).length > MAX_REPORT_BYTES) {
                file.delete();
                continue;
            }
            int status;
            try {
                // Any exception from the sender ends the run with this file kept and returns the
                // count so far.
                status = ((Number) sendReport.parse(body)).intValue();
            } catch (Exception exception) {
                return uploaded;
            }
            if (200 <= status && status < 300) {
                file.delete();
                uploaded++;
            } else if (status == 408 || status == 429 || status == 401 || status == 403 || status >= 500) {
                return uploaded;
            } else if (400 <= status && status < 500) {
                file.delete();
            }
        }
        return uploaded;
    }

    public static void saveCrashReport(Context context, String report) {
        try {
            File dir = new File(context.getFilesDir(), CRASH_DIR);
            dir.mkdirs();
            long now = System.currentTimeMillis();
            int suffix = 0;
            // The random suffix keeps two reports saved in the same millisecond from sharing a
            // name. The range is never empty and its last is below Integer.MAX_VALUE, so the first
            // branch runs: nextInt(0, 100000).
            IntRange range = new IntRange(0, 99999);
            try {
                if (!range.isEmpty()) {
                    int last = range.getLast();
                    int first = range.getFirst();
                    suffix = last < Integer.MAX_VALUE ? Random.Default.nextInt(first, last + 1)
                            : first > Integer.MIN_VALUE ? Random.Default.nextInt(first - 1, last) + 1 : Random.Default.nextInt();
                } else {
                    throw new IllegalArgumentException("Cannot get random in empty range: " + range);
                }
            } catch (IllegalArgumentException e) {
                throw new NoSuchElementException(e.getMessage());
            }
            File file = new File(dir, "crash-" + now + "-" + suffix + ".json");
            FileOutputStream stream = new FileOutputStream(file);
            try {
                stream.write(report.getBytes(Charsets.UTF_8));
            } catch (Throwable writeError) {
                CloseableKt.closeFinally(stream, writeError);
                throw writeError;
            }
            stream.close();
            // dropLast keeps the final five files in sort order and deletes every earlier one;
            // this can include the file just written if it sorts early.
            List excess = CollectionsKt.dropLast(listCrashFiles(context), MAX_STORED_REPORTS);
            for (Object it : excess) {
                ((File) it).delete();
            }
        } catch (Throwable t) {
            // Any failure, including I/O errors, is rethrown as is; the crash handler installed by
            // install catches it.
            throw sneakyThrow(t);
        }
    }

    public static void save(Context context, String report) {
        saveCrashReport(context, report);
    }

    // The application whose files directory holds the reports.
    private static volatile Context app;

    /**
     * Installs, once, the handler that saves a fatal crash with its thread's name and then hands it on to the
     * handler that was there before. The gateway uploads the report at its next start.
     */
    public static synchronized void install(Context context) {
        // app is replaced on every call, even after the handler is installed, and the handler
        // reads it at crash time, so the latest context is used.
        app = context;
        if (isEnabled) {
            return;
        }
        isEnabled = true;
        // The earlier handler is captured once so that each crash still reaches it after the
        // report is saved.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> {
            try {
                save(app, buildReport(crash, thread.getName(), System.currentTimeMillis()));
            } catch (Throwable ignored) {
                // A report that cannot be saved must not keep the crash from its handler.
            }
            if (previous != null) {
                previous.uncaughtException(thread, crash);
            }
        });
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
