/*
 * Records a payment on a ticket: it stores the provider's trade number as the payment flow and
 * marks the ticket published, matching rows by the merchant's out trade number.
 */
package kd.occ.ocdbd.business.helper.ticket;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import kd.occ.ocbase.business.payhelper.PayTradeHelper;

public class TicketsInfoHelper {
    public static void updatePaymentFlowAndTicketPublishStatus(String outTradeNo, String tradeNo) throws SQLException {
        try (Connection conn = PayTradeHelper.getConnection();
             PreparedStatement ps = conn.prepareStatement("update t_ocdbd_ticketsinfo set fpaymentflow = ?, fpublishstatus = '1' where fouttradeno = ?")) {
            ps.setString(1, tradeNo);
            ps.setString(2, outTradeNo);
            // When no row matches, this is not an error and nothing changes.
            ps.executeUpdate();
        }
    }
}
