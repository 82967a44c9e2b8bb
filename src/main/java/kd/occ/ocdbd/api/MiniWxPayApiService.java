/*
 * Handles a WeChat mini-program payment notification. The store ID comes from device_info and
 * selects that store's WeChat payment config, which is used to verify the notification's
 * signature. When both status codes are SUCCESS, the payment flow and ticket publish status are
 * updated for the order. Every path after the store check builds an XML reply that is wrapped in a
 * successful ApiResult.
 */
package kd.occ.ocdbd.api;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.occ.ocbase.business.payhelper.PayTradeHelper;
import kd.occ.ocbase.common.enums.PaymentModeEnum;
import kd.occ.ocbase.common.pay.config.WechatPayConfig;
import kd.occ.ocbase.common.pay.util.WechatPayUtil;
import kd.occ.ocdbd.business.helper.ticket.TicketsInfoHelper;

public class MiniWxPayApiService extends WechatPayUtil implements IBillWebApiPlugin {
    protected static Log logger = LogFactory.getLog(MiniWxPayApiService.class);

    @Override
    public ApiResult doCustomService(Map<String, Object> params) {
        String resXml = "";
        //接口结果返回
        try {
            logger.error("小程序支付通知是：" + JSON.toJSONString(params));
            Object deviceInfo = params.get("device_info");
            // A missing device_info is the only case that returns a failed ApiResult instead of an
            // XML reply.
            if (deviceInfo == null) {
                return ApiResult.fail(ResManager.loadKDString("获取门店信息失败。", "MiniWxPayApiService_0", "occ-ocdbd-webapi"));
            }
            //门店信息
            String storeStr = String.valueOf(params.get("device_info"));
            // A non-numeric device_info throws NumberFormatException here, which the catch below
            // turns into the exception FAIL reply.
            long storeId = Long.parseLong(storeStr);
            logger.error("门店主键是：" + storeId);
            Map<String, String> payConfig = PayTradeHelper.setPayConfig(PaymentModeEnum.getKey("wechatpayment"), storeId);

            Map<String, String> reqData = new HashMap<>(35);
            for (Map.Entry<String, Object> m : params.entrySet()) {
                // The signature check takes string values; a null value becomes the text "null".
                reqData.put(m.getKey(), String.valueOf(m.getValue()));
            }

            WechatPayConfig wechatPayConfig = getWechatPayConfig(payConfig, Boolean.FALSE);
            boolean signValid = isResponseSignatureValid(wechatPayConfig, reqData);
            logger.error("校验签名：" + signValid);
            // The status fields are read only after the signature check passes.
            if (signValid) {
                String returnCode = String.valueOf(params.get("return_code"));
                String resultCode = String.valueOf(params.get("result_code"));
                String outTradeNo = String.valueOf(params.get("out_trade_no"));
                String tradeNo = String.valueOf(params.get("transaction_id"));
                //支付通知（成功）
                if ("SUCCESS".equals(returnCode) && "SUCCESS".equals(resultCode)) {
                    TicketsInfoHelper.updatePaymentFlowAndTicketPublishStatus(outTradeNo, tradeNo);
                    logger.error("小程序支付回调成功订单号:{" + outTradeNo + "交易参考号:" + tradeNo + "}");
                    resXml = "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg></xml> ";
                } else {
                    logger.error("支付失败,错误信息:{" + params.get("err_code") + "}");
                    resXml = "<xml><return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[" + params.get("err_code") + "]]></return_msg></xml> ";
                }
            } else {
                logger.error("通知签名验证失败。");
                resXml = "<xml><return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[通知签名验证失败]]></return_msg></xml> ";
            }
        } catch (Exception e) {
            logger.error("小程序支付回调通知失败", e);
            resXml = "<xml><return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[回调通知异常]]></return_msg></xml> ";
        }
        Map<String, Object> resultMap = new HashMap<String, Object>();
        // The caller receives the XML under the key resXml, even for FAIL replies.
        resultMap.put("resXml", resXml);
        return ApiResult.success(resultMap);
    }

}
