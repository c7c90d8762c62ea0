/*
 * Carries a single boolean login flag given to its constructor.
 */
package com.velsavia.baby.event;

public class LoginEvent {
    public LoginEvent(boolean login) {
        this.login = login;
    }
    public boolean login;
}
