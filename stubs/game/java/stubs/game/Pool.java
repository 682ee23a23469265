/*
 * STAND-IN for the app's socket.io game server (which can't be had here): the pool-rummy side of a
 * Table - its pool scores and the pool events the table sends in place of the point ones. A table
 * is a pool table once a pool screen opens or joins it (GameServer: user_opened_pool_join_group,
 * user1_pooljoin_group, check_if_joined_player_pool, player_join_table_pool); its pool (101 or 201)
 * is the pool amount the first pool join carries (the screens send the table's pool there when the
 * buy-in is left as offered), else the pool of the table's row in the backend state (Ledger), else
 * 101. Kept plain: rounds are played and scored as at point tables but move no chips; each round's
 * score is added to the player's pool score, whoever reaches the pool is out (and loses what they
 * brought, as does whoever leaves the pool), and the last one left wins the pool: all of that.
 * Seat-fillers bring what the first player did. With no human left in the pool it ends at once (the
 * seat-fillers never declare): the seat-filler with the lowest pool score wins it. The next round
 * after a won pool starts a new pool.
 * All methods run on the GameServer's one game thread.
 */
package stubs.game;

import com.corundumstudio.socketio.SocketIOClient;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.game.Table.Player;

final class Pool {

    private final Table table;
    private int size;
    private boolean running, over;
    private double pot;
    private final Map<Player, Integer> scores = new HashMap<>();
    private final Set<Player> out = new HashSet<>();

    Pool(Table table) {
        this.table = table;
    }

    /** A pool join's pool amount: the table's pool, until the first round starts. */
    void sized(int poolAmount) {
        if (size == 0 && !running && poolAmount > 0) {
            size = poolAmount;
        }
    }

    int score(Player p) {
        return scores.getOrDefault(p, 0);
    }

    /** What a seat-filler brings: what the first player did. */
    double entry() {
        List<Player> humans = table.humans();
        return humans.isEmpty() ? table.server.botAmount : humans.get(0).amount;
    }

    // ---------------------------------------------------------------- rounds

    /** After the deal is reset: players out of the pool sit this round out. */
    void roundStarts(List<Player> list) {
        if (size == 0) {
            size = table.server.ledger.pool(table);
        }
        if (size == 0) {
            size = 101;
        }
        running = true;
        for (Player p : list) {
            p.dropped = out.contains(p);
        }
    }

    /** The round's scores (already set) go to the pool scores; a pool with one left is won. */
    void roundEnded(List<Player> list, Player winner) {
        for (Player p : list) {
            if (out.contains(p)) {
                p.score = 0;
                continue;
            }
            scores.put(p, score(p) + p.score);
            if (score(p) >= size) {
                goOut(p);
            }
        }
        List<Player> in = new ArrayList<>();
        for (Player p : list) {
            if (!out.contains(p) && !p.left) {
                in.add(p);
            }
        }
        if (in.size() > 1 && in.stream().anyMatch(p -> !p.bot)) {
            return;
        }
        Player best = in.isEmpty() ? winner : in.stream().min(Comparator.comparingInt(this::score)).get();
        for (Player p : list) {
            if (p != best && !out.contains(p)) {
                goOut(p);
            }
        }
        best.won += pot;
        best.amount += pot;
        over = true;
    }

    private void goOut(Player p) {
        out.add(p);
        pot += p.amount;
        p.won -= p.amount;
        p.amount = 0;
    }

    /** A player leaves the table while a pool runs: what they brought stays in it. */
    void left(Player p) {
        if (running && !over && !out.contains(p)) {
            goOut(p);
        }
    }

    /** The result's time is up: a won pool makes way for a new one. */
    void next() {
        if (over) {
            scores.clear();
            out.clear();
            pot = 0;
            running = over = false;
        }
    }

    // ---------------------------------------------------------------- events

    /** user1_join_group_check_pool / _watch_pool, check_if_joined_player_pool: who sits where. */
    void open(SocketIOClient client, String name) {
        List<Player> list = table.players();
        if (table.kind == Table.Kind.TWO) {
            for (Player p : list) {
                if (p.name.equals(name)) {
                    p.client = client;
                }
                client.sendEvent(p.name.equals(name) ? "user1_join_group_check_pool" : "user1_join_group_check_watch_pool",
                        p.name, String.valueOf(p.seat), table.group, Table.num(p.amount), Table.num(p.amount),
                        String.valueOf(score(p)), "false");
            }
        } else {
            Player me = table.find(name);
            if (me != null) {
                me.client = client;
            }
            client.sendEvent("check_if_joined_player_pool", Table.json(Table.names(list)), Table.json(Table.seatsOf(list)),
                    table.group, Table.json(Table.amounts(list)), Table.json(scores(list)), "pool", "false");
        }
    }

