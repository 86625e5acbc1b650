/*
 * Once the player is prepared, applies the stored speed to its current playback params and starts
 * playback.
 */
package app.tts;

import android.media.MediaPlayer;

public final class PlaybackSpeedPreparedListener implements MediaPlayer.OnPreparedListener {
	public final float speed;
	
	public PlaybackSpeedPreparedListener(float speed) {
		this.speed = speed;
	}
	
	@Override
	public final void onPrepared(MediaPlayer player) {
		player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
		player.start();
	}
}
