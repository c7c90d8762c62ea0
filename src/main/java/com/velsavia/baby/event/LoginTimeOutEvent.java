/*
 * Holds no data; only the event's type tells listeners anything.
 */
package com.velsavia.baby.event;

public class LoginTimeOutEvent {
}
