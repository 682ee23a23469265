/*
 * STAND-IN endpoints of the backend stand-in: the game tables (free and cash; point, pool and
 * deal rummy). player_table.php lists them all (the app's screens pick their own kind),
 * my_joined_table.php lists the tables a player sits at, and the lobby's "Play Now" searches
 * (search_player_table.php, search_pool_player_table.php, search_deal_player_table.php) answer
 * the first live table of the asked kind that has a free seat. Seats are rows of "table_seats";
 * the games themselves run on the game server, not here.
 */
package stubs.backend;

import static stubs.backend.StartEndpoints.answer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TableEndpoints {

    static void register(BackendServer server) {
        BackendState state = server.state;
        Map<String, String> freePoint2 = table(state, "Free Point 2P", "Free Game", "Point Rummy", "2", "0.05", "4", "0", "Joker");
        table(state, "Free Point 6P", "Free Game", "Point Rummy", "6", "0.1", "8", "0", "No Joker");
        table(state, "Free Pool 101", "Free Game", "Pool Rummy", "2", "0", "10", "101", "Joker");
        table(state, "Free Pool 201", "Free Game", "Pool Rummy", "6", "0", "25", "201", "Joker");
        table(state, "Free Deal 2P", "Free Game", "Deal Rummy", "2", "0", "10", "0", "Joker");
        table(state, "Cash Point 2P", "Cash Game", "Point Rummy", "2", "1", "80", "0", "Joker");
        Map<String, String> cashPoint6 = table(state, "Cash Point 6P", "Cash Game", "Point Rummy", "6", "0.5", "40", "0", "No Joker");
        table(state, "Cash Pool 101", "Cash Game", "Pool Rummy", "2", "0", "10", "101", "Joker");
        table(state, "Cash Pool 201", "Cash Game", "Pool Rummy", "6", "0", "50", "201", "Joker");
        table(state, "Cash Deal 2P", "Cash Game", "Deal Rummy", "2", "0", "25", "0", "Joker");
        state.insert("table_seats", BackendState.row("table_id", freePoint2.get("id"), "user_id", "2", "round_id", "0"));
        state.insert("table_seats", BackendState.row("table_id", cashPoint6.get("id"), "user_id", "1", "round_id", "4"));

        server.on("player_table.php", p -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> t : state.rows("game_tables")) {
                list.add(view(state, t, p.get("user_id")));
            }
            return answer("status", "success", "table_details", list);
        });

        server.on("my_joined_table.php", p -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> seat : state.where("table_seats", "user_id", p.get("user_id"))) {
                Map<String, String> row = view(state, state.first("game_tables", "id", seat.get("table_id")), p.get("user_id"));
                row.put("round_id", seat.get("round_id"));
                list.add(row);
            }
            return answer("status", "success", "table_details", list);
        });

        // Point rummy: "point" is the point value. Pool and deal rummy: "point" is the entry.
        server.on("search_player_table.php", p -> search(state, p, "point_value", null));
        server.on("search_pool_player_table.php", p -> search(state, p, "min_entry", p.getOrDefault("pool", "").split(" ")[0]));
        server.on("search_deal_player_table.php", p -> search(state, p, "min_entry", null));
    }

    private static Map<String, String> table(BackendState state, String name, String game, String gameType, String capacity,
                                             String pointValue, String minEntry, String pool, String jokerType) {
        Map<String, String> t = state.insert("game_tables", BackendState.row("table_name", name, "game", game,
                "game_type", gameType, "table_type", "Public", "player_capacity", capacity, "point_value", pointValue,
                "min_entry", minEntry, "pool", pool, "joker_type", jokerType, "table_status", "L",
                "creared_on", "2026-12-01 09:00:00", "updated_on", "2026-12-01 09:00:00"));
        t.put("table_no", t.get("id"));
        return t;
    }

    /** A table as the app reads it: its seat count, and user_id = the asking player if seated there. */
    private static Map<String, String> view(BackendState state, Map<String, String> t, String userId) {
        Map<String, String> row = new LinkedHashMap<>(t);
        row.remove("id");
        row.put("table_id", t.get("id"));
        int joined = seats(state, t).size();
        boolean seated = false;
        for (Map<String, String> seat : seats(state, t)) {
            seated |= seat.get("user_id").equals(userId);
        }
        row.put("join_player_count", String.valueOf(joined));
        row.put("status", joined < Integer.parseInt(t.get("player_capacity")) ? "Open" : "Full");
        row.put("user_id", seated ? userId : "");
        return row;
    }

    private static List<Map<String, String>> seats(BackendState state, Map<String, String> t) {
        return state.where("table_seats", "table_id", t.get("id"));
    }

    private static Object search(BackendState state, Map<String, String> p, String valueColumn, String pool) {
        for (Map<String, String> t : state.rows("game_tables")) {
            if (t.get("game").equals(p.get("game")) && t.get("game_type").equals(p.get("game_type"))
                    && t.get("player_capacity").equals(p.get("no_of_player")) && t.get("table_status").equals("L")
                    && same(t.get(valueColumn), p.get("point")) && (pool == null || pool.equals(t.get("pool")))
                    && seats(state, t).size() < Integer.parseInt(t.get("player_capacity"))) {
                return answer("status", "success", "table_details", List.of(view(state, t, p.get("user_id"))));
            }
        }
        return answer("status", "failure", "message", "Table not found");
    }

    private static boolean same(String a, String b) {
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
