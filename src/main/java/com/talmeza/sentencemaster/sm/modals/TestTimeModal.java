/*
 * Pairs a display label with a limit in seconds; both fields are public, so callers may change
 * them after construction.
 */
package com.talmeza.sentencemaster.sm.modals;

/**
 * A time limit choice of the timed test; timeInSec -1 means no limit.
 */
public class TestTimeModal {
    public String label;
    public int timeInSec;

    public TestTimeModal(String label, int timeInSec) {
        this.label = label;
        this.timeInSec = timeInSec;
    }
}
