// Stands in for androidx.core's ContextCompat.getSystemService under its obfuscated name.
package unnamed;

import android.content.Context;

public final class ft {
    private ft() {
    }

    public static <T> T b(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
