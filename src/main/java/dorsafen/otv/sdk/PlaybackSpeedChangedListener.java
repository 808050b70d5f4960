package dorsafen.otv.sdk;

import androidx.annotation.Keep;

/** Told the new playback speed when live speed control changes it. */
@Keep
public interface PlaybackSpeedChangedListener {
    @Keep
    void onPlaybackSpeedChanged(float speed);
}
