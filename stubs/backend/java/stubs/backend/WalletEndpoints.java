/*
 * STAND-IN endpoints of the backend stand-in: the wallet (reward points, withdrawals, game and
 * cash transactions). Amounts asked for are whole rupees; balances are kept as strings in the
 * users row (with decimals once a table's point value moved them). The game transactions of
 * play are written by the game stand-in (stubs/game Ledger).
 */
package stubs.backend;

import static stubs.backend.BackendState.row;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WalletEndpoints {

    static void register(BackendServer server) {
        BackendState state = server.state;
        state.insert("withdrawals", row("user_id", "1", "transaction_id", "WD1001", "requested_amount", "200",
                "created_on", "2026-11-20 09:30:00", "updated_on", "2026-11-21 10:00:00", "status", "Approved"));
        state.insert("withdrawals", row("user_id", "1", "transaction_id", "WD1002", "requested_amount", "150",
                "created_on", "2026-12-03 16:45:00", "updated_on", "2026-12-03 16:45:00", "status", "Pending"));
        state.insert("game_transactions", row("name", "rummyfan", "game_transaction_id", "GT5001", "game_type", "Point Rummy",
                "table_id", "12", "table_name", "Point 2 Player", "round_no", "1", "status", "Won", "amount", "80",
                "transaction_date", "2026-12-01 20:10:00", "record_status", "1"));
        state.insert("game_transactions", row("name", "rummyfan", "game_transaction_id", "GT5002", "game_type", "Pool Rummy",
                "table_id", "7", "table_name", "Pool 101", "round_no", "3", "status", "Lost", "amount", "40",
                "transaction_date", "2026-12-02 21:05:00", "record_status", "1"));
        state.insert("cash_transactions", row("user_id", "1", "amount", "500", "created_date", "2026-11-15 12:00:00",
                "chip_type", "real", "transaction_id", "TXN7001", "payment_mode", "Paytm", "order_id", "ORD7001", "status", "TXN_SUCCESS"));
        state.insert("cash_transactions", row("user_id", "1", "amount", "1000", "created_date", "2026-11-28 18:20:00",
                "chip_type", "real", "transaction_id", "TXN7002", "payment_mode", "Cashfree", "order_id", "ORD7002", "status", "SUCCESS"));

        server.on("get_user.php", p -> {
            Map<String, String> user = state.first("users", "id", p.get("user_id"));
            List<Map<String, String>> details = new ArrayList<>();
            if (user != null) {
                details.add(row("id", user.get("id"), "username", user.get("username"),
                        "first_name", user.getOrDefault("first_name", ""), "middle_name", user.getOrDefault("middle_name", ""),
                        "last_name", user.getOrDefault("last_name", ""), "email", user.get("email"), "mobile", user.get("mobile"),
                        "rewardPoints", user.get("reward_points")));
            }
            return answer("status", user == null ? "failure" : "success", "user_details", details);
        });

        // Points become real chips, one for one.
        server.on("redeem_points.php", p -> {
            Map<String, String> user = state.first("users", "id", p.get("user_id"));
            int amount = amount(p.get("amount"));
            if (user == null || amount <= 0 || amount > amount(user.get("reward_points"))) {
                return answer("status", "failure");
            }
            add(user, "reward_points", -amount);
            add(user, "real_chips", amount);
            return answer("status", "success");
        });

        server.on("get_withdrawal_amount.php", p -> {
            Map<String, String> user = state.first("users", "id", p.get("userId"));
            return answer("withdrawal_amount", user == null ? "0" : user.get("real_chips"));
        });

        // A request takes the amount off the balance at once and waits as "Pending".
        server.on("add_withdraw_details.php", p -> {
            Map<String, String> user = state.first("users", "id", p.get("user_id"));
            int amount = amount(p.get("amount"));
            if (user == null || amount <= 0 || chips(user, "real_chips").compareTo(BigDecimal.valueOf(amount)) < 0) {
                return answer("status", "failure");
            }
            add(user, "real_chips", -amount);
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            Map<String, String> withdrawal = state.insert("withdrawals", row("user_id", user.get("id"),
                    "requested_amount", String.valueOf(amount), "created_on", now, "updated_on", now, "status", "Pending"));
            withdrawal.put("transaction_id", "WD" + withdrawal.get("id"));
            return answer("status", "success");
        });

        server.on("get_user_withdrawal_details.php", p ->
                answer("status", "success", "withdrawal_details", state.where("withdrawals", "user_id", p.get("user_id"))));

        // fromDate and toDate (yyyy-MM-dd) both count.
        server.on("filter_user_withdrawal_details.php", p -> {
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> withdrawal : state.where("withdrawals", "user_id", p.get("user_id"))) {
                String day = withdrawal.get("created_on").substring(0, 10);
                if (p.get("fromDate") != null && p.get("toDate") != null
                        && day.compareTo(p.get("fromDate")) >= 0 && day.compareTo(p.get("toDate")) <= 0) {
                    found.add(withdrawal);
                }
            }
            return answer("status", found.isEmpty() ? "failure" : "success", "withdrawal_details", found);
        });

        // Only a pending request of the user can be taken back; its amount returns to the balance.
        server.on("flow_back_withdrawal_amount.php", p -> {
            Map<String, String> user = state.first("users", "id", p.get("user_id"));
            Map<String, String> withdrawal = state.first("withdrawals", "transaction_id", p.get("transactionId"));
            if (user == null || withdrawal == null || !user.get("id").equals(withdrawal.get("user_id"))
                    || !"Pending".equals(withdrawal.get("status"))) {
                return answer("status", "failure");
            }
            add(user, "real_chips", amount(withdrawal.get("requested_amount")));
            withdrawal.put("status", "Reversed");
            withdrawal.put("updated_on", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return answer("status", "success");
        });

        server.on("get_transaction_list.php", p ->
                page(state.where("game_transactions", "name", p.get("name")), p.get("page"), "game_transaction_details"));

        server.on("get_cash_transaction.php", p ->
                page(state.where("cash_transactions", "user_id", p.get("user_id")), p.get("page"), "cash_transaction_details"));
    }

    /** One page of the rows (AccountEndpoints.PAGE_SIZE a page) with the total count. */
    static Map<String, Object> page(List<Map<String, String>> rows, String page, String listName) {
        List<Map<String, String>> shown = AccountEndpoints.page(rows, page);
        return answer("status", shown.isEmpty() ? "failure" : "success", "total_record", String.valueOf(rows.size()),
                listName, shown);
    }

    static Map<String, Object> answer(Object... keysAndValues) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            answer.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return answer;
    }

    /** The whole number sent, or -1 if it is none. */
    static int amount(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A balance of the users row (chips won at a table can have decimals). */
    static BigDecimal chips(Map<String, String> user, String key) {
        return new BigDecimal(user.get(key));
    }

    static void add(Map<String, String> user, String key, int amount) {
        user.put(key, chips(user, key).add(BigDecimal.valueOf(amount)).stripTrailingZeros().toPlainString());
    }
}
