package app.split

import android.media.session.MediaController

// Media controller together with the package name of the app it belongs to.
class MediaControllerInfo(
    val controller: MediaController,
) {
    /**
     * Read once at construction and not refreshed from the controller afterwards.
     */
    val packageName: String = controller.packageName
}
