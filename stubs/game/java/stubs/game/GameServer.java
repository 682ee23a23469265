/*
 * STAND-IN for the app's socket.io game server, which is a game's server and can't be had here.
 * A plain socket.io server (netty-socketio 1.7.19, which pairs with the app's io.socket client
 * 1.0.1) on 127.0.0.1 that answers the events the game screens emit with the events they listen
 * for: two-player tables (FreePoint/CashPoint TwoPlayerGameFragment), six-player tables
 * (FreePoint/CashPoint SixPlayerGameFragment) and, in a second instance, tournaments
 * (PlayTournamentActivity, whose check_if_joined_player means "seat me in this tournament").
 * Each table is a Table; empty seats are filled with seat-fillers. Pool tables (the same screens'
 * pool events: user_opened_pool_join_group, user1_pooljoin_group, check_if_joined_player_pool,
 * player_join_table_pool, declare/drop *_pool) are Tables with a Pool.
 *
 * Money: given the backend stand-in's state (backend), buy-ins come from the player's wallet and
 * leaving gives back what is left at the seat, each round is a game transaction, amounts use the
 * table's point value and a tournament's position pays its prize (Ledger).
 *
 * Tests: new GameServer(0, false).start() (a free port), then set backend to the test's backend
 * state and point get_ip_address.php's ip_details row at port(); shorten turnSeconds,
 * startSeconds, tickMillis etc. before start(); nextPack arranges the next deal.
 * By hand: main() starts the backend stand-in (8765) and both game servers (3010, 3011) on its state.
 */
package stubs.game;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import stubs.backend.BackendServer;
import stubs.backend.BackendState;

public class GameServer {

    /** Settings; change them before start(). Times in seconds count ticks of tickMillis. */
    public int turnSeconds = 30;
    public int startSeconds = 10;
    public int resultSeconds = 5;
    public int tournamentSeconds = 600;
    public long tickMillis = 1000;
    public long fillDelayMillis = 3000;
    public long botDelayMillis = 1000;
    /** The point value where the backend state has no table row (or there is no backend state). */
    public double pointValue = 1;
    public double botAmount = 1000;
    public double tournamentChips = 1000;
    /**
     * Card ids (see Card) laid on top of the next round's pack, the rest shuffled: dealt 13 to each
     * seat in seat order, then the wild joker, the open card and the closed deck. Used once.
     */
    public volatile List<Integer> nextPack;
    /**
     * The backend stand-in's state this server works with: the wallets buy-ins come from and go
     * back to, the tables' rows (point value, free or cash), game transactions and tournament
     * prizes (Ledger). null: no money moves outside the table.
     */
    public volatile BackendState backend;

    final boolean tournaments;
    final Random random = new Random();
    final ScheduledExecutorService game = Executors.newSingleThreadScheduledExecutor();
    /** "two:group", "six:group" (tournament tables too) and "tour:tournamentId". */
    final Map<String, Table> tables = new HashMap<>();
    final Ledger ledger = new Ledger(this);
    private final int port;
    private final SocketIOServer server;

