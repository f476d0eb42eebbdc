/*
 * Runs one round of the game: bananas spawn at the top at random intervals and fall and spin each
 * frame. Simba loses a hit when a banana touches him, and each banana that leaves the bottom edge
 * counts as a miss. The miss count is the score; every 15 misses give back a hit, and each miss
 * shortens the spawn delay. When hits reach zero, the score goes to the profile, the count and
 * gameOver flag go to the game object, and the standings screen takes over.
 */
package com.zendevex.angry_monkeys.screens;

import com.zendevex.angry_monkeys.AngryMonkeys;
import com.zendevex.angry_monkeys.models.Profile;
import com.zendevex.angry_monkeys.screens.scene2d.Monkey2D;
import com.zendevex.angry_monkeys.screens.scene2d.Simba2D;
import com.zendevex.angry_monkeys.services.MusicManager;
import com.zendevex.angry_monkeys.services.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

public class StartGameScreen extends AbstractScreen {

	OrthographicCamera camera;
	SpriteBatch batch;

	Sound throwSound;

	Rectangle hunter;

	Array<Rectangle> bananas;
	private Array<Monkey2D> monkeys;
	private Simba2D simba2d;
	private final Array<TextureAtlas> atlases = new Array<TextureAtlas>();

	// remaining banana hits before the game is over
	int maxBananaHits = 3;
	/**
	 * Score of the round: bananas that fell past the bottom edge.
	 */
	int bananMisses = 0;
	/**
	 * Counts misses toward the next extra hit and restarts at 0 after reaching 15, so 30 misses
	 * grant two hits.
	 */
	int missHealthIncrement = 0;
	/**
	 * Both bounds are nanoseconds passed to MathUtils.random as low then high, so the spawn delay
	 * starts between 0.7 s and 0.8 s.
	 */
	int speedThrowMax = 700000000; 
	int speedThrowMin = 800000000;  
	private final int MONKEY_COUNT = 3;

	// time of the last banana spawn
	long lastDropTime;

	private final Profile profile;

	@Override
	protected boolean isGameScreen() {
		return true;
	}

	public StartGameScreen(AngryMonkeys game) {
		super(game);
		camera = new OrthographicCamera();
		// A 480 by 800 view with y pointing up; its matrix is used to draw the hit and miss
		// counters.
		camera.setToOrtho(false, 480, 800);

		bananas = new Array<Rectangle>();
		
		this.profile = game.getProfileManager().retrieveProfile();

	}

	@Override
	public void show() {
		super.show();

		game.gameOver = false;

		Texture.setEnforcePotImages(false);

		final TextureAtlas.AtlasRegion splashRegion = getAtlas().findRegion("background");

		final Drawable splashDrawable = new TextureRegionDrawable(splashRegion);
		final Actor splashImage = new Image(splashDrawable);

		game.getMusicManager().play(MusicManager.AngryMonkeysMusic.MUSIC);
		
		stage.addActor(splashImage);
		
		// Bananas
		final TextureAtlas.AtlasRegion bananaPointsRegion = getAtlas().findRegion("bananaPoints");

		final Drawable bananaPointsDrawable = new TextureRegionDrawable(bananaPointsRegion);
		final Image bananaPointsImage = new Image(bananaPointsDrawable);
		bananaPointsImage.setSize(40, 40);
		bananaPointsImage.setPosition(20, 750);
		stage.addActor(bananaPointsImage);
		
		// Hearts
		final TextureAtlas.AtlasRegion healthPointsRegion = getAtlas().findRegion("heartPoints");

		final Drawable healthPointsDrawable = new TextureRegionDrawable(healthPointsRegion);
		final Image healthImage = new Image(healthPointsDrawable);
		healthImage.setSize(40, 40);
		healthImage.setPosition(400, 750);
		stage.addActor(healthImage);
		// Monkeys		
		
		monkeys = new Array<Monkey2D>();

		for (int monkeyIndex = 0; monkeyIndex < MONKEY_COUNT; monkeyIndex++) {
			// Each monkey loads its own atlas instance; dispose frees them.
			atlases.add(new TextureAtlas(Gdx.files.internal("image-atlases/monkey.pack")));
			final Monkey2D monkey = Monkey2D.create(atlases.peek());
			monkeys.add(monkey);
			// Each monkey gets its own 120-pixel band: monkey 0 lands between x 0 and 120, monkey
			// 1 between 120 and 240, and monkey 2 between 240 and 360.
			final int xPosition = MathUtils.random(monkeyIndex * 120, (monkeyIndex + 1) * 120);
			final int yPosition = 620;
			monkey.setInitialPosition(xPosition, yPosition);
			monkey.setName("monkey");
			stage.addActor(monkey);

		}
		

		// Simba

		atlases.add(new TextureAtlas(
				Gdx.files.internal("image-atlases/simba.pack")));
		// peek returns the atlas just added, so each sprite is built from the atlas loaded for it.
		simba2d = Simba2D.create(atlases.peek());

		simba2d.setInitialPosition(stage.getWidth() / 2 - simba2d.getWidth() / 2, simba2d.getHeight());
		stage.addActor(simba2d);

		
		stage.getRoot().getColor().a = 0f; // Fade in the whole stage
		stage.getRoot().addAction(Actions.fadeIn(0.5f));

		// The first banana is thrown at once; this also sets lastDropTime, which render compares
		// against.
		spawnBanana();
	}

