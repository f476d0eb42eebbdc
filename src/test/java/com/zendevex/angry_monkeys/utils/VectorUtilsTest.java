/*
 * Checks that adjustByRangeX clamps only x, and returns true only when clamping changed it.
 */
package com.zendevex.angry_monkeys.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

public class VectorUtilsTest {

    @Test
    public void adjustByRangeXAnswersWhetherItMovedX() {
        Vector2 inside = new Vector2(100, -50);
        assertFalse(VectorUtils.adjustByRangeX(inside, 0, 420));
        // y at -50 lies outside the range but is left unchanged.
        assertEquals(new Vector2(100, -50), inside);

        Vector2 past = new Vector2(-3, -50);
        assertTrue(VectorUtils.adjustByRangeX(past, 0, 420));
        assertEquals(new Vector2(0, -50), past);
    }
}
