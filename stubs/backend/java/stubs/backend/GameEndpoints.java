/*
 * STAND-IN endpoints of the backend stand-in: where the game server is. get_ip_address.php gives
 * the socket address of the game server stand-in (stubs/game GameServer): ip/port for the table
 * screens, tip/tport for tournaments. The address is the "ip_details" row, seeded from the system
 * properties game.port (3010) and game.tournament.port (game.port + 1); a test that starts its own
 * game stand-in on a free port puts that port in the row.
 */
package stubs.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GameEndpoints {

    static void register(BackendServer server) {
        BackendState state = server.state;
        String port = System.getProperty("game.port", "3010");
        String tournamentPort = System.getProperty("game.tournament.port", String.valueOf(Integer.parseInt(port) + 1));
        state.insert("ip_details", BackendState.row("ip", "127.0.0.1", "port", port,
                "tip", "127.0.0.1", "tport", tournamentPort));
        server.on("get_ip_address.php", p -> {
            List<Map<String, String>> rows = state.rows("ip_details");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", rows.isEmpty() ? "failure" : "success");
            answer.put("ip_details", rows);
            return answer;
        });
    }
}
