/*
 * STAND-IN endpoints of the backend stand-in: tournaments (list, details, prize table, join,
 * withdraw). Seeded tournaments are dated from the clock at start-up: 101 open for registration,
 * 102 open but full, 103 closed (registration over, play started, user 1 has a seat). Joining
 * takes the entry fee ("Free": 0) from the real chips (refused when they can't cover it),
 * withdrawing gives it back. The prizes are paid by the game stand-in (stubs/game Ledger).
 */
package stubs.backend;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TournamentEndpoints {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    static void register(BackendServer server) {
        BackendState state = server.state;
        LocalDateTime now = LocalDateTime.now().withNano(0);
        Map<String, String> other = state.insert("users", BackendState.row("username", "cardshark", "password", "secret3",
                "email", "cardshark@mail.test", "mobile", "9000000003", "play_chips", "1000", "real_chips", "500", "reward_points", "0"));

        tournament(state, "101", "Daily Cash Cup", "500", "10", "6", now.minusDays(1), now.plusDays(1), now.plusDays(2));
        prize(state, "101", "1", "300", "1");
        prize(state, "101", "2", "200", "1");
        tournament(state, "102", "Weekend Freeroll", "100", "Free", "2", now.minusDays(1), now.plusDays(1), now.plusDays(2));
        prize(state, "102", "1", "70", "1");
        prize(state, "102", "2", "30", "1");
        entry(state, "102", "2", "0");
        entry(state, "102", other.get("id"), "0");
        tournament(state, "103", "Morning Sprint", "1000", "20", "6", now.minusDays(3), now.minusHours(2), now.minusHours(1));
        prize(state, "103", "1", "600", "1");
        prize(state, "103", "2", "250", "1");
        prize(state, "103", "3", "150", "1");
        entry(state, "103", "1", "20");

        server.on("get_tournaments_details.php", p -> {
            String type = p.getOrDefault("tournamentType", "All");
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> t : state.rows("tournaments")) {
                boolean free = t.get("entry_fee").equalsIgnoreCase("Free");
                if (type.equals("All") || (type.equals("Free") == free)) {
                    list.add(view(state, t, p.get("user_id")));
                }
            }
            return answer("status", "success", "tournament_details", list);
        });

        server.on("get_tournament.php", p -> {
            Map<String, String> t = state.first("tournaments", "tournament_id", p.get("tournamentId"));
            return answer("status", "success",
                    "tournament_details", t == null ? List.of() : List.of(view(state, t, p.get("user_id"))));
        });

        server.on("get_price_destribution.php", p -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> prize : state.where("tournament_prizes", "tournament_id", p.get("tournament_id"))) {
                Map<String, String> row = new LinkedHashMap<>(prize);
                row.remove("id");
                list.add(row);
            }
            return answer("status", "success", "price_destribution_details", list);
        });

        server.on("join_tournament.php", p -> {
            Map<String, String> t = state.first("tournaments", "tournament_id", p.get("tournamentId"));
            if (t == null) {
                return answer("status", "failure", "message", "No such tournament");
            }
            LocalDateTime at = LocalDateTime.now();
            if (at.isBefore(when(t, "reg_start")) || at.isAfter(when(t, "reg_end"))) {
                return answer("status", "failure", "message", "Registration is closed");
            }
            List<Map<String, String>> entries = entries(state, t.get("tournament_id"));
            if (entries.size() >= Integer.parseInt(t.get("no_of_player"))) {
                return answer("status", "failure", "message", "Tournament is full");
            }
            if (joined(entries, p.get("user_id"))) {
                return answer("status", "failure", "message", "Already joined");
            }
            Map<String, String> user = state.first("users", "id", p.get("user_id"));
            BigDecimal fee = t.get("entry_fee").equalsIgnoreCase("Free") ? BigDecimal.ZERO : new BigDecimal(t.get("entry_fee"));
            if (user == null || new BigDecimal(user.get("real_chips")).compareTo(fee) < 0) {
                return answer("status", "failure", "message", "Insufficient balance");
            }
            user.put("real_chips", new BigDecimal(user.get("real_chips")).subtract(fee).stripTrailingZeros().toPlainString());
            entry(state, t.get("tournament_id"), p.get("user_id"), fee.toPlainString());
            return answer("status", "success");
        });

        // The entry fee paid goes back to the real chips.
        server.on("withdraw_tournament_table.php", p -> {
            for (Map<String, String> e : entries(state, p.get("tournamentId"))) {
                Map<String, String> user = state.first("users", "id", p.get("user_id"));
                if (user != null && e.get("user_id").equals(user.get("id"))) {
                    state.rows("tournament_players").remove(e);
                    user.put("real_chips", new BigDecimal(user.get("real_chips")).add(new BigDecimal(e.get("amount")))
                            .stripTrailingZeros().toPlainString());
                    return answer("status", "success");
                }
            }
            return answer("status", "failure");
        });
    }

    static void tournament(BackendState state, String id, String title, String price, String entryFee, String seats,
                           LocalDateTime regStart, LocalDateTime regEnd, LocalDateTime start) {
        state.insert("tournaments", BackendState.row("tournament_id", id, "price", price, "title", title,
                "start_date", DATE.format(start), "start_time", TIME.format(start),
                "reg_start_date", DATE.format(regStart), "reg_start_time", TIME.format(regStart),
                "reg_end_date", DATE.format(regEnd), "reg_end_time", TIME.format(regEnd),
                "entry_fee", entryFee, "no_of_player", seats, "description", title + ": " + seats + " players",
                "file", "", "created_date", DATE.format(regStart), "updated_date", DATE.format(regStart),
                "status", "active", "tournament_end_date", ""));
    }

    static void prize(BackendState state, String tournamentId, String position, String price, String players) {
        Map<String, String> row = state.insert("tournament_prizes", BackendState.row("tournament_id", tournamentId,
                "position", position, "price", price, "no_players", players));
        row.put("price_id", row.get("id"));
    }

    static void entry(BackendState state, String tournamentId, String userId, String amount) {
        state.insert("tournament_players", BackendState.row("tournament_id", tournamentId, "user_id", userId, "amount", amount));
    }

    static List<Map<String, String>> entries(BackendState state, String tournamentId) {
        return state.where("tournament_players", "tournament_id", tournamentId);
    }

    static boolean joined(List<Map<String, String>> entries, String userId) {
        for (Map<String, String> e : entries) {
            if (e.get("user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** The tournament as one user sees it: user_id is theirs when they have joined, player_count the seats taken. */
    static Map<String, String> view(BackendState state, Map<String, String> t, String userId) {
        List<Map<String, String>> entries = entries(state, t.get("tournament_id"));
        Map<String, String> row = new LinkedHashMap<>(t);
        row.remove("id");
        row.put("user_id", joined(entries, userId) ? userId : "");
        row.put("player_count", String.valueOf(entries.size()));
        return row;
    }

    static LocalDateTime when(Map<String, String> t, String prefix) {
        return LocalDateTime.parse(t.get(prefix + "_date") + "T" + t.get(prefix + "_time"));
    }

    static Map<String, Object> answer(Object... keysAndValues) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            answer.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return answer;
    }
}
