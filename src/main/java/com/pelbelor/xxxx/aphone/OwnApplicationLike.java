package com.pelbelor.xxxx.aphone;

import zhl.common.oauth.OauthApplicationLike;

/**
 * The app's Application, named by the manifest.
 */
public class OwnApplicationLike extends OauthApplicationLike {
}
