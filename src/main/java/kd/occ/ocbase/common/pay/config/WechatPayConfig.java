/*
 * Holds, in final fields, a signing key together with the signature algorithm used for WeChat Pay
 * messages.
 */
package kd.occ.ocbase.common.pay.config;

import com.github.wxpay.sdk.WXPayConstants.SignType;

public class WechatPayConfig {
    public final String key;
    public final SignType signType;

    public WechatPayConfig(String key, SignType signType) {
        this.key = key;
        this.signType = signType;
    }
}
