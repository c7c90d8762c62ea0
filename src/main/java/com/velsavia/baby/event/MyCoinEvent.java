/*
 * Carries a coin id and an eId, both -1 unless a constructor or setter supplies them.
 */
package com.velsavia.baby.event;

public class MyCoinEvent {
    /**
     * Stays -1 when the no-argument constructor is used and no setter runs.
     */
    int coinId = -1;
    int eId = -1;

    public MyCoinEvent() {

    }

    public MyCoinEvent(int coinId) {
        this.coinId = coinId;
    }

    public MyCoinEvent(int coinId, int eId) {
        this.coinId = coinId;
        this.eId = eId;
    }

    public int geteId() {
        return eId;
    }

    public void seteId(int eId) {
        this.eId = eId;
    }

    public int getCoinId() {
        return coinId;
    }

    public void setCoinId(int coinId) {
        this.coinId = coinId;
    }
}
