/*
 * Tests the WeChat Pay notification service against an in-memory H2 database. The reply method
 * seeds a store key and an unpaid ticket, then signs a notification with the given key and runs
 * the service. It returns the success flag, the reply XML and the ticket state joined into one
 * string for the regex checks.
 */
package kd.occ.ocdbd.api;

import static org.junit.Assert.*;

import com.github.wxpay.sdk.WXPayUtil;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.api.ApiResult;
import kd.occ.ocbase.business.payhelper.PayTradeHelper;
import org.junit.Test;

public class MiniWxPayApiServiceTest {
    private String reply(String key, String resultCode) throws Exception {
        System.setProperty("occ.jdbc.url", "jdbc:h2:mem:t;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
        Statement db = PayTradeHelper.getConnection().createStatement();
        // The merge resets the ticket to unpaid on each call, and device_info 7 below names the
        // store seeded here.
        db.execute("insert into t_ocbase_payconfig values (7, '1', 'k7'); merge into t_ocdbd_ticketsinfo values ('T1', 'O1', null, '0')");
        Map<String, String> n = new HashMap<>();
        n.put("device_info", "7");
        n.put("return_code", "SUCCESS");
        n.put("result_code", resultCode);
        n.put("err_code", "NOTENOUGH");
        n.put("out_trade_no", "O1");
        n.put("transaction_id", "W9");
        // The signature covers every field put above; this SDK overload signs with MD5.
        n.put("sign", WXPayUtil.generateSignature(n, key));
        ApiResult result = new MiniWxPayApiService().doCustomService(new HashMap<>(n));
        ResultSet rs = db.executeQuery("select concat(fpaymentflow, fpublishstatus) from t_ocdbd_ticketsinfo");
        rs.next();
        // H2's concat skips nulls, so an untouched ticket reads "0" and a paid one "W9" plus "1",
        // that is "W91".
        return result.success + "" + ((Map<?, ?>) result.data).get("resXml") + rs.getString(1);
    }

    @Test
    public void signedPaidNotificationPublishesTicket() throws Exception {
        assertTrue(reply("k7", "SUCCESS").matches("true.*SUCCESS.*OK.*W91"));
    }

    @Test
    public void badSignatureOrFailedPaymentPublishesNothing() throws Exception {
        // Both rejections still report success true; only the FAIL reply and the unchanged status
        // 0 show them.
        assertTrue(reply("wrong", "SUCCESS").matches("true.*FAIL.*通知签名验证失败.*0"));
        assertTrue(reply("k7", "FAIL").matches("true.*FAIL.*NOTENOUGH.*0"));
    }

    @Test
    public void missingStoreFails() {
        ApiResult result = new MiniWxPayApiService().doCustomService(new HashMap<>());
        assertFalse(result.success);
        assertEquals("获取门店信息失败。", result.message);
    }
}
