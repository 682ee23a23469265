/*
 * STAND-IN endpoints of the backend stand-in: the dashboard's account screens (the account
 * summary's bonus figures, changing the password).
 */
package stubs.backend;

import static stubs.backend.BackendState.row;
import static stubs.backend.WalletEndpoints.answer;

import java.util.Map;

class DashboardEndpoints {

    static void register(BackendServer server) {
        BackendState state = server.state;
        state.first("users", "id", "1").putAll(row("bonus", "100", "referral_bonus", "75"));

        server.on("get_bonus.php", p -> {
            Map<String, String> user = state.first("users", "id", p.get("user_id"));
            if (user == null) {
                return answer("status", "failure");
            }
            return answer("referral_bonus", user.getOrDefault("referral_bonus", "0"),
                    "registration_bonus", user.getOrDefault("bonus", "0"));
        });

        // The old password must be the user's present one.
        server.on("change_password.php", p -> {
            Map<String, String> user = state.first("users", "username", p.get("username"));
            if (user == null || !user.get("password").equals(p.get("old_pwd"))) {
                return answer("status", "false", "message", "Old password is incorrect.");
            }
            user.put("password", p.get("new_pwd"));
            return answer("status", "true", "message", "Password Updated Successfully.");
        });
    }
}
