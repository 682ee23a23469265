/*
 * STAND-IN endpoints of the backend stand-in: the player's account (login history: a row stored at
 * each login, closed at logout).
 */
package stubs.backend;

import static stubs.backend.CommunityEndpoints.now;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountEndpoints {

    static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        BackendState state = server.state;
        server.on("get_login_history_details.php", p -> {
            List<Map<String, String>> rows = state.where("login_history", "user_id", p.get("user_id"));
            Map<String, Object> answer = new LinkedHashMap<>();
            List<Map<String, String>> page = page(rows, p.get("page"));
            answer.put("status", page.isEmpty() ? "failure" : "success");
            answer.put("total_record", String.valueOf(rows.size()));
            answer.put("login_history_details", page);
            return answer;
        });

        // The dashboard sends it when it opens after a login.
        server.on("insert_login_history.php", p -> {
            if (state.first("users", "id", p.get("user_id")) == null) {
                return Map.of("status", "False");
            }
            state.insert("login_history", BackendState.row("user_id", p.get("user_id"), "username", p.get("username"),
                    "email", p.get("email"), "logindate", now(), "logouttime", "", "status", "Logged in",
                    "ip", p.getOrDefault("ip", ""), "country", p.getOrDefault("country", ""),
                    "city", p.getOrDefault("city", ""), "region", p.getOrDefault("region", ""),
                    "platform", p.getOrDefault("platform", ""), "os", p.getOrDefault("os", "")));
            return Map.of("status", "True");
        });

        // Logout closes the user's last login.
        server.on("update_login_history.php", p -> {
            List<Map<String, String>> logins = state.where("login_history", "user_id", p.get("user_id"));
            if (!logins.isEmpty()) {
                Map<String, String> last = logins.get(logins.size() - 1);
                last.put("status", "Logged out");
                last.put("logouttime", now());
                last.put("platform", p.getOrDefault("platform", ""));
            }
            return Map.of("status", "True");
        });
    }

    /** Page n (from 1) of the rows, PAGE_SIZE a page. */
    static List<Map<String, String>> page(List<Map<String, String>> rows, String page) {
        int n = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
        int from = Math.min(rows.size(), (n - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }
}
