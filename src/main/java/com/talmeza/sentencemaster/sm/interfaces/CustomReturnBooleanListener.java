/*
 * CustomLearningPlanModel.checkActive reports through this and always passes true in its base
 * form.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Returns a boolean.
 */
public interface CustomReturnBooleanListener {
    void actionReturnBoo(boolean value);
}
