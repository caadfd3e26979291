/*
 * Receives the outcome of a WeChat login from WeChatManager.onResp.
 */
package com.vellalio.wechat;

public interface ResultListener {
    /**
     * @param code    WeChat's errCode, 0 on success
     * @param codeStr the auth code
     */
    void onResult(int code, String codeStr);
}
