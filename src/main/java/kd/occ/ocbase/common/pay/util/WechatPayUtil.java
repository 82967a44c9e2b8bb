/*
 * Builds a signing config from a pay config map and checks a notification's signature through the
 * WeChat Pay SDK.
 */
package kd.occ.ocbase.common.pay.util;

import com.github.wxpay.sdk.WXPayConstants.SignType;
import com.github.wxpay.sdk.WXPayUtil;

import java.util.Map;

import kd.occ.ocbase.common.pay.config.WechatPayConfig;

public class WechatPayUtil {
    public WechatPayConfig getWechatPayConfig(Map<String, String> payConfig, Boolean hmacSha256) {
        // A null hmacSha256 throws on unboxing, false picks MD5, and a map without "key" gives a
        // config whose key is null.
        return new WechatPayConfig(payConfig.get("key"), hmacSha256 ? SignType.HMACSHA256 : SignType.MD5);
    }

    public boolean isResponseSignatureValid(WechatPayConfig config, Map<String, String> reqData) throws Exception {
        return WXPayUtil.isSignatureValid(reqData, config.key, config.signType);
    }
}
