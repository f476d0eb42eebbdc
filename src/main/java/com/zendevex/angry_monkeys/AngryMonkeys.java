package com.zendevex.angry_monkeys;

import com.zendevex.angry_monkeys.screens.SplashScreen;
import com.zendevex.angry_monkeys.services.MusicManager;
import com.zendevex.angry_monkeys.services.ProfileManager;
import com.zendevex.angry_monkeys.services.SoundManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * The shared font and the three managers live here, and screens reach them through the game they
 * are given.
 */
public class AngryMonkeys extends Game {

	// Shared by every screen; its glyphs are large because the screens scale it down.
	public BitmapFont globalFont;

	// Set when a round is lost, so the high scores screen shows its game over form.
	public boolean gameOver;
	/**
	 * Misses of the last round; the high scores screen reports them, e.g. 40 shows as "Escaped 40
	 * throws!".
	 */
	public int lastBananMisses;

	private ProfileManager profileManager;
	private SoundManager soundManager;
	private MusicManager musicManager;

	@Override
	public void create() {
		globalFont = new BitmapFont(Gdx.files.internal("fonts/global.fnt"), false);
		// Linear filtering keeps the large glyphs smooth when the screens scale them down.
		globalFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		profileManager = new ProfileManager();
		soundManager = new SoundManager();
		musicManager = new MusicManager();

		// The managers must exist before the first screen, since screens fetch them through the
		// getters.
		setScreen(new SplashScreen(this));
	}

	@Override
	public void pause() {
		super.pause();

		// A desktop window that closes pauses first, so the scores are saved here.
		profileManager.persist();
	}

	@Override
	public void dispose() {
		// Game's own dispose hides the current screen before the font it draws with is disposed.
		super.dispose();
		globalFont.dispose();
		soundManager.dispose();
		musicManager.dispose();
	}

	public ProfileManager getProfileManager() {
		return profileManager;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}
}
