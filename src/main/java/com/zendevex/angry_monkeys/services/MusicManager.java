/*
 * Holds at most one loaded Music object and an enabled flag. Clearing the flag stops and frees
 * whatever is playing.
 */
package com.zendevex.angry_monkeys.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Disposable;

/**
 * Loops one track at a time; asking again for the track that plays lets it go on.
 */
public class MusicManager implements Disposable {

	public enum AngryMonkeysMusic {
		MUSIC("music/music.wav");

		private final String fileName;

		private AngryMonkeysMusic(String fileName) {
			this.fileName = fileName;
		}

		public String getFileName() {
			return fileName;
		}
	}

	private AngryMonkeysMusic trackBeingPlayed;
	private Music musicBeingPlayed;

	private boolean enabled = true;

	public void play(AngryMonkeysMusic music) {
		// A disabled manager ignores requests, so turning music back on stays silent until play is
		// called again.
		if (!enabled || music == trackBeingPlayed) {
			return;
		}

		// The previous Music is stopped and disposed before a new one is created, so only one
		// stream is held at a time.
		stop();
		musicBeingPlayed = Gdx.audio.newMusic(Gdx.files.internal(music.getFileName()));
		musicBeingPlayed.setLooping(true);
		musicBeingPlayed.play();
		trackBeingPlayed = music;
	}

	private void stop() {
		if (musicBeingPlayed != null) {
			musicBeingPlayed.stop();
			musicBeingPlayed.dispose();
			musicBeingPlayed = null;
			// Clearing the track lets a later request for the same track load it again instead of
			// being ignored.
			trackBeingPlayed = null;
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			stop();
		}
	}

	@Override
	public void dispose() {
		stop();
	}
}
