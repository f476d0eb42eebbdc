package com.zendevex.angry_monkeys.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Claims every touch down, so that scene2d sends the touch up to the screens' overrides.
 */
public class DefaultActorListener extends InputListener {
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning false would make scene2d drop the rest of this touch, and touchUp would never
        // arrive.
        return true;
    }
}
