/*
 * Builds the standings screen from the stored profile's top three scores, in one of two modes
 * chosen by the game's gameOver flag. After a finished round it shows the game background, the
 * Simba image, the misses from the last round, a hint and a Retry button that starts a new round.
 * Otherwise it shows only the menu background. Both modes share a two-column table of ranks and
 * scores and a Back To Menu button, and the back key also returns to the menu.
 */
package com.zendevex.angry_monkeys.screens;

import com.zendevex.angry_monkeys.AngryMonkeys;
import com.zendevex.angry_monkeys.models.Profile;
import com.zendevex.angry_monkeys.services.SoundManager;
import com.zendevex.angry_monkeys.utils.DefaultActorListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class HighScoresScreen extends AbstractScreen {

	/**
	 * Only created in the game-over branch of show, so it stays null otherwise and dispose skips
	 * it.
	 */
	private Texture texture;

	public HighScoresScreen(AngryMonkeys game) {
		super(game);
	}

	@Override
	public void show() {
		super.show();

		// Read once per show; the labels below copy its values as text, so score changes made
		// later appear only when the screen is shown again.
		Profile profile = game.getProfileManager().retrieveProfile();

		Texture.setEnforcePotImages(false);

		// gameOver and lastBananMisses are set by the game screen when the last allowed hit lands;
		// the menu screen clears gameOver again.
		if (game.gameOver == true) {
			// Background Image
			TextureAtlas.AtlasRegion splashRegion = getAtlas().findRegion("background");

			Drawable splashDrawable = new TextureRegionDrawable(splashRegion);
			Image splashImage = new Image(splashDrawable);

			stage.addActor(splashImage);

			// This texture is created on every show and freed in dispose.
			texture = new Texture("simba_dead.png");
			final Image image = new Image(texture);
			image.setPosition(220, 50);
			stage.addActor(image);

			Label.LabelStyle style = new Label.LabelStyle(game.globalFont, Color.WHITE);
			Label highScoreTitle = new Label("Escaped " + game.lastBananMisses + " throws!", style);
			highScoreTitle.setFontScale(0.3f);
			highScoreTitle.setPosition(80, 600);
		
			Label highScoreHint = new Label("Hint: For every 15 misses you get an extra eneargy!", style);
			highScoreHint.setFontScale(0.1f);
			highScoreHint.setPosition(80, 150);
			
			stage.addActor(highScoreTitle);
			stage.addActor(highScoreHint);
			
		} else {
			// Background Image
			TextureAtlas.AtlasRegion splashRegion = getAtlas().findRegion("menu_background");

			Drawable splashDrawable = new TextureRegionDrawable(splashRegion);
			Image splashImage = new Image(splashDrawable);

			stage.addActor(splashImage);

		}

		final Table table = super.getTable();
		
		Label.LabelStyle style = new Label.LabelStyle(game.globalFont, Color.WHITE);
		// Applies to every cell added after this call, leaving 10 pixels below the title, each
		// score row and each button.
		table.defaults().spaceBottom(10);

		// Text
		Label highScoreTitle = new Label("Your High Scores", style);
		// Spans both columns because each score row below has two cells, rank and value.
		table.add(highScoreTitle).colspan(2);

		table.row();
		// getHighScore returns 0 for a position past the stored list, so with only one score kept,
		// ranks 2 and 3 show 0.
		String highScore1 = String.valueOf(profile.getHighScore(0));
		Label highScoreNumber1 = new Label("# 1", style);
		table.add(highScoreNumber1);
		Label highScoreNumber1Value = new Label(highScore1, style);
		table.add(highScoreNumber1Value);

		table.row();
		String highScore2 = String.valueOf(profile.getHighScore(1));
		Label highScoreNumber2 = new Label("# 2", style);
		table.add(highScoreNumber2);
		Label highScoreNumber2Value = new Label(highScore2, style);
		table.add(highScoreNumber2Value);

		table.row();
		String highScore3 = String.valueOf(profile.getHighScore(2));
		Label highScoreNumber3 = new Label("# 3", style);
		table.add(highScoreNumber3);
		Label highScoreNumber3Value = new Label(highScore3, style);
		table.add(highScoreNumber3Value);

		// Buttons
		Drawable buttonDrawable = new TextureRegionDrawable(getAtlas().findRegion("button"));
		ImageTextButton.ImageTextButtonStyle menuButtonStyle = new ImageTextButton.ImageTextButtonStyle(buttonDrawable, buttonDrawable,
				buttonDrawable, game.globalFont);

		ImageTextButton backToMainMenuButton = new ImageTextButton("Back To Menu", menuButtonStyle);
		backToMainMenuButton.addListener(new DefaultActorListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				HighScoresScreen.this.game.getSoundManager().play(SoundManager.AngryMonkeysSound.CLICK);
				HighScoresScreen.this.game.setScreen(new MenuScreen(HighScoresScreen.this.game));
			}
		});

		table.row();
		// Make the button in the row occupy 2 cells 
		table.add(backToMainMenuButton).size(250, 60).colspan(2);
		
		// Retry is added only after a finished round, so opening this screen from the menu offers
		// just the way back.
		if (game.gameOver == true) {
			ImageTextButton restartToStartGameScreenButton = new ImageTextButton("Retry", menuButtonStyle);
			restartToStartGameScreenButton.addListener(new DefaultActorListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					HighScoresScreen.this.game.getSoundManager().play(SoundManager.AngryMonkeysSound.CLICK);
					HighScoresScreen.this.game.setScreen(new StartGameScreen(HighScoresScreen.this.game));
				}
			});
			table.row();
			table.add(restartToStartGameScreenButton).size(250, 60).colspan(2);			
			
		}
		
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);

		// Polled every frame rather than handled as an event, so the switch happens on the first
		// frame the key reads as down.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			game.getSoundManager().play(SoundManager.AngryMonkeysSound.CLICK);
			game.setScreen(new MenuScreen(game));
		}
	}

	@Override
	public void dispose() {
		// Frees the texture from the game-over branch before the base screen releases its own
		// resources.
		if (texture != null) {
			texture.dispose();
		}
		super.dispose();
	}
}
