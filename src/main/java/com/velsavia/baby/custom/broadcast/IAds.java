/*
 * Supplies the image URL that BroadcastView loads for each ad page.
 */
package com.velsavia.baby.custom.broadcast;

public interface IAds {
    String getImgUrl();
}
