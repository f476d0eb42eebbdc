package com.zendevex.angry_monkeys.screens;

import com.zendevex.angry_monkeys.AngryMonkeys;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public abstract class AbstractScreen implements Screen {
	// Every screen lays out a portrait 480 x 800 world.
	private static final int GAME_VIEWPORT_WIDTH = 480, GAME_VIEWPORT_HEIGHT = 800;

	protected final AngryMonkeys game;
	protected final Stage stage;

	private Skin skin;
	private Table table;

	public AbstractScreen(AngryMonkeys game) {
		this.game = game;
		// The third argument keeps the 480 x 800 aspect ratio instead of stretching it to the
		// window.
		this.stage = new Stage(GAME_VIEWPORT_WIDTH, GAME_VIEWPORT_HEIGHT, true);
	}

	protected boolean isGameScreen() {
		return false;
	}

	/**
	 * The main atlas is the one the skin loads beside its JSON file.
	 */
	protected TextureAtlas getAtlas() {
		return getSkin().getAtlas();
	}

	protected Skin getSkin() {
		if (skin == null) {
			// The skin loads on first use, so dispose frees it only if some call asked for it.
			skin = new Skin(Gdx.files.internal("skin/uiskin.json"));
		}
		return skin;
	}

	/**
	 * A table filling the stage, added on top of what the screen added before asking for it.
	 */
	protected Table getTable() {
		if (table == null) {
			table = new Table();
			table.setFillParent(true);
			stage.addActor(table);
		}
		return table;
	}

	@Override
	public void show() {
		// Each shown screen takes over input; the tests capture the processor set here to tap
		// buttons.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// The window size is ignored, and the same world is always mapped onto the window.
		stage.setViewport(GAME_VIEWPORT_WIDTH, GAME_VIEWPORT_HEIGHT, true);
	}

	@Override
	public void hide() {
		// Screens go on drawing in the frame they call setScreen, so disposal waits for the next one.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// This runs on a later frame, after the screen that called setScreen has finished
				// drawing.
				dispose();
			}
		});
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
		if (skin != null) {
			skin.dispose();
		}
	}
}
