/*
 * Writer that collects characters into a line buffer and discards each line at a newline, flush or
 * close. write appends every character except '\n', which ends the current line instead. An empty
 * buffer makes flushLine do nothing.
 */
package unnamed;

import java.io.Writer;

public final class LineLogWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    public final void flushLine() {
        if (this.buffer.length() > 0) {
            // the completed line is read and then dropped
            this.buffer.toString();
            this.buffer.delete(0, this.buffer.length());
        }
    }

    @Override
    public final void close() {
        this.flushLine();
    }

    @Override
    public final void flush() {
        this.flushLine();
    }

    @Override
    public final void write(char[] chars, int offset, int count) {
        // A trailing partial line stays buffered until the next newline, flush or close.
        for (int i = 0; i < count; ++i) {
            char c = chars[offset + i];
            if (c == '\n') {
                this.flushLine();
                continue;
            }
            this.buffer.append(c);
        }
    }
}
