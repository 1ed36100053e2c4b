package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Accepts the stored crash reports, crash-*.json files. */
public final class CrashFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().startsWith("crash-") && file.getName().endsWith(".json");
    }
}
