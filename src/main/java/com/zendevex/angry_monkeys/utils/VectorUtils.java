package com.zendevex.angry_monkeys.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class VectorUtils {

    /**
     * Only static helpers; no instances.
     */
    private VectorUtils() {
    }

    /**
     * Keeps both parts of the vector inside [min, max].
     */
    public static void adjustByRange(Vector2 vector, float min, float max) {
        vector.x = MathUtils.clamp(vector.x, min, max);
        vector.y = MathUtils.clamp(vector.y, min, max);
    }

    /**
     * Keeps x inside [min, max] and answers whether it had to move it.
     */
    public static boolean adjustByRangeX(Vector2 vector, float min, float max) {
        float x = MathUtils.clamp(vector.x, min, max);
        // An exact comparison is enough, because clamp returns x unchanged when it is already
        // inside; e.g. -3 in [0, 420] becomes 0 and the method answers true.
        boolean moved = x != vector.x;
        vector.x = x;
        return moved;
    }
}
