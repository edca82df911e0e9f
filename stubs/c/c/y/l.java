// Stand-in for an analytics SDK's activation call (shortened name c.c.y.l), which can't be named
// or had here: it records nothing.
package c.c.y;

import android.app.Application;

public class l {
    public static void a(Application application, String key) {
    }
}
