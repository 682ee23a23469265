/*
 * STAND-IN endpoints of the backend stand-in: the player's account (login history).
 */
package stubs.backend;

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
    }

    /** Page n (from 1) of the rows, PAGE_SIZE a page. */
    static List<Map<String, String>> page(List<Map<String, String>> rows, String page) {
        int n = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
        int from = Math.min(rows.size(), (n - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }
}
