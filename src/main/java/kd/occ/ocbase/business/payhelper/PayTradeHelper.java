/*
 * Reads a store's payment key from the database and supplies the JDBC connection that other
 * helpers share. Every call opens and closes its own connection through getConnection, which reads
 * the URL property anew each time, so the property must be set before the calls it should affect.
 */
package kd.occ.ocbase.business.payhelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class PayTradeHelper {
    public static Map<String, String> setPayConfig(String payModeKey, long storeId) throws SQLException {
        Map<String, String> payConfig = new HashMap<>();
        try (Connection conn = getConnection();
             PreparedStatement ps = conn.prepareStatement("select fkey from t_ocbase_payconfig where fstoreid = ? and fpaymode = ?")) {
            ps.setLong(1, storeId);
            ps.setString(2, payModeKey);
            ResultSet rs = ps.executeQuery();
            // Only the first matching row is used; with no match the map comes back empty, so a
            // later get("key") yields null.
            if (rs.next()) {
                payConfig.put("key", rs.getString(1));
            }
        }
        return payConfig;
    }

    public static Connection getConnection() throws SQLException {
        // The occ.jdbc.url system property overrides the default file database, and H2 runs
        // schema.sql on each connect.
        return DriverManager.getConnection(System.getProperty("occ.jdbc.url", "jdbc:h2:./occ;INIT=RUNSCRIPT FROM 'classpath:schema.sql'"));
    }
}
