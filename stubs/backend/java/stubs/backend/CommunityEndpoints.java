/*
 * STAND-IN endpoints of the backend stand-in: community, support and promotions (my referrals:
 * seeded ones and the players who registered with the user's code; help and support tickets with
 * their reply threads, promotions).
 */
package stubs.backend;

import static stubs.backend.BackendState.row;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CommunityEndpoints {

    static final String SUBMITTED = "Your Request has been submitted successfully , we will get back to you shortly.";

    static void register(BackendServer server) {
        BackendState state = server.state;
        seed(state);

        // The seeded referrals, then the players who registered with the user's referral code (the user's id).
        server.on("get_my_referral.php", p -> {
            Map<String, String> referrer = state.first("users", "id", p.get("user_id"));
            if (referrer == null) {
                return list("referral_details", List.of());
            }
            List<Map<String, String>> rows = new ArrayList<>(state.where("referrals", "ref_user_id", p.get("user_id")));
            for (Map<String, String> user : state.where("users", "referral_code", p.get("user_id"))) {
                String name = (user.getOrDefault("first_name", "") + " " + user.getOrDefault("last_name", "")).trim();
                rows.add(row("ref_user_id", referrer.get("id"), "ref_username", referrer.get("username"),
                        "refrral_name", referrer.get("username"), "user_id", user.get("id"), "username", user.get("username"),
                        "user_full_name", name, "ref_bonus", "0", "date", user.get("created_date")));
            }
            return list("referral_details", rows);
        });

        server.on("submit_help_support.php", p -> {
            state.insert("help_support", row("user_id", p.get("user_id"), "name", p.get("username"),
                    "subject", p.get("subject"), "message", p.get("msg"), "status", "Open", "msg_status", "Unread",
                    "created_date", now(), "lastreply", ""));
            return Map.of("status", SUBMITTED);
        });

        server.on("get_help_support.php", p ->
                list("help_support_details", state.where("help_support", "user_id", p.get("user_id"))));

        server.on("get_help_support_reply_details.php", p ->
                list("help_support_details", state.where("help_support_reply", "ticketid", p.get("supportId"))));

        server.on("insert_help_support_reply.php", p -> {
            Map<String, String> ticket = state.first("help_support", "id", p.get("supportId"));
            if (ticket == null) {
                return Map.of("status", "False");
            }
            String date = now();
            state.insert("help_support_reply", row("ticketid", ticket.get("id"), "msg", p.get("message"),
                    "msgby", ticket.get("name"), "created_date", date));
            ticket.put("lastreply", date);
            return Map.of("status", "True");
        });

        server.on("get_promotions.php", p -> list("promotion_details", state.rows("promotions")));
    }

    /** {status, <key>:[rows]}: "success" when there are rows, else "failure". */
    static Map<String, Object> list(String key, List<Map<String, String>> rows) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", rows.isEmpty() ? "failure" : "success");
        answer.put(key, rows);
        return answer;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static void seed(BackendState state) {
        state.insert("referrals", row("ref_user_id", "1", "ref_username", "rummyfan", "refrral_name", "rummyfan",
                "user_id", "11", "username", "cardqueen", "user_full_name", "Asha Rao", "ref_bonus", "50",
                "date", "2026-11-20"));
        state.insert("referrals", row("ref_user_id", "1", "ref_username", "rummyfan", "refrral_name", "rummyfan",
                "user_id", "12", "username", "jokerking", "user_full_name", "Vikram Shah", "ref_bonus", "25",
                "date", "2026-11-28"));

        String ticket = state.insert("help_support", row("user_id", "1", "name", "rummyfan", "subject", "Add Cash",
                "message", "My deposit of 500 is not in my balance", "status", "Open", "msg_status", "Read",
                "created_date", "2026-12-03 09:30:00", "lastreply", "2026-12-03 12:05:00")).get("id");
        state.insert("help_support_reply", row("ticketid", ticket, "msg", "Please send the order id of the payment",
                "msgby", "Support", "created_date", "2026-12-03 11:00:00"));
        state.insert("help_support_reply", row("ticketid", ticket, "msg", "The order id is 771234",
                "msgby", "rummyfan", "created_date", "2026-12-03 12:05:00"));
        state.insert("help_support", row("user_id", "1", "name", "rummyfan", "subject", "Withdrawal",
                "message", "When will my withdrawal be paid?", "status", "Closed", "msg_status", "Read",
                "created_date", "2026-11-15 17:00:00", "lastreply", ""));

        state.insert("promotions", row("title", "Welcome Bonus",
                "description", "<b>100%</b> bonus on your first deposit", "simage", "welcome bonus.png"));
        state.insert("promotions", row("title", "Weekend Loot",
                "description", "Play <i>pool rummy</i> on weekends and win extra chips", "simage", "weekend.png"));
    }
}
