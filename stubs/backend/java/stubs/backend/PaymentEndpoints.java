/*
 * STAND-IN endpoints of the backend stand-in: adding cash (user names, payment gateways, coupons,
 * crediting the wallet), and stand-ins for the two payment hosts the app names, which can't be
 * had: Paytm's checksum server (paytm/generate_checksum.php, Constants.PAYTM_CHECKSUM_URL) and
 * Cashfree's token API (cashfree/.../cftoken_order, Constants.CASHFREE_*TOKEN_URL).
 */
package stubs.backend;

import static stubs.backend.BackendState.row;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class PaymentEndpoints {

    static void register(BackendServer server) {
        BackendState state = server.state;
        // Names of the seeded players; the new player has not filled in a profile yet.
        state.first("users", "id", "1").putAll(row("first_name", "Ravi", "middle_name", "", "last_name", "Sharma"));
        state.first("users", "id", "2").putAll(row("first_name", "", "middle_name", "", "last_name", ""));
        // The app takes gateway "1" as Cashfree and "2" as Paytm.
        state.insert("payment_gateways", row("name", "Cashfree", "gateway_id", "CF-STANDIN-APP", "gateway_key", "cf-standin-secret",
                "gateway_type", "TEST", "status", "active", "deleted", "0")).put("id", "1");
        state.insert("payment_gateways", row("name", "Paytm", "gateway_id", "PAYTM-STANDIN-MID", "gateway_key", "",
                "gateway_type", "TEST", "status", "active", "deleted", "0")).put("id", "2");
        state.insert("coupons", row("coupon_code", "WELCOME10", "discount_type", "percent", "discount_val", "10",
                "maxprice", "100", "valid_from", "2020-01-01", "valid_to", "2099-12-31"));

        server.on("get_payment_gateway_details.php", p ->
                answer("status", "success", "payment_gateway_details", state.rows("payment_gateways")));
        server.on("check_coupon_code.php", p -> {
            List<Map<String, String>> coupons = state.where("coupons", "coupon_code", p.get("couponCode"));
            if (coupons.isEmpty()) {
                return answer("response", "false", "message", "Invalid coupon code");
            }
            return answer("response", "true", "message", "Coupon code applied", "coupon_details", coupons);
        });
        server.on("add_cash.php", p -> {
            Map<String, String> user = state.first("users", "id", p.get("user_id"));
            if (user == null) {
                return answer("status", "failure", "message", "No such user");
            }
            BigDecimal credit = number(p.get("amount")).add(number(p.get("couponAmount")));
            user.put("real_chips", number(user.get("real_chips")).add(credit).stripTrailingZeros().toPlainString());
            state.insert("cash_transactions", row("amount", p.get("amount"), "created_date", p.get("transactionDate"),
                    "chip_type", "real", "transaction_id", p.get("transactionId"), "payment_mode", p.get("paymentMode"),
                    "order_id", p.get("orderId"), "status", "success", "user_id", p.get("user_id")));
            return answer("status", "success", "message", "Cash added");
        });

        // Paytm's checksum server: a hash over the order's fields, sorted by name.
        server.on("generate_checksum.php", p -> answer("CHECKSUMHASH", sha256(new TreeMap<>(p).toString()),
                "ORDER_ID", p.get("ORDER_ID"), "payt_STATUS", "1"));
        // Cashfree's token API: the app posts {orderId, orderAmount, orderCurrency} as JSON.
        server.on("cftoken_order", p -> {
            // Cashfree's token API checks the x-client-id and x-client-secret headers and refuses
            // the order when they are wrong or missing. This stub reads no header at all, and it
            // gives a token even when the body holds none of the three fields, hashed from
            // "null|null|null".
            Map<String, String> order = jsonBody(p);
            return answer("status", "OK", "message", "Token generated",
                    "cftoken", sha256(order.get("orderId") + "|" + order.get("orderAmount") + "|" + order.get("orderCurrency")));
        });
    }

    private static Map<String, Object> answer(Object... keysAndValues) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            answer.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return answer;
    }

    private static BigDecimal number(String text) {
        return text == null || text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    /** BackendServer reads a body as form fields; a JSON body arrives as one field named by the whole text. */
    private static Map<String, String> jsonBody(Map<String, String> params) {
        for (String key : params.keySet()) {
            if (key.startsWith("{")) {
                return new Gson().fromJson(key, new TypeToken<Map<String, String>>() { }.getType());
            }
        }
        return new LinkedHashMap<>();
    }

    /**
     * The stub builds both tokens as a bare SHA-256 of the text, with no secret mixed in. Paytm's
     * checksum kit is different: it signs the sorted fields with the merchant key. So this
     * CHECKSUMHASH only has the right form and would not pass Paytm's own check.
     */
    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
