/*
 * Starts the music and shows the logo through a timed fade on a white background with two small
 * credit lines, then switches to the menu screen by itself.
 */
package com.zendevex.angry_monkeys.screens;

import com.zendevex.angry_monkeys.AngryMonkeys;
import com.zendevex.angry_monkeys.services.MusicManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SplashScreen extends AbstractScreen {
	private Image splashImage;

	public SplashScreen(AngryMonkeys game) {
		super(game);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor( 1f, 1f, 1f, 1f );
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();

		// Font with scalefactor
		stage.getSpriteBatch().begin();
		game.globalFont.setScale(0.1f);
		game.globalFont.draw(stage.getSpriteBatch(), "www.examplegames.example", 200, 50);
		game.globalFont.draw(stage.getSpriteBatch(), "Copyright \u00a9 2014 Example Games Inc.", 170, 30);
		stage.getSpriteBatch().end();
		game.globalFont.setScale(0.2f);
	}

	@Override
	public void show() {
		super.show();

		game.getMusicManager().play(MusicManager.AngryMonkeysMusic.MUSIC);

		TextureAtlas.AtlasRegion splashRegion = getAtlas().findRegion("logo");
		Drawable splashDrawable = new TextureRegionDrawable(splashRegion);

		splashImage = new Image(splashDrawable);
		splashImage.setFillParent(false);
		splashImage.setPosition(70, 360);

		// Starts fully transparent so the first fade-in begins from invisible.
		splashImage.getColor().a = 0f;
		
		// Fade in, wait, fade out, then move to the Menu Screen
		splashImage.addAction(Actions.sequence(Actions.fadeIn(0.75f), Actions.delay(1.75f), Actions.fadeOut(0.75f), new Action() {

			@Override
			public boolean act(float delta) {
				SplashScreen.this.game.setScreen(new MenuScreen(SplashScreen.this.game));

				// Returning true marks the action as finished, so the sequence ends after the
				// screen switch.
				return true;
			}

		}));

		// Can only render Actor with stage added
		stage.addActor(splashImage);
	}
}
