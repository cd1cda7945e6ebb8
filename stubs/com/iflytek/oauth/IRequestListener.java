// Stand-in for the iFlytek oauth SDK's request callback (the SDK is not served here), as
// AJTeachLoginActivity implements it.
package com.iflytek.oauth;

public interface IRequestListener {
    void onResponse(String response);

    void onError(String error);
}
