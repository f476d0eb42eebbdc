/*
 * Shows the main menu: three stacked buttons that each play a click and switch to the game,
 * options or standings screen. It also holds an exit confirmation dialog that stays hidden until
 * the back key is pressed. show resets state shared with other screens: it clears the game-over
 * flag and sets the shared font to scale 0.2 and white, and the other screens then draw with that
 * font. The dialog's buttons and keys pass true or false to result, which either exits the app or
 * hides the dialog.
 */
package com.zendevex.angry_monkeys.screens;

import com.zendevex.angry_monkeys.AngryMonkeys;
import com.zendevex.angry_monkeys.services.SoundManager;
import com.zendevex.angry_monkeys.utils.DefaultActorListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

public class MenuScreen extends AbstractScreen {

	/**
	 * Built in show and only shown from render, so render relies on show having run first.
	 */
	private Dialog dialog;

	public MenuScreen(AngryMonkeys game) {
		super(game);
	}

	@Override
	public void show() {
		super.show();

		// Catch backkey
		Gdx.input.setCatchBackKey(true);

		Texture.setEnforcePotImages(false);

		TextureAtlas.AtlasRegion splashRegion = getAtlas().findRegion("menu_background");

		final Drawable splashDrawable = new TextureRegionDrawable(splashRegion);
		final Drawable buttonDrawable = new TextureRegionDrawable(getAtlas().findRegion("button"));

		Image splashImage = new Image(splashDrawable);

		stage.addActor(splashImage);

		// Clears the flag set when a round ends, so a later visit to the standings from this menu
		// shows the plain version without Retry.
		if (game.gameOver == true) {
			game.gameOver = false;
		}

		game.globalFont.setScale(0.2f);
		game.globalFont.setColor(Color.WHITE);

		ImageTextButton.ImageTextButtonStyle menuButtonStyle = new ImageTextButton.ImageTextButtonStyle(buttonDrawable,
				buttonDrawable, buttonDrawable, game.globalFont);
		
		Table table = super.getTable();
		table.row();
		
		ImageTextButton playButton = new ImageTextButton("Play", menuButtonStyle);
		playButton.addListener(new DefaultActorListener() {
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, pointer, button);
			MenuScreen.this.game.getSoundManager().play(SoundManager.AngryMonkeysSound.CLICK);
			MenuScreen.this.game.setScreen(new StartGameScreen(MenuScreen.this.game));
		}
		});
		// Only the Play cell gets an explicit size; uniform makes the other two cells match it,
		// and fill stretches their buttons to the cell.
		table.add(playButton).size(200, 70).uniform().spaceBottom(20);
		table.row();
		
		ImageTextButton optionsButton = new ImageTextButton("Options", menuButtonStyle);
		optionsButton.addListener(new DefaultActorListener() {
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, pointer, button);
			MenuScreen.this.game.getSoundManager().play(SoundManager.AngryMonkeysSound.CLICK);
			MenuScreen.this.game.setScreen(new OptionsScreen(MenuScreen.this.game));
		}
		});
		table.add(optionsButton).uniform().fill().spaceBottom(20);
		table.row();
		
		ImageTextButton highScoresButton = new ImageTextButton("Standings", menuButtonStyle);
		highScoresButton.addListener(new DefaultActorListener() {
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, pointer, button);
			MenuScreen.this.game.getSoundManager().play(SoundManager.AngryMonkeysSound.CLICK);
			MenuScreen.this.game.setScreen(new HighScoresScreen(MenuScreen.this.game));
		}
		});
		table.add(highScoresButton).uniform().fill();
		
		// Offer to exit the app if the user presses back
		final Label.LabelStyle style = new Label.LabelStyle(game.globalFont, Color.WHITE);

		Label title = new Label("Want to escape from fun?", style);
		// Set text word wrap so text can span several lines
		title.setWrap(true);
		title.setAlignment(Align.center);

		// result receives the value given with each button or key below: true exits the app, false
		// just hides the dialog.
		dialog = new Dialog("", getSkin(), "dialog") {
		@Override
		protected void result(Object object) {
			MenuScreen.this.game.getSoundManager().play(SoundManager.AngryMonkeysSound.CLICK);
			if (object.equals(true)) {
				Gdx.app.exit();
			} else {
				hide();
			}
		}
		};
		
		final Drawable dialogDrawable = new TextureRegionDrawable(getAtlas().findRegion("dialog"));
		dialog.setBackground(dialogDrawable);
		dialog.setHeight(100);
		dialog.padBottom(50);
		
		// The fixed width gives the wrapping label a line length, so the question breaks into
		// lines within 400 pixels.
		dialog.getContentTable().add(title).width(400).row();
		
		final ImageTextButton yesButton = new ImageTextButton("Yes", menuButtonStyle);
		dialog.button(yesButton, true);

		final ImageTextButton noButton = new ImageTextButton("No", menuButtonStyle);
		dialog.button(noButton, false);

		// Do the same as the two buttons above but does not display anything on the
		// screen
		dialog.key(Keys.ENTER, true).key(Keys.ESCAPE, false);

		// Lays the dialog out now, after its background, padding and content are set, so its size
		// is settled before the first show.
		dialog.invalidateHierarchy();
		dialog.invalidate();
		dialog.layout();

	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// Checked every frame; while the key reads as down, the dialog is shown on this screen's
		// stage.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			dialog.show(stage);
		}
	}
}
