/*
 * Player contract: the setVolume, setPlayerListener and setLooping setters return the player for
 * chaining, while the data source, playback and position calls act on it in place.
 */
package com.ss.union.game.sdk.player;

public interface VideoPlayer {

	VideoPlayer setVolume(float leftVolume, float rightVolume);

	VideoPlayer setPlayerListener(PlayerListener listener);

	VideoPlayer setLooping(boolean looping);

	void prepare();

	void setDataSource(String path);

	void start();

	void setCachePath(String path);

	String getDataSource();

	int getBufferPercentage();

	int getDuration();

	boolean isPlaying();

	void release();

	void pause();

	void seekTo(int position);

	int getCurrentPosition();

	void stop();
}
