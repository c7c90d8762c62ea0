/*
 * Carries one int id, 0 until a caller assigns the public field.
 */
package com.velsavia.baby.event;

public class TrialShareReceiveEvent {
    public int id;//对应id的试用申请
}
