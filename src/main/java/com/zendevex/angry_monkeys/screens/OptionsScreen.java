/*
 * Builds a menu of three buttons that switch sound effects and music on or off and lead back to
 * the main menu. Each toggle flips the flag on the manager the game shares, then rewrites its own
 * label from the manager's new state. Nothing is stored here. The hardware back key has the same
 * effect as the back button.
 */
package com.zendevex.angry_monkeys.screens;

import com.zendevex.angry_monkeys.AngryMonkeys;
import com.zendevex.angry_monkeys.services.MusicManager;
import com.zendevex.angry_monkeys.services.SoundManager;
import com.zendevex.angry_monkeys.utils.DefaultActorListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class OptionsScreen extends AbstractScreen {

	public OptionsScreen(AngryMonkeys game) {
		super(game);
	}

	@Override
	public void show() {
		super.show();

		// Added before getTable is first called, so the background sits under the button table.
		stage.addActor(new Image(new TextureRegionDrawable(getAtlas().findRegion("menu_background"))));

		final Drawable buttonDrawable = new TextureRegionDrawable(getAtlas().findRegion("button"));
		// One drawable serves the up, down and checked states, so a pressed button looks the same
		// as an idle one.
		ImageTextButton.ImageTextButtonStyle menuButtonStyle = new ImageTextButton.ImageTextButtonStyle(buttonDrawable,
				buttonDrawable, buttonDrawable, game.globalFont);

		Table table = super.getTable();
		// Every cell is 250 x 70 with 20 units of space below it.
		table.defaults().size(250, 70).spaceBottom(20);

		final SoundManager soundManager = game.getSoundManager();
		final ImageTextButton soundButton = new ImageTextButton(onOff("Sound", soundManager.isEnabled()), menuButtonStyle);
		soundButton.addListener(new DefaultActorListener() {
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, pointer, button);
			// The flag flips before the click plays, so a tap that turns sound on is heard and a
			// tap that turns it off is silent.
			soundManager.setEnabled(!soundManager.isEnabled());
			soundManager.play(SoundManager.AngryMonkeysSound.CLICK);
			soundButton.setText(onOff("Sound", soundManager.isEnabled()));
		}
		});
		table.add(soundButton);
		table.row();

		final MusicManager musicManager = game.getMusicManager();
		final ImageTextButton musicButton = new ImageTextButton(onOff("Music", musicManager.isEnabled()), menuButtonStyle);
		musicButton.addListener(new DefaultActorListener() {
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, pointer, button);
			// The click plays before the music flag changes. After a switch to on, play starts the
			// track. After a switch to off, the disabled manager returns at once.
			soundManager.play(SoundManager.AngryMonkeysSound.CLICK);
			musicManager.setEnabled(!musicManager.isEnabled());
			musicManager.play(MusicManager.AngryMonkeysMusic.MUSIC);
			musicButton.setText(onOff("Music", musicManager.isEnabled()));
		}
		});
		table.add(musicButton);
		table.row();

		ImageTextButton backButton = new ImageTextButton("Back To Menu", menuButtonStyle);
		backButton.addListener(new DefaultActorListener() {
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, pointer, button);
			OptionsScreen.this.game.getSoundManager().play(SoundManager.AngryMonkeysSound.CLICK);
			OptionsScreen.this.game.setScreen(new MenuScreen(OptionsScreen.this.game));
		}
		});
		table.add(backButton);
	}

	private String onOff(String name, boolean on) {
		return name + (on ? ": On" : ": Off");
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// The key is polled each frame rather than handled as an event. While it is held, a click
		// plays and a fresh menu screen replaces this one.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			game.getSoundManager().play(SoundManager.AngryMonkeysSound.CLICK);
			game.setScreen(new MenuScreen(game));
		}
	}
}
