/*
 * The map is a HashMap with Integer values, so get on a missing key returns null.
 */
package com.talmeza.sentencemaster.sm.interfaces;

import java.util.HashMap;

/**
 * A callback with a map of names to counts.
 */
public interface CustomListener5 {
    void takeAction(HashMap<String, Integer> map);
}
