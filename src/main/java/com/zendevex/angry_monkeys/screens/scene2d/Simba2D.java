/*
 * Player-controlled Scene2D image actor that reads touch or the arrow keys on each act call, turns
 * them into horizontal acceleration, integrates velocity and position, and then picks a drawable.
 * Moving in either direction plays a looping nine-frame animation, while standing still shows a
 * separate idle region. Turning around flips every animation region and the idle region in place,
 * and lastKeyIsLeft records the current facing. overlaps tests collision against another actor
 * using a box adjusted around this one.
 */
package com.zendevex.angry_monkeys.screens.scene2d;

import com.zendevex.angry_monkeys.utils.VectorUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class Simba2D extends Image {
    final static String TAG = Simba2D.class.getSimpleName();
    private static final float MAX_SPEED = 240; // 240 units (pixels) per second
    private static final float MAX_ACCELERATION = 10;
    private static final float MAX_DECELERATION = 5;
    /**
     * Static, so every instance shares it and each create call overwrites it; flipDrawables
     * mutates it along with the animation frames.
     */
    private static AtlasRegion idleRegion;

    /**
     * True while the regions are flipped to face left; starting false means the frames begin
     * unflipped.
     */
    private boolean lastKeyIsLeft = false;

    // 2D Movement vectors
    private final Vector2 position = new Vector2();
    private final Vector2 velocity = new Vector2();
    private final Vector2 acceleration = new Vector2();


    private float tiltAnimationStateTime;
    private final Animation tiltAnimation;
    private Map<TextureRegion, Drawable> tiltAnimationDrawables;

    private Simba2D(Array<AtlasRegion> tiltAnimationFrames) {
        super(tiltAnimationFrames.get(0));

        // At 0.05 s per frame, nine frames give a 0.45 s loop.
        this.tiltAnimation = new Animation(0.05f, tiltAnimationFrames);

        // create drawables
        this.tiltAnimationDrawables = new HashMap<TextureRegion, Drawable>();
        for (AtlasRegion region : tiltAnimationFrames) {
            this.tiltAnimationDrawables.put(region, new TextureRegionDrawable(region));
        }
    }

    public static Simba2D create(TextureAtlas textureAtlas) {
        Array<AtlasRegion> regions = new Array<AtlasRegion>();

        // Region 01 stays out of the animation and is used only for the idle pose.
        idleRegion = textureAtlas.findRegion("01");

        regions.add(textureAtlas.findRegion("02"));
        regions.add(textureAtlas.findRegion("03"));
        regions.add(textureAtlas.findRegion("04"));
        regions.add(textureAtlas.findRegion("05"));
        regions.add(textureAtlas.findRegion("06"));
        regions.add(textureAtlas.findRegion("07"));
        regions.add(textureAtlas.findRegion("08"));
        regions.add(textureAtlas.findRegion("09"));
        regions.add(textureAtlas.findRegion("10"));

        return new Simba2D(regions);
    }

    public void setInitialPosition(float x, float y) {
        this.position.set(x, y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        moveSimba(delta);
        animateSimba(delta);
    }

    private void moveSimba (float delta) {
        boolean actorGoingLeft = false, actorGoingRight = false;

        // Touch wins over the keys. getX() is in screen pixels, so anything left of the screen's
        // middle steers left whatever the stage size.
        if (Gdx.input.isTouched()) {
            float touchPosition = Gdx.input.getX();

            if (touchPosition < Gdx.graphics.getWidth() / 2) {
                this.acceleration.x = -MAX_ACCELERATION;
                actorGoingLeft = true;
            } else {
                this.acceleration.x = MAX_ACCELERATION;
                actorGoingRight = true;
            }
        } else if (Gdx.input.isKeyPressed(Keys.LEFT)) {
            this.acceleration.x = -MAX_ACCELERATION;
            actorGoingLeft = true;
        } else if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
            this.acceleration.x = MAX_ACCELERATION;
            actorGoingRight = true;
        } else {
            // decelerates the Simba based on its current speed
            this.acceleration.x = 0;
        }

        // Flips only when the direction changes, so holding one direction flips once, and a frame
        // with no input leaves the facing as it was.
        if (this.lastKeyIsLeft && actorGoingRight) {
            flipDrawables();
            this.lastKeyIsLeft = false;
        } else if (!this.lastKeyIsLeft && actorGoingLeft) {
            flipDrawables();
            this.lastKeyIsLeft = true;
        }

        // With no input the acceleration is zero, so a deceleration of MAX_DECELERATION opposing
        // the current horizontal velocity is used instead.
        if (this.acceleration.len() == 0 && this.velocity.len() > 0) {
            if (this.velocity.x > 0) {
                this.acceleration.x = -MAX_DECELERATION;

                if (this.velocity.x - this.acceleration.x < 0) {
                    this.acceleration.x = -(this.acceleration.x - this.velocity.x);
                }
            } else if (this.velocity.x < 0){
                this.acceleration.x = MAX_DECELERATION;

                if (this.velocity.x + this.acceleration.x > 0) {
                    this.acceleration.x = this.acceleration.x - this.velocity.x;
                }
            }
        }

        // Acceleration is added once per act call without delta, so under input the velocity
        // changes by 10 per frame and reaches the 240 cap from rest after 24 frames, while the
        // position step does scale by delta.
        this.velocity.add(this.acceleration);
        VectorUtils.adjustByRange(this.velocity, -MAX_SPEED, MAX_SPEED);
        this.position.add(this.velocity.x * delta, this.velocity.y * delta);

        if (VectorUtils.adjustByRangeX(this.position, 0,
                getStage().getWidth() - getWidth())) {
            this.velocity.x = 0;
        }

        setX(this.position.x);
        setY(this.position.y);
    }

    /**
     * TextureRegion.flip changes the regions themselves, so the drawables in the map, which wrap
     * those same regions, draw mirrored without being rebuilt.
     */
    private void flipDrawables() {
        for (Map.Entry<TextureRegion, Drawable> entry : tiltAnimationDrawables.entrySet()) {
            entry.getKey().flip(true, false);
        }

        idleRegion.flip(true, false);
    }

    private void animateSimba(float delta) {
        Drawable drawing;

        if (this.velocity.x < 0) {
            TextureRegion textureRegion = this.tiltAnimation.getKeyFrame(this.tiltAnimationStateTime += delta, true);
            drawing = this.tiltAnimationDrawables.get(textureRegion);
        } else if (this.velocity.x > 0) {
            TextureRegion textureRegion = this.tiltAnimation.getKeyFrame(this.tiltAnimationStateTime += delta, true);
            drawing = this.tiltAnimationDrawables.get(textureRegion);
        } else {
            // Resetting state time makes the walk start from its first frame the next time the
            // actor moves.
            this.tiltAnimationStateTime = 0;
            this.tiltAnimation.getKeyFrame(this.tiltAnimationStateTime, true);

            // A new drawable wrapping the idle region is allocated on every act call while the
            // actor is stopped.
            drawing = new TextureRegionDrawable(idleRegion);
        }

        setDrawable(drawing);
    }

    /**
     * Narrows this actor's box by 20 on the left and right and shifts it 20 down, then does a
     * strict axis-aligned test against r's unadjusted bounds, so edges that only touch don't
     * count. For a width of 100 at x = 0, the span tested is 20 to 80.
     */
    public boolean overlaps(Actor r) {
        return position.x + 20 < r.getX() + r.getWidth() && position.x
                + getWidth() - 20 > r.getX() && position.y - 20 < r.getY()
                + r.getHeight() && position.y + getHeight() - 20 > r.getY();
    }
}
