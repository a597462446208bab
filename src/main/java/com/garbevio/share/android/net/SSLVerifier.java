package com.garbevio.share.android.net;

/**
 * 用户处理证书验证的接口
 */
public interface SSLVerifier {
}
