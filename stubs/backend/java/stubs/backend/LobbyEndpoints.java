/*
 * STAND-IN data of the backend stand-in for the lobby: a second table the first seeded player
 * sits at (a pool table, mid-game), so that "my joined tables" lists more than one.
 * The lobby's endpoints themselves are in StartEndpoints, TableEndpoints and TournamentEndpoints.
 */
package stubs.backend;

import java.util.Map;

class LobbyEndpoints {

    static void register(BackendServer server) {
        BackendState state = server.state;
        Map<String, String> freePool201 = state.first("game_tables", "table_name", "Free Pool 201");
        state.insert("table_seats", BackendState.row("table_id", freePool201.get("id"), "user_id", "1", "round_id", "2"));
    }
}
