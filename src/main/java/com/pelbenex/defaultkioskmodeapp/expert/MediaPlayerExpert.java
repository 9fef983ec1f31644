/*
 * Plays a success or failure sound once per call, creating a new MediaPlayer each time from the
 * given activity.
 */
package com.pelbenex.defaultkioskmodeapp.expert;

import android.app.Activity;
import android.media.MediaPlayer;

import com.pelbenex.defaultkioskmodeapp.R;

public class MediaPlayerExpert {

    private Activity activity;

    public MediaPlayerExpert(Activity activity) {
        this.activity = activity;
    }

    public void playSuccessSound() {
        MediaPlayer player = MediaPlayer.create(activity, R.raw.ting);
        player.start();
        // Releasing on completion frees each player after it finishes, so repeated calls don't
        // keep finished players alive.
        player.setOnCompletionListener(MediaPlayer::release);
    }

    public void playFailureSound() {
        MediaPlayer player = MediaPlayer.create(activity, R.raw.error);
        player.start();
        player.setOnCompletionListener(MediaPlayer::release);
    }
}
