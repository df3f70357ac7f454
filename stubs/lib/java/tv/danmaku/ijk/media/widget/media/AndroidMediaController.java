// Stand-in for tv.danmaku.ijk.media.widget.media.AndroidMediaController, which no registry
// serves: Android's own MediaController.
package tv.danmaku.ijk.media.widget.media;

import android.content.Context;
import android.widget.MediaController;

public class AndroidMediaController extends MediaController {

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }
}
