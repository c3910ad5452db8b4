/*
 * Empty class with no fields; an instance carries nothing beyond its type.
 */
package com.velnorix.qinghe.ui.event;

public final class FinishEvent {

}
