/*
 * Passed to state setters to choose between assigning and toggling.
 */
package com.talmeza.sentencemaster.sm.enums;

/**
 * How a state is changed: SET to a given value, or SWITCH to its opposite.
 */
public enum SET_STATE {
    SET, SWITCH
}
