// Stand-in for the side-menu library's interface, which no registry serves: the two members that
// the app's fragments implement.
package yalantis.com.sidemenu.interfaces;

import android.graphics.Bitmap;

public interface ScreenShotable {
    void takeScreenShot();

    Bitmap getBitmap();
}
