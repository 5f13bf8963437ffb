/*
 * Plays the newnotificacao sound once and releases the player when it finishes. MediaPlayer.create
 * returns null when the sound cannot be prepared, and then nothing plays. Other exceptions are
 * swallowed, so none reaches the caller.
 */
package br.pelbero.terminal.motoboy.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import br.pelbero.terminal.motoboy.R;

public class Avisocommusica {

    public Avisocommusica(Context context, View view) {
        try {
            MediaPlayer mediaplayer = MediaPlayer.create(context, R.raw.newnotificacao);
            if (mediaplayer != null) {
                mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mediaplayer.start();
            }
        } catch (Exception e) {
        }
    }
}
