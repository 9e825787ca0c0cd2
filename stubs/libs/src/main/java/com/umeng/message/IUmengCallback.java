// Stand-in for Umeng push (host SDK, not rebuilt): told how turning push on or off ended.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String msg);
}
