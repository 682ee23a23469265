/*
 * STAND-IN endpoints of the backend stand-in: start-up, registration, login and the dashboard's
 * polls (version, base url, user details, online players, banners).
 */
package stubs.backend;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StartEndpoints {

    /** What the profile screens store on the user, answered by user_details.php as stored. */
    static final String[] PROFILE = {"first_name", "middle_name", "last_name", "gender", "dob", "pan_no",
            "address", "city", "pincode"};

    static void register(BackendServer server) {
        BackendState state = server.state;
        state.insert("sliders", BackendState.row("title", "Welcome bonus", "simage", "promo_a.png", "rank", "1"));
        state.insert("sliders", BackendState.row("title", "Weekend tournament", "simage", "promo_b.png", "rank", "2"));

        server.on("get_version_code.php", p -> answer("status", "success",
                "version_code_details", List.of(Map.of("version_code", "1"))));
        server.on("get_base_url.php", p -> answer("status", "success",
                "base_url_details", List.of(Map.of("baseurl", server.baseUrl()))));

        server.on("register.php", p -> {
            String username = p.getOrDefault("username", "");
            if (state.first("users", "username", username) != null) {
                return answer("status", "Username already exists.");
            }
            state.insert("users", BackendState.row("username", username, "password", p.get("pwd"),
                    "email", p.get("email"), "mobile", p.get("mobile"), "gender", p.get("gender"), "state", p.get("state"),
                    "referral_code", p.get("referral_code"), "play_chips", "1000", "real_chips", "0", "reward_points", "0",
                    "created_date", LocalDate.now().toString()));
            return answer("status", "Registration Done.");
        });

        server.on("user_details.php", p -> {
            Map<String, String> user = state.first("users", "username", p.get("username"));
            if (user == null || !user.get("password").equals(p.get("password"))) {
                return answer("status", Map.of("user", "invalid", "message", "Invalid username or password."));
            }
            Map<String, String> details = BackendState.row("user_id", user.get("id"), "username", user.get("username"),
                    "email", user.get("email"), "mobile", user.get("mobile"), "created_date", user.get("created_date"));
            for (String key : PROFILE) {
                details.put(key, user.getOrDefault(key, ""));
            }
            return answer("status", Map.of("user", "valid"), "user_details", details,
                    "accounts_details", accounts(user));
        });

        server.on("insert_online_player.php", p -> {
            state.insert("online_players", BackendState.row("at", String.valueOf(System.currentTimeMillis())));
            return answer("status", "True");
        });
        server.on("online_players.php", p -> answer("status",
                Map.of("OnlinePlaye", String.valueOf(state.rows("online_players").size()))));

        server.on("get_mobile_slider_details.php", p -> answer("status", "success", "slider_details", state.rows("sliders")));
    }

    /** The accounts_details the app stores after a login or a balance poll. */
    static Map<String, String> accounts(Map<String, String> user) {
        return BackendState.row("account_id", user.get("id"), "play_chips", user.get("play_chips"),
                "real_chips", user.get("real_chips"), "redeemable_balance", user.getOrDefault("redeemable_balance", "0"),
                "bonus", user.getOrDefault("bonus", "0"), "player_club", user.getOrDefault("player_club", "Silver"),
                "player_status", user.getOrDefault("player_status", "Active"), "updated_date", "2026-12-01",
                "rewardPoints", user.get("reward_points"));
    }

    static Map<String, Object> answer(Object... keysAndValues) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            answer.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return answer;
    }
}
