/*
 * Wraps one int; CourseDetailActivity's handler reads selectedPeriodIndex instead.
 */
package com.velnorix.qinghe.ui.holder;

public final class ValueHolder {
    public int value;
    public ValueHolder(int value) {
        this.value = value;
    }
}
