/*
 * Keeps a replaceable int array, a separately stored size and a fixed ten-element snapshot, and
 * reports a change when the two arrays differ over their common prefix.
 */
package com.zaltatro.framework.player.equalizer;

public class IntArrayTracker {

    /**
     * Allocated once with ten elements; no method here writes into it.
     */
    private final int[] snapshot;

    private int[] values;

    private int size;

    // Constructor

    public IntArrayTracker() {
        size = 0;
        values = new int[10];
        snapshot = new int[10];
    }

    // Private

    private boolean prefixEquals(int[] first, int[] second) {
        // Compares only up to the shorter length; for example, with values of length 3 only
        // indexes 0 to 2 are checked.
        int i = first.length < second.length ? first.length
            : second.length;
        // When the shorter length is zero, j equals it at once and the arrays count as equal.
        for (int j = 0;; j++) {
            if (j == i)
                return true;
            if (first[j] != second[j])
                break;
        }
        return false;

    }

    // Public

    public boolean hasChanged() {
        return (!prefixEquals(values, snapshot));
    }

    public int getSize() {
        return size;
    }

    public void setSize(int newSize) {
        size = newSize;
    }

    public int[] getValues() {
        return values;
    }

    /**
     * Stores the given reference without copying; a null here would make hasChanged throw when it
     * reads the length.
     */
    public void setValues(int[] newValues) {
        values = newValues;
    }
}
