/*
 * Checks the two services where they store data: scores saved by one profile manager must be read
 * back by a new one, and the sound cache must evict its least recently used entry and hand it to
 * the manager to dispose.
 */
package com.zendevex.angry_monkeys.services;

import static com.zendevex.angry_monkeys.GdxTestSupport.mockGdx;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.zendevex.angry_monkeys.services.SoundManager.AngryMonkeysSound;
import com.zendevex.angry_monkeys.utils.LRUCache;
import com.badlogic.gdx.audio.Sound;
import org.junit.Test;

public class ServicesTest {

	@Test
	public void scoresLastPastANewProfileManager() {
		// mockGdx supplies real files and deletes any saved profile first.
		mockGdx();
		ProfileManager profileManager = new ProfileManager();
		profileManager.retrieveProfile().notifyScore(20);
		profileManager.retrieveProfile().notifyScore(150);
		profileManager.persist();

		ProfileManager restarted = new ProfileManager();
		assertEquals(150, restarted.retrieveProfile().getHighScore(0));
		assertEquals(20, restarted.retrieveProfile().getHighScore(1));
	}

	@Test
	public void theLeastRecentlyUsedSoundIsEvictedAndDisposed() {
		Sound click = mock(Sound.class), hit = mock(Sound.class), thrown = mock(Sound.class);
		LRUCache<AngryMonkeysSound, Sound> cache = new LRUCache<AngryMonkeysSound, Sound>(2);
		// A fresh SoundManager serves only as the listener that disposes evicted sounds.
		cache.setEntryRemovedListener(new SoundManager());
		cache.add(AngryMonkeysSound.CLICK, click);
		cache.add(AngryMonkeysSound.HIT, hit);
		// Reading CLICK makes HIT the least recently used entry, so adding a third sound to the
		// two-entry cache evicts HIT.
		cache.get(AngryMonkeysSound.CLICK);

		cache.add(AngryMonkeysSound.THROW, thrown);

		verify(hit).dispose();
		verify(click, never()).dispose();
		assertEquals(2, cache.retrieveAll().size());
	}
}
