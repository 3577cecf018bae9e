/*
 * Every prepared listener passes through the overridden setter, which wraps it in a listener that
 * first mutes the player.
 */
package com.almedex.openbarapp.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView whose sound is off: the player's volume is set to 0 as soon as it is prepared, before
 * any prepared listener set by the caller runs.
 */
public class MutedVideoView extends VideoView {

    public MutedVideoView(Context context) {
        this(context, null);
    }

    public MutedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs the muting wrapper even if the caller never sets a listener, so playback is
        // muted in every case.
        setOnPreparedListener(null);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        // The wrapper replaces the listener that was given. Setting a new one later replaces the
        // earlier one too, and muting always runs first.
        super.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setVolume(0f, 0f);
            if (listener != null) {
                listener.onPrepared(mediaPlayer);
            }
        });
    }
}