    /** user1_pooljoin_group / player_join_table_pool: a player sat down (-1: waiting for the others). */
    void announceJoin(Player p) {
        if (table.kind == Table.Kind.TWO) {
            table.sendAll("user1_pooljoin_group", p.name, String.valueOf(p.seat), table.group, String.valueOf(table.round), "-1",
                    Table.num(p.amount), String.valueOf(score(p)), p.userId, "false", "0");
        } else {
            List<Player> list = table.players();
            list.remove(p);
            list.add(p);
            table.sendAll("player_join_table_pool", p.name, Table.json(Table.names(list)), Table.json(Table.seatsOf(list)),
                    table.group, String.valueOf(table.round), "-1", Table.json(Table.amounts(list)), Table.json(scores(list)),
                    Table.json(Table.genders(list)), "false", "-1");
        }
    }

    /** The start countdown, in seconds. */
    void sendCountdown(int left) {
        String t = String.valueOf(left);
        if (table.kind == Table.Kind.TWO) {
            for (Player h : table.humans()) {
                table.send(h, "user1_pooljoin_group", h.name, String.valueOf(h.seat), table.group, String.valueOf(table.round), t,
                        Table.num(h.amount), String.valueOf(score(h)), h.userId, "false", "0");
            }
        } else {
            List<Player> list = table.players();
            table.sendAll("player_join_table_pool", Table.json(Table.names(list)), Table.json(Table.names(list)),
                    Table.json(Table.seatsOf(list)), table.group, String.valueOf(table.round), t, Table.json(Table.amounts(list)),
                    Table.json(scores(list)), Table.json(Table.genders(list)), "false", t);
        }
    }

    /** The round's result with the pool scores: declared_final / dropped_pool_game, declared_final_six_pool / dropped_game_six_pool. */
    void sendResult(boolean byDrop, Player winner) {
        List<Player> list = table.players();
        if (table.kind == Table.Kind.TWO) {
            for (Player h : table.humans()) {
                Player o = table.other(h);
                Map<String, Object> data = Table.obj("user", h.name, "declared", 1, "group", table.group, "prev_pl", winner.name,
                        "opp_user", o.name);
                Table.putGroups(data, h, "_cards");
                Table.putGroups(data, o, "");
                data.put("game_score", String.valueOf(h.score));
                data.put("amount_won", Table.num(h.won));
                data.put("opp_game_score", String.valueOf(o.score));
                data.put("opp_amount_won", Table.num(o.won));
                if (byDrop) {
                    data.put("poolamount_won", String.valueOf(score(h)));
                    data.put("opp_poolamount_won", String.valueOf(score(o)));
                }
                table.send(h, byDrop ? "dropped_pool_game" : "declared_final", data);
                table.send(h, "update_poolamount", h.name, table.group, Table.num(h.amount), String.valueOf(score(h)),
                        o.name, Table.num(o.amount), String.valueOf(score(o)));
            }
            for (SocketIOClient c : table.watchers) {
                if (list.stream().noneMatch(p -> p.client == c && !p.bot)) {
                    Player a = list.get(0), b = list.get(1);
                    c.sendEvent("update_pool_amount_other", a.name, table.group, Table.num(a.amount), String.valueOf(score(a)),
                            b.name, Table.num(b.amount), String.valueOf(score(b)));
                }
            }
        } else {
            List<Object> cards = new ArrayList<>();
            List<String> status = new ArrayList<>(), points = new ArrayList<>(), won = new ArrayList<>(), pool = new ArrayList<>();
            for (Player p : list) {
                cards.add(Table.resultCards(p));
                status.add(p.dropped ? "dropped" : "declared");
                points.add(String.valueOf(p.score));
                won.add(Table.num(p.won));
                pool.add(String.valueOf(score(p)));
            }
            table.sendAll(byDrop ? "dropped_game_six_pool" : "declared_final_six_pool", Table.obj("players", Table.names(list),
                    "declared", byDrop ? 0 : 1, "group", table.group, "winner", winner.name, "group_status", status,
                    "players_cards", cards, "players_score", points, "players_amount", won, "players_poolamount", pool));
            table.sendAll("update_amount_six_pool", table.group, Table.json(Table.names(list)), Table.json(Table.amounts(list)),
                    Table.json(scores(list)));
        }
    }

    private List<Integer> scores(List<Player> list) {
        List<Integer> out = new ArrayList<>();
        list.forEach(p -> out.add(score(p)));
        return out;
    }
}
