/*
 * Wraps one int in a public field that can change after construction.
 */
package com.velnorix.qinghe.ui.holder;

public final class PositionHolder {
    public int value;
    public PositionHolder(int value) {
        this.value = value;
    }
}