	/**
	 * Spawns a banana at a random position at the top of the screen.
	 */
	private void spawnBanana() {
		
		final TextureAtlas.AtlasRegion bananaRegion = getAtlas().findRegion("banana");

		final Drawable bananaDrawable = new TextureRegionDrawable(bananaRegion);

		game.getSoundManager().play(SoundManager.AngryMonkeysSound.THROW);
		
		Actor bananaImage = new Image(bananaDrawable);
		bananaImage.setHeight(36);
		bananaImage.setWidth(36);
		// An x of at most 444 keeps the 36-pixel banana within the 480-pixel width.
		bananaImage.setPosition(MathUtils.random(0, 444), 780);

		// the name is used to find the bananas in render
		bananaImage.setName("banana");

		stage.addActor(bananaImage);

		lastDropTime = TimeUtils.nanoTime();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();

		float deltaTime = Gdx.graphics.getDeltaTime();
		this.stage.act(deltaTime);

		final Array<Actor> actors = stage.getActors();
		for (Actor actor : actors) {
			// if it is a banana
			if (actor.getName() == "banana") {
			
				// Rotating about the middle of the 36 by 36 image makes the banana spin in place
				// while it falls 5 pixels per frame.
				actor.setOrigin(18, 18);
				actor.rotate(10f);
				actor.setPosition(actor.getX(), actor.getY() - 5);
			
				// Remove it when out of the screen
				if (actor.getY() + 32 < 0) {
					actor.remove();
					bananMisses +=1;
					missHealthIncrement += 1;
					// Each miss cuts 5 ms from the lower delay bound, down to 0; after 20 misses it
					// reaches 0.6 s, and random keeps working with reversed bounds.
					speedThrowMax = Math.max(0, speedThrowMax - 5000000);
					if (missHealthIncrement == 15) {
						missHealthIncrement = 0;
						maxBananaHits += 1;
					}
				}
							
				// A banana that overlaps Simba costs one hit and is removed from the stage, so
				// later frames do not count it again.
				if (simba2d.overlaps(actor)) {
					maxBananaHits -= 1;					
					game.getSoundManager().play(SoundManager.AngryMonkeysSound.HIT);
					Gdx.input.vibrate(300);
					actor.remove();
					
					if (maxBananaHits == 0) {
						// The score reaches the profile and the game object before the screen
						// switch, since the standings screen reads lastBananMisses and gameOver
						// when it is shown.
						profile.notifyScore(bananMisses);
							
						game.lastBananMisses = bananMisses;
						game.gameOver = true;
						
						game.setScreen(new HighScoresScreen(game));
	
			
					}

				}
			}			
		}
		stage.draw();
		
		// spawn a new banana after a random delay
		if (TimeUtils.nanoTime() - lastDropTime > MathUtils.random(speedThrowMax, speedThrowMin)) {
					spawnBanana();
		}

		
		// Draw remaining hits and misses
		stage.getSpriteBatch().setProjectionMatrix(camera.combined);
		stage.getSpriteBatch().begin();
		// Counts are drawn next to their icons: hits beside the heart at x 400 and misses beside
		// the banana icon at x 20.
		game.globalFont.draw(stage.getSpriteBatch(), String.valueOf(maxBananaHits), 450, 780);
		game.globalFont.draw(stage.getSpriteBatch(), String.valueOf(bananMisses), 60, 780);
		stage.getSpriteBatch().end();

		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			game.getSoundManager().play(SoundManager.AngryMonkeysSound.CLICK);
			game.setScreen(new MenuScreen(game));
		}		
	}


	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Each resource is freed only if it exists; the atlas loop frees every atlas loaded in
		// show.
		if (throwSound != null) {
			throwSound.dispose();
		}
		if (batch != null) {
			batch.dispose();
		}
		for (TextureAtlas atlas : atlases) {
			atlas.dispose();
		}
		super.dispose();
	}
}