    /** port 0: a free port. tournaments: serve PlayTournamentActivity instead of the table screens. */
    public GameServer(int port, boolean tournaments) throws IOException {
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
        }
        this.port = port;
        this.tournaments = tournaments;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        register();
    }

    public int port() {
        return port;
    }

    public GameServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop();
        game.shutdownNow();
    }

    // ---------------------------------------------------------------- events

    private void register() {
        server.addDisconnectListener(client -> run(() -> {
            for (Table t : new ArrayList<>(tables.values())) {
                t.disconnected(client);
            }
        }));

        // two-player tables
        onArgs("user_opened_join_group", 2, (c, a) -> table(Table.Kind.TWO, str(a, 1)).open(c, str(a, 0)));
        onArgs("player_exist_in_table", 2, (c, a) -> table(Table.Kind.TWO, str(a, 1)).watchers.add(c));
        onArgs("player_connecting_to_table", 3, (c, a) -> tell(Table.Kind.TWO, c, "player_connecting_to_table", a));
        onArgs("player_not_connecting_to_table", 3, (c, a) -> tell(Table.Kind.TWO, c, "player_not_connecting_to_table", a));
        onArgs("user1_join_group", 11, (c, a) -> table(Table.Kind.TWO, str(a, 2))
                .join(c, str(a, 0), toInt(a.get(1)), toDouble(a.get(5)), str(a, 9), str(a, 6)));
        onObject("check_open_closed_pick_count", "two", "user", (t, p, d) -> t.pick(p, str(d.get("card"))));
        onObject("discard_fired", "two", "discarded_user", (t, p, d) -> { });
        onObject("show_open_card", "two", "user", (t, p, d) -> t.discard(p, toInt(d.get("open_card_id"))));
        onObject("show_finish_card", "two", "player", (t, p, d) -> t.finish(p, toInt(d.get("finish_card_id"))));
        onObject("update_player_groups_sort", "two", "player", (t, p, d) -> t.regroup(p, d, "update_player_groups_sort"));
        onObject("add_here", "two", "player", (t, p, d) ->
                t.addHere(p, toInt(d.get("selected_card")), toInt(d.get("add_to_group")), "add_here"));
        onObject("declare_game", "two", "user", (t, p, d) -> t.declare(p));
        onObject("drop_game", "two", "user_who_dropped_game", (t, p, d) -> t.drop(p));
        server.addEventListener("player_left", Map.class, (client, data, ack) -> run(() -> {
            Table t = data == null ? null : tables.get("two:" + str(data.get("group")));
            if (t != null) {
                t.leave(str(data.get("left_user")), client);
            }
        }));

        // six-player tables and tournaments
        onArgs("check_if_joined_player", 2, (c, a) -> {
            if (tournaments) {
                Table t = tables.get("tour:" + str(a, 1));
                if (t == null) {
                    t = new Table(this, Table.Kind.TOURNAMENT, "T" + str(a, 1), str(a, 1));
                    tables.put("tour:" + str(a, 1), t);
                    tables.put("six:" + t.group, t);
                }
                t.join(c, str(a, 0), 0, tournamentChips, "0", "female");
                t.open(c, str(a, 0));
            } else {
                table(Table.Kind.SIX, str(a, 1)).open(c, str(a, 0));
            }
        });
        onArgs("player_connecting_to_six_player_table", 3, (c, a) -> tell(Table.Kind.SIX, c, "player_connecting_to_six_player_table", a));
        onArgs("player_not_connecting_to_six_player_table", 3, (c, a) -> tell(Table.Kind.SIX, c, "player_not_connecting_to_six_player_table", a));
        onArgs("player_join_table", 11, (c, a) -> {
            if (!tournaments) {
                table(Table.Kind.SIX, str(a, 2)).join(c, str(a, 0), toInt(a.get(1)), toDouble(a.get(5)), str(a, 9), str(a, 6));
            }
        });
        onObject("check_open_closed_pick_count_six", "six", "user", (t, p, d) -> t.pick(p, str(d.get("card"))));
        onObject("discard_fired_six", "six", "discarded_user", (t, p, d) -> { });
        onObject("show_open_card_six", "six", "user", (t, p, d) -> t.discard(p, toInt(d.get("open_card_id"))));
        onObject("show_finish_card_six", "six", "player", (t, p, d) -> t.finish(p, toInt(d.get("finish_card_id"))));
        onObject("update_player_groups_six", "six", "player", (t, p, d) -> t.regroup(p, d, "update_player_groups_six"));
        onObject("add_here_six", "six", "player", (t, p, d) ->
                t.addHere(p, toInt(d.get("selected_card")), toInt(d.get("add_to_group")), "update_player_groups_six"));
        onObject("declare_game_six", "six", "user", (t, p, d) -> t.declare(p));
        onObject("drop_game_six", "six", "user_who_dropped_game", (t, p, d) -> t.drop(p));
        server.addEventListener("player_left_six_pl_game", Map.class, (client, data, ack) -> run(() -> {
            Table t = data == null ? null : tables.get("six:" + str(data.get("group")));
            if (t != null) {
                t.leave(str(data.get("left_user")), client);
            }
        }));

        // pool tables: their screens open, join, declare and drop with these; the rest is as above
        onArgs("user_opened_pool_join_group", 2, (c, a) -> poolTable(Table.Kind.TWO, str(a, 1)).open(c, str(a, 0)));
        onArgs("user1_pooljoin_group", 12, (c, a) -> poolJoin(Table.Kind.TWO, c, a));
        onObject("declare_pool_game", "two", "user", (t, p, d) -> t.declare(p));
        onObject("drop_pool_game", "two", "user_who_dropped_game", (t, p, d) -> t.drop(p));
        onArgs("check_if_joined_player_pool", 2, (c, a) -> poolTable(Table.Kind.SIX, str(a, 1)).open(c, str(a, 0)));
        onArgs("player_join_table_pool", 12, (c, a) -> poolJoin(Table.Kind.SIX, c, a));
        onObject("declare_game_six_pool", "six", "user", (t, p, d) -> t.declare(p));
        onObject("drop_game_six_pool", "six", "user_who_dropped_game", (t, p, d) -> t.drop(p));
    }

    /** (username, seat, group, round, order, amount, pool amount, gender, device, os, user_id, ...) */
    private void poolJoin(Table.Kind kind, SocketIOClient client, List<Object> a) {
        Table t = poolTable(kind, str(a, 2));
        t.pool.sized(toInt(a.get(6)));
        t.join(client, str(a, 0), toInt(a.get(1)), toDouble(a.get(5)), str(a, 10), str(a, 7));
    }

    private interface PlayerAction {
        void run(Table table, Table.Player player, Map<String, Object> data);
    }

    /** A JSON-object event about a seated player: the table from "group", the player from nameKey. */
    @SuppressWarnings("unchecked")
    private void onObject(String event, String kind, String nameKey, PlayerAction action) {
        server.addEventListener(event, Map.class, (client, data, ack) -> run(() -> {
            if (data == null) {
                return;
            }
            Table t = tables.get(kind + ":" + str(data.get("group")));
            Table.Player p = t == null ? null : t.find(str(data.get(nameKey)));
            if (p != null) {
                action.run(t, p, (Map<String, Object>) data);
            }
        }));
    }

    /** An event with positional arguments (at most n are read). */
    private void onArgs(String event, int n, BiConsumer<SocketIOClient, List<Object>> handler) {
        Class<?>[] types = new Class<?>[n];
        Arrays.fill(types, Object.class);
        server.addMultiTypeEventListener(event, (client, data, ack) -> run(() -> handler.accept(client, data.getArgs())), types);
    }

    /** Passes (username, group, seat) on to everybody watching that table. */
    private void tell(Table.Kind kind, SocketIOClient client, String event, List<Object> args) {
        Table t = table(kind, str(args, 1));
        t.watchers.add(client);
        for (SocketIOClient c : t.watchers) {
            c.sendEvent(event, str(args, 0), str(args, 1), str(args, 2));
        }
    }

    private Table table(Table.Kind kind, String group) {
        String key = (kind == Table.Kind.TWO ? "two:" : "six:") + group;
        return tables.computeIfAbsent(key, k -> new Table(this, kind, group, null));
    }

    private Table poolTable(Table.Kind kind, String group) {
        Table t = table(kind, group);
        if (t.pool == null) {
            t.pool = new Pool(t);
        }
        return t;
    }

    // ---------------------------------------------------------------- game thread

    private void run(Runnable task) {
        game.execute(() -> guard(task));
    }

    void later(long millis, Runnable task) {
        game.schedule(() -> guard(task), millis, TimeUnit.MILLISECONDS);
    }

    void guard(Runnable task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** A round's pack: shuffled, with nextPack (if set) on top. */
    List<Card> pack() {
        List<Card> pack = Card.shuffledPack(random);
        List<Integer> top = nextPack;
        nextPack = null;
        if (top != null) {
            for (int i = top.size() - 1; i >= 0; i--) {
                int id = top.get(i);
                pack.removeIf(c -> c.id == id);
                pack.add(0, Card.byId(id));
            }
        }
        return pack;
    }

    // ---------------------------------------------------------------- values

    static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String str(List<Object> args, int i) {
        return i < args.size() ? str(args.get(i)) : "";
    }

    static int toInt(Object value) {
        try {
            return (int) Double.parseDouble(str(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double toDouble(Object value) {
        try {
            return Double.parseDouble(str(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Runs the stand-ins by hand in one JVM: the backend stand-in on 8765 (or args[0]), the table
     * server on 3010 (or args[1]) and the tournament server on 3011 (or args[2]), both working with
     * the backend's state.
     */
    public static void main(String[] args) throws IOException {
        int backendPort = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.parseInt(System.getProperty("game.port", "3010"));
        int tournamentPort = args.length > 2 ? Integer.parseInt(args[2]) : port + 1;
        System.setProperty("game.port", String.valueOf(port));
        System.setProperty("game.tournament.port", String.valueOf(tournamentPort));
        BackendServer backend = new BackendServer(backendPort).start();
        GameServer tables = new GameServer(port, false);
        GameServer tournaments = new GameServer(tournamentPort, true);
        tables.backend = tournaments.backend = backend.state;
        tables.start();
        tournaments.start();
        System.out.println("Backend stand-in at " + backend.baseUrl() + "; game server stand-in: tables on 127.0.0.1:" + port
                + ", tournaments on 127.0.0.1:" + tournamentPort);
    }
}
