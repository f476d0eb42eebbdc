/*
 * Drives the whole game through its screens with libGDX mocked. Each test starts a fresh game,
 * sets or taps its way to a screen, and renders frames. It then checks the screen reached, the
 * sounds and music played, and the state left in the game and the profile. Taps travel through the
 * real stage input path, so they run the button listeners the way a player's touch would.
 */
package com.zendevex.angry_monkeys.screens;

import static com.zendevex.angry_monkeys.GdxTestSupport.find;
import static com.zendevex.angry_monkeys.GdxTestSupport.music;
import static com.zendevex.angry_monkeys.GdxTestSupport.render;
import static com.zendevex.angry_monkeys.GdxTestSupport.sounds;
import static com.zendevex.angry_monkeys.GdxTestSupport.startGame;
import static com.zendevex.angry_monkeys.GdxTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.zendevex.angry_monkeys.AngryMonkeys;
import com.zendevex.angry_monkeys.models.Profile;
import com.zendevex.angry_monkeys.screens.scene2d.Monkey2D;
import com.zendevex.angry_monkeys.screens.scene2d.Simba2D;
import com.zendevex.angry_monkeys.services.MusicManager;
import com.zendevex.angry_monkeys.services.ProfileManager;
import com.zendevex.angry_monkeys.services.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class ScreenJobsTest {

	@Test
	public void startShowsTheSplashThenTheMenuWithMusic() {
		AngryMonkeys game = startGame();
		assertTrue(game.getScreen() instanceof SplashScreen);

		// 36 frames at the mocked 0.1 seconds give the splash 3.6 seconds to hand over to the
		// menu.
		render(game, 36);

		assertTrue(game.getScreen() instanceof MenuScreen);
		verify(music).setLooping(true);
		verify(music).play();
	}

	@Test
	public void menuButtonsOpenTheirScreensWithAClick() {
		AngryMonkeys game = startGame();
		String[] buttons = { "Play", "Options", "Standings" };
		Class<?>[] screens = { StartGameScreen.class, OptionsScreen.class, HighScoresScreen.class };

		for (int index = 0; index < buttons.length; index++) {
			// A new menu is needed for each button, since every tap leaves the menu for another
			// screen.
			MenuScreen menu = new MenuScreen(game);
			game.setScreen(menu);
			tap(menu.stage, find(menu.stage.getRoot(), ImageTextButton.class, buttons[index]));

			assertTrue(screens[index].isInstance(game.getScreen()));
			// CLICK is loaded once and then cached, so its single mock counts every click: after
			// the tap at index i, play has run i + 1 times.
			verify(sounds.get(SoundManager.AngryMonkeysSound.CLICK.getFileName()), times(index + 1)).play();
		}
	}

	@Test
	public void backOnTheMenuOffersToExit() {
		AngryMonkeys game = startGame();
		MenuScreen menu = new MenuScreen(game);
		game.setScreen(menu);

		Dialog dialog = showExitDialog(game, menu.stage);
		assertNotNull(find(dialog, Label.class, "Want to escape from fun?"));
		// Ten frames, one second at the mocked delta, let the dialog's hide finish and remove it
		// from the stage.
		tap(menu.stage, find(dialog, ImageTextButton.class, "No"));
		render(game, 10);
		assertNull(dialog.getStage());
		verify(Gdx.app, never()).exit();

		dialog = showExitDialog(game, menu.stage);
		tap(menu.stage, find(dialog, ImageTextButton.class, "Yes"));
		verify(Gdx.app).exit();
	}

	private Dialog showExitDialog(AngryMonkeys game, Stage stage) {
		// Back is held for a single frame and then released, so the menu opens one dialog. Five
		// more frames let it appear.
		when(Gdx.input.isKeyPressed(Keys.BACK)).thenReturn(true);
		game.render();
		when(Gdx.input.isKeyPressed(Keys.BACK)).thenReturn(false);
		render(game, 5);
		return find(stage.getRoot(), Dialog.class, null);
	}

	@Test
	public void aRoundCountsHitsAndMissesUntilItIsLost() {
		AngryMonkeys game = startGame();
		StartGameScreen round = new StartGameScreen(game);
		game.setScreen(round);
		game.render();
		Simba2D simba = find(round.stage.getRoot(), Simba2D.class, null);
		// The round is expected to have a banana on stage already, drawn in front of the
		// character.
		assertTrue(round.stage.getRoot().findActor("banana").getZIndex() > simba.getZIndex());

		// Offsets of 12 and 20 place the 36-unit banana's corner inside the character's bounds.
		dropBananaAt(round, simba.getX() + 12, simba.getY() + 20);
		game.render();
		assertEquals(2, round.maxBananaHits);

		// At y -30 the banana sits below the bottom of the world and is expected to count as one
		// miss.
		dropBananaAt(round, 100, -30);
		game.render();
		assertEquals(1, round.bananMisses);

		// A 1080-pixel window changes how touch x 400 maps into the 480-wide world. Thirty frames
		// of holding that touch are expected to leave the character at x 0.
		when(Gdx.graphics.getWidth()).thenReturn(1080);
		when(Gdx.input.isTouched()).thenReturn(true);
		when(Gdx.input.getX()).thenReturn(400);
		render(game, 30);
		assertEquals(0, simba.getX(), 0);
		when(Gdx.input.isTouched()).thenReturn(false);

		// One frame with the right arrow held must move the character off 0, so keys still work
		// once touching stops.
		when(Gdx.input.isKeyPressed(Keys.RIGHT)).thenReturn(true);
		game.render();
		assertTrue(simba.getX() > 0);
		when(Gdx.input.isKeyPressed(Keys.RIGHT)).thenReturn(false);

		// The character and monkey textures are collected before the round ends, so their disposal
		// can be checked after the screen is gone.
		Array<Texture> textures = new Array<Texture>();
		for (Actor actor : round.stage.getActors()) {
			if (actor instanceof Monkey2D || actor instanceof Simba2D) {
				textures.add(((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture());
			}
		}

		// Two more drops on the character are expected to end the round, and its score of 1 should
		// top the profile.
		dropBananaAt(round, simba.getX() + 12, simba.getY() + 20);
		game.render();
		dropBananaAt(round, simba.getX() + 12, simba.getY() + 20);
		game.render();

		assertTrue(game.getScreen() instanceof HighScoresScreen);
		assertTrue(game.gameOver);
		assertEquals(1, game.lastBananMisses);
		assertEquals(1, game.getProfileManager().retrieveProfile().getHighScore(0));

		// Gdx.app is a mock, so posted runnables never run on their own. Running them performs the
		// deferred screen disposals.
		ArgumentCaptor<Runnable> posted = ArgumentCaptor.forClass(Runnable.class);
		verify(Gdx.app, atLeastOnce()).postRunnable(posted.capture());
		for (Runnable runnable : posted.getAllValues()) {
			runnable.run();
		}
		// Four textures are expected, and each must report handle 0 once disposed.
		assertEquals(4, textures.size);
		for (Texture texture : textures) {
			assertEquals(0, texture.getTextureObjectHandle());
		}

		// pause saves the profile, so a fresh manager reading the file sees the score.
		game.pause();
		assertEquals(1, new ProfileManager().retrieveProfile().getHighScore(0));
	}

	private void dropBananaAt(StartGameScreen round, float x, float y) {
		// Adds a 36 x 36 actor named banana at the given point, for the round to find by that
		// name.
		Actor banana = new Image();
		banana.setName("banana");
		banana.setBounds(x, y, 36, 36);
		round.stage.addActor(banana);
	}

	@Test
	public void standingsListTheBestScoresAndLeadOn() {
		AngryMonkeys game = startGame();
		Profile profile = game.getProfileManager().retrieveProfile();
		profile.notifyScore(5);
		profile.notifyScore(300);
		profile.notifyScore(40);
		// gameOver with 40 misses is expected to make the screen show the escape line and a Retry
		// button.
		game.gameOver = true;
		game.lastBananMisses = 40;
		HighScoresScreen standings = new HighScoresScreen(game);
		game.setScreen(standings);

		for (String text : new String[] { "300", "40", "5", "Escaped 40 throws!" }) {
			assertNotNull(text, find(standings.stage.getRoot(), Label.class, text));
		}
		tap(standings.stage, find(standings.stage.getRoot(), ImageTextButton.class, "Retry"));
		assertTrue(game.getScreen() instanceof StartGameScreen);

		// The second standings screen is expected to offer only the way back to the menu.
		standings = new HighScoresScreen(game);
		game.setScreen(standings);
		assertNull(find(standings.stage.getRoot(), ImageTextButton.class, "Retry"));
		tap(standings.stage, find(standings.stage.getRoot(), ImageTextButton.class, "Back To Menu"));
		assertTrue(game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void optionsSwitchSoundAndMusicOff() {
		AngryMonkeys game = startGame();
		// Music and a click start first, so switching off has a playing track to stop and a loaded
		// click to count.
		game.getMusicManager().play(MusicManager.AngryMonkeysMusic.MUSIC);
		game.getSoundManager().play(SoundManager.AngryMonkeysSound.CLICK);
		OptionsScreen options = new OptionsScreen(game);
		game.setScreen(options);

		// Sound goes off before its click plays, so this tap is silent, and so are the music tap's
		// click and the later play. That leaves one play, the one made before the screen opened.
		tap(options.stage, find(options.stage.getRoot(), ImageTextButton.class, "Sound: On"));
		tap(options.stage, find(options.stage.getRoot(), ImageTextButton.class, "Music: On"));
		game.getSoundManager().play(SoundManager.AngryMonkeysSound.CLICK);

		verify(sounds.get(SoundManager.AngryMonkeysSound.CLICK.getFileName())).play();
		verify(music).stop();
		assertNotNull(find(options.stage.getRoot(), ImageTextButton.class, "Music: Off"));
	}
}
