/*
 * Empty class with no fields; an instance carries nothing beyond its type.
 */
package com.velnorix.qinghe.ui.holder;

public final class CourseCompleteEvent {
}
