/*
 * Carries clip data with flags and a source, convertible to a platform ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPayload {
    public ClipData getClip();

    public int getFlags();

    public int getSource();

    public ContentInfo toContentInfo();
}
