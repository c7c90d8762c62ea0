/*
 * Drag callback; returns whether the move from start to end happened.
 */
package com.velsavia.baby.component.information.view.channel;

public interface TouchInterface {

    boolean onMove(int startPosition, int endPosition);
}
