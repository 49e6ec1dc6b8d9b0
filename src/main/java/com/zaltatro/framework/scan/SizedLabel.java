/*
 * A plain pair of a count and a label, with no behavior.
 */
package com.zaltatro.framework.scan;

class SizedLabel {
    int count;
    String label;

    SizedLabel(int cnt, String lbl) {
        this.count = cnt;
        this.label = lbl;
    }
}
