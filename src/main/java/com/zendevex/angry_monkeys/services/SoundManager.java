/*
 * Loads each effect from its internal file on first play and reuses it afterwards through a cache
 * of up to ten entries. The manager is also the cache's removal listener, so any effect the cache
 * evicts is disposed here. The enabled flag only gates play; sounds already loaded stay cached
 * while sound is off.
 */
package com.zendevex.angry_monkeys.services;

import com.zendevex.angry_monkeys.utils.LRUCache;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

/**
 * Plays the sound effects, keeping the loaded ones in a cache that disposes what it evicts.
 */
public class SoundManager implements LRUCache.CacheEntryRemovedListener<SoundManager.AngryMonkeysSound, Sound>, Disposable {

	public enum AngryMonkeysSound {
		CLICK("sounds/click.wav"), THROW("sounds/throw.wav"), HIT("sounds/hit.wav");

		private final String fileName;

		private AngryMonkeysSound(String fileName) {
			this.fileName = fileName;
		}

		public String getFileName() {
			return fileName;
		}
	}

	private final LRUCache<AngryMonkeysSound, Sound> soundCache;

	private boolean enabled = true;

	public SoundManager() {
		// With three effects and room for ten, the cache has no reason to evict while this manager
		// uses it.
		soundCache = new LRUCache<AngryMonkeysSound, Sound>(10);
		soundCache.setEntryRemovedListener(this);
	}

	public void play(AngryMonkeysSound sound) {
		if (!enabled) {
			return;
		}

		Sound soundToPlay = soundCache.get(sound);
		if (soundToPlay == null) {
			soundToPlay = Gdx.audio.newSound(Gdx.files.internal(sound.getFileName()));
			soundCache.add(sound, soundToPlay);
		}
		soundToPlay.play();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void notifyEntryRemoved(AngryMonkeysSound key, Sound value) {
		value.dispose();
	}

	@Override
	public void dispose() {
		// Disposes each sound still in the cache. Evicted sounds were already disposed in
		// notifyEntryRemoved.
		for (Sound sound : soundCache.retrieveAll()) {
			sound.dispose();
		}
	}
}
