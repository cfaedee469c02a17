// Stand-in for AndroidX's ActivityResult, which is served only as an AAR: a result code and its data.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    // the result code
    public final int h;
    // the data
    public final Intent i;

    public ActivityResult(int resultCode, Intent data) {
        this.h = resultCode;
        this.i = data;
    }
}
