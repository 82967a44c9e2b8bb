/*
 * Maps a payment mode name, in any letter case, to its stored key; unknown names throw.
 */
package kd.occ.ocbase.common.enums;

public enum PaymentModeEnum {
    WECHATPAYMENT("1");

    private final String key;

    PaymentModeEnum(String key) {
        this.key = key;
    }

    public static String getKey(String name) {
        return valueOf(name.toUpperCase()).key;
    }
}
