/*
 * Draws random ints from an inclusive range and random booleans, creating a new Random each call.
 */
package com.talmeza.sentencemaster.sm.utils;

import java.util.Random;

public class RandomUtils {

    public static int randInt(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    public static boolean randBoolean() {
        return new Random().nextBoolean();
    }

}
