/* Small replacement of androidx viewbinding (no registry serves it), written for this project: what powermenu calls. */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
