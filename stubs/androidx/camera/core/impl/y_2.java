// Stand-in for the upload backend's response: the status code, a redirect's location and the
// wait before the next request.
package androidx.camera.core.impl;

import java.net.URL;

public final class y_2 {
    public final int code;
    public final URL location;
    public final long nextRequestWaitMillis;

    public y_2(int code, URL location, long nextRequestWaitMillis) {
        this.code = code;
        this.location = location;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
