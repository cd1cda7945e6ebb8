// Stand-in for UMeng share's platform enum (the UMeng SDK is not served here): the platforms the
// tree names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    DINGTALK
}
