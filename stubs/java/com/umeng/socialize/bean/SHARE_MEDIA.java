/*
 * Plain stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean), as sign-in, share and
 * analytics services are not rebuilt here: the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE
}
