/*
 * Scene2D image actor that, on each act call, advances a position by a velocity and swaps its
 * drawable to the current frame of a looping six-frame animation. create builds the frame list
 * from an atlas, and the constructor wraps each frame in a drawable once. act runs movement before
 * animation, and the actor must already be on a stage because movement reads the stage width.
 */
package com.zendevex.angry_monkeys.screens.scene2d;

import com.zendevex.angry_monkeys.utils.VectorUtils;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class Monkey2D extends Image {
    private static final float MAX_SPEED = 100; // 100 units (pixels) per second
    private static final float MAX_ACCELERATION = 10;
    private static final float MAX_DECELERATION = 5;
    private static AtlasRegion idleRegion;

    private boolean lastKeyIsLeft = false;

    // 2D Movement vectors
    private final Vector2 position = new Vector2();
    private final Vector2 velocity = new Vector2();
    private final Vector2 acceleration = new Vector2();


    private float tiltAnimationStateTime;
    private final Animation tiltAnimation;
    /**
     * Keyed by the same region objects handed to tiltAnimation, so any key frame it returns finds
     * its prebuilt drawable and nothing is allocated per frame.
     */
    private Map<TextureRegion, Drawable> tiltAnimationDrawables;

    private Monkey2D(Array<AtlasRegion> tiltAnimationFrames) {
        // The first frame is shown until the first act call sets the animated drawable.
        super(tiltAnimationFrames.get(0));

        this.tiltAnimation = new Animation(0.2f, tiltAnimationFrames);

        // create drawables
        this.tiltAnimationDrawables = new HashMap<TextureRegion, Drawable>();
        for (AtlasRegion region : tiltAnimationFrames) {
            this.tiltAnimationDrawables.put(region, new TextureRegionDrawable(region));
        }
    }

    public static Monkey2D create(TextureAtlas textureAtlas) {
        Array<AtlasRegion> regions = new Array<AtlasRegion>();

        regions.add(textureAtlas.findRegion("01"));
        regions.add(textureAtlas.findRegion("02"));
        regions.add(textureAtlas.findRegion("03"));
        regions.add(textureAtlas.findRegion("04"));
        regions.add(textureAtlas.findRegion("05"));
        regions.add(textureAtlas.findRegion("06"));

        return new Monkey2D(regions);
    }

    public void setInitialPosition(float x, float y) {
        this.position.set(x, y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        moveMonkey(delta);
        animateMonkey(delta);
    }

    private void moveMonkey (float delta) {
        this.velocity.add(this.acceleration);
        VectorUtils.adjustByRange(this.velocity, -MAX_SPEED, MAX_SPEED);
        this.position.add(this.velocity.x * delta, this.velocity.y);
        // The bounds passed run from 0 to the stage width minus the actor width; when the call
        // returns true, horizontal velocity is dropped to zero.
        if (VectorUtils.adjustByRangeX(this.position, 0,
                getStage().getWidth() - getWidth())) {
            this.velocity.x = 0;
        }

        setX(this.position.x);
        setY(this.position.y);
    }

    public void animateMonkey(float delta) {
        // State time grows by delta on each call and the animation loops: at 0.2 s per frame, six
        // frames make a 1.2 s cycle, and a state time of 0.5 s gives 0.5 / 0.2 = 2.5, truncated to
        // the third frame.
        TextureRegion textureRegion = this.tiltAnimation.getKeyFrame(tiltAnimationStateTime += delta, true);
        Drawable drawing = this.tiltAnimationDrawables.get(textureRegion);

        setDrawable(drawing);
    }
}
