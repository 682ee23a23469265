/*
 * STAND-IN for the app's socket.io game server (which can't be had here): where a Table's money
 * meets the wallet in the backend stand-in's state (GameServer.backend). A table is the
 * game_tables row whose id is its group: a buy-in comes from the player's play chips at a
 * "Free Game" table and from the real chips at a "Cash Game" one, leaving gives back what is left
 * at the seat, each finished round is a game_transactions row of that player, and the amounts
 * use the row's point_value. A tournament's final position pays that position's prize
 * (tournament_prizes) into the real chips. Players are found by username; seat-fillers have no
 * wallet. With no backend state, or at a table with no row (tournament tables), nothing is taken
 * or paid and the point value is GameServer.pointValue (1 at tournaments).
 */
package stubs.game;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import stubs.backend.BackendState;
import stubs.game.Table.Player;

final class Ledger {

    private final GameServer server;

    Ledger(GameServer server) {
        this.server = server;
    }

    /** The table's point value. */
    double pointValue(Table t) {
        synchronized (lock()) {
            Map<String, String> row = row(t);
            return row != null ? number(row.get("point_value")).doubleValue()
                    : t.kind == Table.Kind.TOURNAMENT ? 1 : server.pointValue;
        }
    }

    /** The table's pool (101 or 201); 0 where the backend state has no row for it. */
    int pool(Table t) {
        synchronized (lock()) {
            Map<String, String> row = row(t);
            return row == null ? 0 : number(row.get("pool")).intValue();
        }
    }

    /** Takes the buy-in from the player's wallet; false (nothing taken) when the wallet can't cover it. */
    boolean buyIn(Table t, String name, double amount) {
        synchronized (lock()) {
            Map<String, String> row = row(t), user = user(name);
            if (row == null || user == null) {
                return true;
            }
            String chips = chips(row);
            if (amount < 0 || number(user.get(chips)).compareTo(BigDecimal.valueOf(amount)) < 0) {
                return false;
            }
            add(user, chips, BigDecimal.valueOf(-amount));
            return true;
        }
    }

    /** The player leaves the seat: what is left there goes back to the wallet. */
    void cashOut(Table t, Player p) {
        synchronized (lock()) {
            Map<String, String> row = row(t), user = p.bot ? null : user(p.name);
            if (row != null && user != null) {
                add(user, chips(row), BigDecimal.valueOf(p.amount));
            }
        }
    }

    /** A finished round, as the player's game transaction: Won or Lost and the amount. */
    void round(Table t, Player p, boolean won) {
        synchronized (lock()) {
            Map<String, String> row = row(t);
            if (row == null || p.bot || user(p.name) == null) {
                return;
            }
            Map<String, String> tx = server.backend.insert("game_transactions", BackendState.row("name", p.name,
                    "game_type", row.get("game_type"), "table_id", row.get("id"), "table_name", row.get("table_name"),
                    "round_no", String.valueOf(t.round), "status", won ? "Won" : "Lost",
                    "amount", BigDecimal.valueOf(Math.abs(p.won)).stripTrailingZeros().toPlainString(),
                    "transaction_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    "record_status", "1"));
            tx.put("game_transaction_id", "GT" + tx.get("id"));
        }
    }

    /** The tournament's prize for that final position, into the player's real chips. */
    void prize(String tournamentId, Player p, int position) {
        synchronized (lock()) {
            Map<String, String> user = p.bot ? null : user(p.name);
            if (user == null) {
                return;
            }
            for (Map<String, String> prize : server.backend.where("tournament_prizes", "tournament_id", tournamentId)) {
                if (prize.get("position").equals(String.valueOf(position))) {
                    add(user, "real_chips", number(prize.get("price")));
                }
            }
        }
    }

    /** a + b without the binary rounding of doubles (0.05 steps stay 0.05 steps). */
    static double plus(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    /** points at that point value, as exact as plus. */
    static double times(int points, double pointValue) {
        return BigDecimal.valueOf(pointValue).multiply(BigDecimal.valueOf(points)).doubleValue();
    }

    private Object lock() {
        return server.backend != null ? server.backend : this;
    }

    private Map<String, String> row(Table t) {
        return server.backend == null || t.kind == Table.Kind.TOURNAMENT ? null
                : server.backend.first("game_tables", "id", t.group);
    }

    private Map<String, String> user(String name) {
        return server.backend == null ? null : server.backend.first("users", "username", name);
    }

    private static String chips(Map<String, String> row) {
        return "Free Game".equals(row.get("game")) ? "play_chips" : "real_chips";
    }

    private static void add(Map<String, String> user, String chips, BigDecimal amount) {
        user.put(chips, number(user.get(chips)).add(amount).stripTrailingZeros().toPlainString());
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}
