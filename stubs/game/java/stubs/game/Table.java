/*
 * STAND-IN for the app's socket.io game server (which can't be had here): one table of the game
 * stand-in (GameServer) - its seats, the round being played and the events it sends. Kept plain:
 * empty seats are filled with seat-fillers that pick from the closed deck and discard the picked
 * card. The first to declare ends the round: a valid declaration (Card.validShow, judged on the
 * groups the app last sent, else the hand as dealt) wins; a wrong one scores the declarer 80 and
 * the other player with the fewest hand points wins. The others score their hands' card points
 * (80 at most), a drop scores 20; the winner gains what the others lose at the table's point
 * value. A round with no human left in it (dropped, left or disconnected) ends at once, as the
 * seat-fillers never declare.
 * A pool table's rounds move no chips; its Pool keeps the pool scores and sends the pool events.
 * The wallet (Ledger): a human's buy-in is taken when they sit (refused, seat left empty, when the
 * wallet can't cover it), what is left at the seat goes back when they leave it, and each round
 * is written as their game transaction; a tournament's final position pays its prize.
 * All methods run on the GameServer's one game thread.
 */
package stubs.game;

import com.corundumstudio.socketio.SocketIOClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

final class Table {

    /** TWO: the two-player table screens; SIX: six-player tables; TOURNAMENT: a six-seat tournament table. */
    enum Kind { TWO, SIX, TOURNAMENT }

    enum Phase { IDLE, COUNTDOWN, PLAYING, DECLARING, RESULT }

    static final class Player {
        final String name;
        final int seat;
        final boolean bot;
        double amount;
        String userId = "0";
        String gender = "male";
        SocketIOClient client;
        boolean ready = true;
        boolean left;
        // the round
        List<Card> hand = new ArrayList<>();
        List<List<Card>> groups;
        boolean picked, declared, dropped, wrong;
        Card lastPicked, finishCard, toss;
        int score;
        double won;

        Player(String name, int seat, boolean bot, double amount) {
            this.name = name;
            this.seat = seat;
            this.bot = bot;
            this.amount = amount;
        }

        boolean active() {
            return !dropped;
        }
    }

    final GameServer server;
    final Kind kind;
    final String group;
    final String tournamentId;
    final Player[] seats;
    final Set<SocketIOClient> watchers = new LinkedHashSet<>();
    /** Set at a pool table (GameServer's pool events): pool scores and pool events. */
    Pool pool;
    Phase phase = Phase.IDLE;
    long round;
    private boolean played, fillScheduled, closed;
    private int left, gameLeft, turnSerial;
    private List<Card> closedDeck = new ArrayList<>(), openPile = new ArrayList<>();
    private Card wild;
    private Player current, winner, dealer;
    private final ScheduledFuture<?> ticker;

    Table(GameServer server, Kind kind, String group, String tournamentId) {
        this.server = server;
        this.kind = kind;
        this.group = group;
        this.tournamentId = tournamentId;
        this.seats = new Player[kind == Kind.TWO ? 2 : 6];
        this.round = kind == Kind.TOURNAMENT ? 0 : 1;
        this.ticker = server.game.scheduleAtFixedRate(() -> server.guard(this::tick),
                server.tickMillis, server.tickMillis, TimeUnit.MILLISECONDS);
    }

    private boolean six() {
        return kind != Kind.TWO;
    }

    // ---------------------------------------------------------------- seats

    List<Player> players() {
        List<Player> list = new ArrayList<>();
        for (Player p : seats) {
            if (p != null) {
                list.add(p);
            }
        }
        return list;
    }

    List<Player> humans() {
        List<Player> list = new ArrayList<>();
        for (Player p : players()) {
            if (!p.bot && !p.left) {
                list.add(p);
            }
        }
        return list;
    }

    Player find(String name) {
        for (Player p : players()) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    private boolean full() {
        return players().size() == seats.length;
    }

    /** Seats a player at the seat asked for, or the first free one; null when the table is full. */
    Player sit(String name, int seat, boolean bot, double amount) {
        if (seat < 1 || seat > seats.length || seats[seat - 1] != null) {
            seat = 0;
            for (int i = 0; i < seats.length && seat == 0; i++) {
                if (seats[i] == null) {
                    seat = i + 1;
                }
            }
            if (seat == 0) {
                return null;
            }
        }
        Player p = new Player(name, seat, bot, amount);
        seats[seat - 1] = p;
        return p;
    }

    /** A human takes a seat (or, seated after a round, says they are ready for the next one). */
    void join(SocketIOClient client, String name, int seat, double amount, String userId, String gender) {
        watchers.add(client);
        Player p = find(name);
        if (p != null) {
            p.client = client;
            p.ready = true;
            p.left = false;
            if (phase == Phase.RESULT && humans().stream().allMatch(h -> h.ready)) {
                fill();
            }
            return;
        }
        if (phase != Phase.IDLE && phase != Phase.RESULT) {
            if (six()) {
                client.sendEvent("player_join_table_wait", group);
            }
            return;
        }
        p = sit(name, seat, false, amount);
        if (p == null) {
            if (six()) {
                client.sendEvent("player_join_table_wait", group);
            }
            return;
        }
        if (!server.ledger.buyIn(this, name, amount)) {
            // a buy-in above the wallet: the seat stays empty (the two-player screens say so)
            seats[p.seat - 1] = null;
            if (kind == Kind.TWO) {
                client.sendEvent("low_balance", name, group);
            }
            return;
        }
        p.client = client;
        p.userId = userId;
        p.gender = gender;
        announceJoin(p);
        if (phase == Phase.RESULT) {
            if (humans().stream().allMatch(h -> h.ready)) {
                fill();
            }
        } else if (full()) {
            startCountdown();
        } else if (!fillScheduled) {
            fillScheduled = true;
            server.later(server.fillDelayMillis, () -> {
                if (!closed && phase == Phase.IDLE) {
                    fill();
                }
            });
        }
    }

    /** Fills the empty seats with seat-fillers and starts the countdown. */
    private void fill() {
        fillScheduled = false;
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == null) {
                Player bot = sit("Bot" + (i + 1), i + 1, true, kind == Kind.TOURNAMENT ? server.tournamentChips
                        : pool != null ? pool.entry() : server.botAmount);
                announceJoin(bot);
            }
        }
        startCountdown();
    }

    /** Tells the table that a player sat down (-1: waiting for the others). */
    private void announceJoin(Player p) {
        if (pool != null) {
            pool.announceJoin(p);
        } else if (kind == Kind.TWO) {
            sendAll("user1_join_group", p.name, String.valueOf(p.seat), group, String.valueOf(round), "-1",
                    num(p.amount), p.userId, "false", "0");
        } else if (kind == Kind.SIX) {
            List<Player> list = players();
            list.remove(p);
            list.add(p);
            sendAll("player_join_table", p.name, json(names(list)), json(seatsOf(list)), group, String.valueOf(round), "-1",
                    json(amounts(list)), json(genders(list)), "false", "-1");
        } else {
            sendAll("show_sixgame_data", json(names(players())), json(seatsOf(players())), tournamentId, group,
                    json(amounts(players())), json(zeros(players())), "0", "false");
        }
    }

    /** What a table screen is told when it opens: who sits where. */
    void open(SocketIOClient client, String name) {
        watchers.add(client);
        List<Player> list = players();
        if (list.isEmpty()) {
            return;
        }
        if (pool != null) {
            pool.open(client, name);
        } else if (kind == Kind.TWO) {
            for (Player p : list) {
                if (p.name.equals(name)) {
                    p.client = client;
                    client.sendEvent("user1_join_group_check", p.name, String.valueOf(p.seat), group, num(p.amount), num(p.amount), "false");
                } else {
                    client.sendEvent("user1_join_group_check_watch", p.name, String.valueOf(p.seat), group, num(p.amount), num(p.amount), "false");
                }
            }
        } else if (kind == Kind.SIX) {
            Player me = find(name);
            if (me != null) {
                me.client = client;
            }
            client.sendEvent("check_if_joined_player", json(names(list)), json(seatsOf(list)), group, json(amounts(list)), "point", "false");
        } else {
            Player me = find(name);
            if (me != null) {
                me.client = client;
            }
            client.sendEvent("show_sixgame_data", json(names(list)), json(seatsOf(list)), tournamentId, group,
                    json(amounts(list)), json(zeros(list)), "0", "false");
        }
    }

    /** A player leaves the table (or loses the connection): a running round counts it as a drop. */
    void leave(String name, SocketIOClient client) {
        watchers.remove(client);
        Player p = find(name);
        if (p == null || p.bot) {
            closeIfEmpty();
            return;
        }
        boolean running = phase == Phase.PLAYING || phase == Phase.DECLARING;
        p.left = true;
        if (kind == Kind.TWO) {
            for (SocketIOClient c : watchers) {
                boolean seated = players().stream().anyMatch(s -> s.client == c && !s.left);
                Map<String, Object> data = obj("left_user", p.name, "btn", p.seat);
                c.sendEvent(seated ? "player_left" : "player_left_watch", data);
            }
        } else {
            sendAll("player_left_six_pl_game", obj("left_user", p.name, "btn", p.seat, "group", group,
                    "joined_player", humans().size()));
        }
        if (running && !p.dropped && !p.declared) {
            drop(p);
        } else if (!running) {
            if (pool != null) {
                pool.left(p);   // first: what they brought stays in a running pool
            }
            server.ledger.cashOut(this, p);
            seats[p.seat - 1] = null;
            if (phase == Phase.COUNTDOWN || (phase == Phase.RESULT && humans().stream().allMatch(h -> h.ready))) {
                if (!humans().isEmpty()) {
                    fill();
                }
            }
        }
        if (pool != null) {
            pool.left(p);
        }
        closeIfEmpty();
    }

    void disconnected(SocketIOClient client) {
        if (!watchers.contains(client)) {
            return;
        }
        for (Player p : players()) {
            if (p.client == client && !p.bot && !p.left) {
                sendAll(six() ? "player_disconnected_six" : "player_disconnected", p.name, group);
                leave(p.name, client);
                return;
            }
        }
        watchers.remove(client);
        closeIfEmpty();
    }

    private void closeIfEmpty() {
        if (humans().isEmpty() && (watchers.isEmpty() || phase != Phase.IDLE)) {
            close();
        }
    }

    /** Closes the table; players still seated (left during a round) get what is left at their seats. */
    void close() {
        for (Player p : players()) {
            if (!p.bot) {
                server.ledger.cashOut(this, p);
                seats[p.seat - 1] = null;
            }
        }
        closed = true;
        ticker.cancel(false);
        server.tables.values().removeIf(t -> t == this);
    }

    // ---------------------------------------------------------------- clock

    private void tick() {
        if (closed) {
            return;
        }
        switch (phase) {
            case COUNTDOWN:
                left--;
                if (left <= 0) {
                    startRound();
                } else {
                    sendCountdown();
                }
                break;
            case PLAYING:
                tournamentClock();
                left--;
                if (left <= 0) {
                    timeout();
                } else {
                    sendTimer();
                }
                break;
            case DECLARING:
                tournamentClock();
                left--;
                if (left <= 0) {
                    for (Player p : players()) {
                        if (p.active() && !p.declared) {
                            declaredToo(p);
                        }
                    }
                    endRound(false);
                }
                break;
            default:
                break;
        }
    }

    private void tournamentClock() {
        if (kind == Kind.TOURNAMENT && gameLeft > 0) {
            gameLeft--;
            sendAll("tournament_time", obj("tournamentId", tournamentId, "status", "game", "time", String.valueOf(gameLeft)));
        }
    }

    private void startCountdown() {
        if (played && kind != Kind.TOURNAMENT) {
            round++;
        }
        phase = Phase.COUNTDOWN;
        left = server.startSeconds;
        sendCountdown();
    }

    private void sendCountdown() {
        String t = String.valueOf(left);
        if (pool != null) {
            pool.sendCountdown(left);
        } else if (kind == Kind.TWO) {
            for (Player h : humans()) {
                send(h, "user1_join_group", h.name, String.valueOf(h.seat), group, String.valueOf(round), t,
                        num(h.amount), h.userId, "false", "0");
            }
        } else if (kind == Kind.SIX) {
            List<Player> list = players();
            sendAll("player_join_table", json(names(list)), json(names(list)), json(seatsOf(list)), group, String.valueOf(round), t,
                    json(amounts(list)), json(genders(list)), "false", t);
        } else {
            sendAll("tournament_time", obj("tournamentId", tournamentId, "status", "ready", "time", t));
        }
    }

    // ---------------------------------------------------------------- the round

    private void startRound() {
        phase = Phase.PLAYING;
        played = true;
        winner = null;
        List<Card> pack = server.pack();
        List<Card> tossPack = Card.shuffledPack(server.random);
        List<Player> list = players();
        for (Player p : list) {
            p.hand = new ArrayList<>(pack.subList(0, 13));
            pack.subList(0, 13).clear();
            p.groups = null;
            p.picked = p.declared = p.dropped = p.wrong = false;
            p.lastPicked = p.finishCard = null;
            p.score = 0;
            p.won = 0;
            p.toss = tossPack.remove(0);
        }
        if (pool != null) {
            pool.roundStarts(list);
        }
        wild = pack.remove(0);
        openPile = new ArrayList<>(Collections.singletonList(pack.remove(0)));
        closedDeck = pack;
        List<Player> dealt = list.stream().filter(Player::active).collect(Collectors.toList());
        Player first = Collections.max(dealt, Comparator.comparingInt((Player p) -> p.toss.rank() == 1 ? 14 : p.toss.rank())
                .thenComparing(p -> -p.seat));
        dealer = list.get((list.indexOf(first) + list.size() - 1) % list.size());

        if (kind == Kind.TOURNAMENT) {
            gameLeft = server.tournamentSeconds;
            sendAll("show_sixgame_data", json(names(list)), json(seatsOf(list)), tournamentId, group,
                    json(amounts(list)), json(zeros(list)), "0", "false");
            sendAll("player_reconnected_six", tournamentId, group, json(names(list)), "0", json(amounts(list)), json(genders(list)));
            sendAll("tournament_gamestart", tournamentId);
        }
        for (Player h : humans()) {
            if (!h.active()) {
                continue;
            }
            if (kind == Kind.TWO) {
                Player o = other(h);
                send(h, "firstcard", obj("group_id", group, "round_no", round, "card", h.toss.path(), "opp_pl_card", o.toss.path()));
            } else {
                List<Integer> numbers = new ArrayList<>();
                List<String> paths = new ArrayList<>();
                for (Player p : list) {
                    numbers.add(p.toss.id);
                    paths.add(p.toss.path());
                }
                send(h, pool != null ? "six_pl_turn_card_pool" : "six_pl_turn_card", obj("card_no", h.toss.id, "card", h.toss.path(), "group_id", group, "round_no", round,
                        "dealer", dealer.name, "other_card_path", paths, "other_card_no", numbers));
            }
            send(h, "turn", obj("myturn", String.valueOf(h == first), "group_id", group, "round_no", round,
                    "turn_of_user", first.name, "assigned_cards", Card.maps(h.hand), "opencard1", Card.maps(openPile),
                    "sidejoker", wild.path(), "closedcards_path", Card.maps(closedDeck)));
        }
        startTurn(first);
    }

    private void startTurn(Player p) {
        current = p;
        p.picked = false;
        p.lastPicked = null;
        left = server.turnSeconds;
        int serial = ++turnSerial;
        sendTimer();
        if (p.bot) {
            server.later(server.botDelayMillis, () -> {
                if (!closed && serial == turnSerial && phase == Phase.PLAYING) {
                    pick(p, "close");
                    if (p.picked) {
                        discard(p, p.lastPicked.id);
                    } else {
                        nextTurn();
                    }
                }
            });
        }
    }

    private void sendTimer() {
        for (SocketIOClient c : watchers) {
            Player me = null;
            for (Player p : players()) {
                if (p.client == c && !p.bot) {
                    me = p;
                }
            }
            Map<String, Object> data = obj("id", String.valueOf(current.seat), "myturn", String.valueOf(me == current),
                    "turn_of_user", current.name, "group_id", group, "game_timer", String.valueOf(left), "extra_time", "0",
                    "is_discard", String.valueOf(current.picked), "round_id", round);
            if (six()) {
                data.put("is_declared", "false");
                data.put("is_dropped", "false");
            }
            c.sendEvent(six() ? "timer_six" : "timer", data);
        }
    }

    /** The turn's time ran out: a finished hand declares, a picked card is discarded, else the turn passes. */
    private void timeout() {
        Player p = current;
        if (p.finishCard != null) {
            declare(p);
        } else if (p.picked) {
            discard(p, p.lastPicked.id);
        } else {
            nextTurn();
        }
    }

    private void nextTurn() {
        List<Player> list = players();
        int i = list.indexOf(current);
        for (int n = 1; n <= list.size(); n++) {
            Player p = list.get((i + n) % list.size());
            if (p.active()) {
                startTurn(p);
                return;
            }
        }
    }

    /** Pick from the open pile ("open") or the closed deck ("close"). */
    void pick(Player p, String from) {
        if (phase != Phase.PLAYING || p != current) {
            return;
        }
        if (p.picked) {
            if (six()) {
                send(p, "disallow_pick_card_six", obj("user", p.name, "group", group, "round_id", round));
            }
            return;
        }
        Card card;
        if ("open".equals(from)) {
            if (openPile.isEmpty()) {
                return;
            }
            card = openPile.get(openPile.size() - 1);
            if (card.jokerWith(wild)) {
                send(p, six() ? "pick_close_card_six" : "pick_close_card", obj("user", p.name, "group", group, "round_id", round));
                return;
            }
            openPile.remove(openPile.size() - 1);
        } else {
            if (closedDeck.isEmpty()) {
                Card top = openPile.remove(openPile.size() - 1);
                closedDeck = new ArrayList<>(openPile);
                Collections.shuffle(closedDeck, server.random);
                openPile = new ArrayList<>(Collections.singletonList(top));
            }
            if (closedDeck.isEmpty()) {
                return;
            }
            card = closedDeck.remove(0);
        }
        p.hand.add(card);
        if (p.groups != null) {
            if (p.groups.size() < 7) {
                p.groups.add(new ArrayList<>(Collections.singletonList(card)));
            } else {
                p.groups.get(p.groups.size() - 1).add(card);
            }
        }
        p.picked = true;
        p.lastPicked = card;
        for (SocketIOClient c : watchers) {
            List<Card> hand = new ArrayList<>();
            for (Player h : players()) {
                if (h.client == c && !h.bot) {
                    hand = h.hand;
                }
            }
            c.sendEvent(six() ? "open_close_click_count_six" : "open_close_click_count", obj("user", p.name, "group", group,
                    "round_id", round, "card", from,
                    "card_data", "open".equals(from) ? Collections.singletonList(card.toMap()) : card.toMap(),
                    "path", card.path(), "open_arr", Card.maps(closedDeck), "hand_cards", Card.maps(hand)));
        }
        if (p.groups != null) {
            sendGroups(p, six() ? "update_player_groups_six" : "update_player_groups_sort");
        }
    }

    void discard(Player p, int cardId) {
        if (phase != Phase.PLAYING || p != current || !p.picked || p.hand.size() != 14) {
            return;
        }
        Card card = take(p, cardId);
        if (card == null) {
            return;
        }
        openPile.add(card);
        sendAll(six() ? "open_card_six" : "open_card", obj("group", group, "round_id", round, "discareded_open_card", card.toMap()));
        send(p, six() ? "update_hand_cards_six" : "update_hand_cards", obj("user", p.name, "group", group, "round_id", round,
                "hand_cards", Card.maps(p.hand)));
        if (p.groups != null) {
            sendGroups(p, six() ? "update_player_groups_six" : "update_player_groups_sort");
        }
        nextTurn();
    }

    /** Show: the 14th card goes face down; the player then declares. */
    void finish(Player p, int cardId) {
        if (phase != Phase.PLAYING || p != current || p.hand.size() != 14 || p.finishCard != null) {
            return;
        }
        Card card = take(p, cardId);
        if (card == null) {
            return;
        }
        p.finishCard = card;
        left = server.turnSeconds;
        send(p, six() ? "finish_card_six" : "finish_card", obj("user", p.name, "group", group, "round_id", round, "path", card.path()));
    }

    void declare(Player p) {
        if (p.declared || p.dropped) {
            return;
        }
        if (winner == null) {
            if (phase != Phase.PLAYING) {
                return;
            }
            if (p.hand.size() == 14) {
                p.finishCard = take(p, (p.lastPicked != null ? p.lastPicked : p.hand.get(13)).id);
            }
            winner = p;
            p.wrong = !Card.validShow(p.groups != null ? p.groups : Collections.singletonList(p.hand), wild);
            p.declared = true;
            phase = Phase.DECLARING;
            left = server.turnSeconds;
            ++turnSerial;
            if (six()) {
                sendAll("player_declared_game", p.name, group);
            }
            for (Player o : humans()) {
                if (o != p && o.active()) {
                    send(o, six() ? "declared_six" : "declared", obj("user", o.name, "group", group, "round_id", round,
                            "declared_user", p.name, "declare", 1));
                }
            }
            sendDeclaredData(p);
            for (Player bot : players()) {
                if (bot.bot && bot.active()) {
                    declaredToo(bot);
                }
            }
        } else if (phase == Phase.DECLARING) {
            declaredToo(p);
        } else {
            return;
        }
        if (players().stream().allMatch(x -> !x.active() || x.declared)) {
            endRound(false);
        }
    }

    /** A player shows their hand after someone else declared. */
    private void declaredToo(Player p) {
        p.declared = true;
        if (six()) {
            sendAll("player_declared_game", p.name, group);
        }
        sendDeclaredData(p);
    }

    private void sendDeclaredData(Player p) {
        if (p.bot) {
            return;
        }
        if (kind == Kind.TWO) {
            Map<String, Object> data = obj("user", p.name, "declared", 1, "group", group);
            putGroups(data, p, "_cards");
            send(p, "declared_data", data);
        } else {
            List<Player> list = players();
            List<Object> cards = new ArrayList<>();
            List<String> status = new ArrayList<>();
            for (Player x : list) {
                cards.add(resultCards(x));
                status.add(x.declared ? "declared" : x.dropped ? "dropped" : "");
            }
            send(p, pool != null ? "declared_data_six_pool" : "declared_data_six", obj("players", names(list), "declared", 1, "group", group,
                    "group_status", status, "players_cards", cards));
        }
    }

    void drop(Player p) {
        if ((phase != Phase.PLAYING) || p.dropped || p.declared) {
            return;
        }
        p.dropped = true;
        if (six()) {
            sendAll("player_dropped_game", p.name, group);
        }
        List<Player> active = new ArrayList<>();
        for (Player x : players()) {
            if (x.active()) {
                active.add(x);
            }
        }
        if (active.size() == 1 || active.stream().allMatch(x -> x.bot)) {
            // the seat-fillers never declare: with no human left in the round the next one wins
            winner = active.get(0);
            endRound(true);
        } else if (p == current) {
            nextTurn();
        }
    }

    private void endRound(boolean byDrop) {
        phase = Phase.RESULT;
        ++turnSerial;
        List<Player> list = players();
        if (winner.wrong) {
            // a wrong declaration: the other player with the fewest hand points wins
            Player declarer = winner;
            winner = Collections.min(list.stream().filter(x -> x != declarer && x.active()).collect(Collectors.toList()),
                    Comparator.comparingInt(this::handPoints));
        }
        double pot = 0, pointValue = server.ledger.pointValue(this);
        for (Player p : list) {
            if (p == winner) {
                continue;
            }
            p.score = p.dropped ? 20 : p.wrong ? 80 : Math.min(80, handPoints(p));
            p.won = pool != null ? 0 : -Ledger.times(p.score, pointValue);
            p.amount = Ledger.plus(p.amount, p.won);
            pot = Ledger.plus(pot, -p.won);
        }
        winner.score = 0;
        winner.won = pot;
        winner.amount = Ledger.plus(winner.amount, pot);
        if (pool != null) {
            pool.roundEnded(list, winner);
        }
        for (Player p : list) {
            server.ledger.round(this, p, p == winner);
        }

        if (pool != null) {
            pool.sendResult(byDrop, winner);
        } else if (kind == Kind.TWO) {
            for (Player h : humans()) {
                Player o = other(h);
                Map<String, Object> data = obj("user", h.name, "declared", 1, "group", group, "prev_pl", winner.name, "opp_user", o.name);
                putGroups(data, h, "_cards");
                putGroups(data, o, "");
                data.put("game_score", String.valueOf(h.score));
                data.put("amount_won", num(h.won));
                data.put("opp_game_score", String.valueOf(o.score));
                data.put("opp_amount_won", num(o.won));
                send(h, byDrop ? "dropped_game" : "declared_final", data);
                send(h, "update_amount", h.name, group, num(h.amount), o.name, num(o.amount));
            }
            for (SocketIOClient c : watchers) {
                if (list.stream().noneMatch(p -> p.client == c && !p.bot)) {
                    c.sendEvent("update_amount_other", list.get(0).name, group, num(list.get(0).amount), list.get(1).name, num(list.get(1).amount));
                }
            }
        } else {
            List<Object> cards = new ArrayList<>();
            List<String> status = new ArrayList<>(), scores = new ArrayList<>(), won = new ArrayList<>();
            for (Player p : list) {
                cards.add(resultCards(p));
                status.add(p.dropped ? "dropped" : "declared");
                scores.add(String.valueOf(p.score));
                won.add(num(p.won));
            }
            sendAll(byDrop ? "dropped_game_six" : "declared_final_six", obj("players", names(list), "declared", byDrop ? 0 : 1,
                    "group", group, "winner", winner.name, "group_status", status, "players_cards", cards,
                    "players_score", scores, "players_amount", won));
            if (kind == Kind.SIX) {
                sendAll("update_amount_six", group, json(names(list)), json(amounts(list)));
            } else {
                sendAll("update_amount_six", tournamentId, group, json(names(list)), json(amounts(list)));
                sendAll("touranment_game_end", tournamentId, group, winner.name);
                List<Player> ranking = new ArrayList<>(list);
                ranking.sort(Comparator.comparingInt(p -> p == winner ? -1 : p.score));
                for (Player h : humans()) {
                    server.ledger.prize(tournamentId, h, ranking.indexOf(h) + 1);
                    send(h, "tournament_position", obj("tournamentId", tournamentId, "title", "Tournament " + tournamentId,
                            "position", String.valueOf(ranking.indexOf(h) + 1), "score", String.valueOf(h.score)));
                }
            }
        }
        server.later(server.resultSeconds * server.tickMillis, () -> {
            if (!closed) {
                gameFinished();
            }
        });
    }

    /** The result pop-up's time is up: the players are asked to join the next round. */
    private void gameFinished() {
        if (pool != null) {
            pool.next();
        }
        List<Player> list = players();
        if (kind == Kind.TOURNAMENT) {
            sendAll("game_finished_six", obj("user", json(names(list)), "group", group, "round_id", round, "amount", json(amounts(list))));
            close();
            return;
        }
        for (Player h : humans()) {
            h.ready = false;
            if (kind == Kind.TWO) {
                send(h, "game_finished", obj("user", h.name, "group", group, "round_id", round));
            } else {
                send(h, "game_finished_six", obj("user", h.name, "group", group, "round_id", round,
                        "player_amount", h.amount, "player_poolamount", pool != null ? pool.score(h) : 0, "joined", 1));
            }
        }
        for (Player p : list) {
            if (p.left) {
                server.ledger.cashOut(this, p);
                seats[p.seat - 1] = null;
            }
        }
        closeIfEmpty();
    }

    // ---------------------------------------------------------------- groups

    /** update_player_groups_sort / _six: a sort (group1..group4 as sent) or a new group of the selected cards. */
    void regroup(Player p, Map<String, Object> data, String event) {
        if (data.containsKey("group1")) {
            List<List<Card>> groups = new ArrayList<>();
            List<Card> rest = new ArrayList<>(p.hand);
            for (int g = 1; g <= 4; g++) {
                List<Card> cards = new ArrayList<>();
                for (Card c : cardsIn(p, data.get("group" + g))) {
                    if (rest.remove(c)) {
                        cards.add(c);
                    }
                }
                groups.add(cards);
            }
            groups.get(3).addAll(rest);
            p.groups = groups;
        } else {
            List<Card> selected = new ArrayList<>();
            for (Card c : cardsIn(p, data.get("card_group"))) {
                if (!selected.contains(c)) {
                    selected.add(c);
                }
            }
            if (selected.isEmpty()) {
                return;
            }
            List<List<Card>> groups = new ArrayList<>();
            if (p.groups == null) {
                List<Card> rest = new ArrayList<>(p.hand);
                rest.removeAll(selected);
                groups.add(selected);
                groups.add(rest);
            } else {
                for (List<Card> g : p.groups) {
                    List<Card> kept = new ArrayList<>(g);
                    kept.removeAll(selected);
                    groups.add(kept);
                }
                groups.add(selected);
            }
            groups.removeIf(List::isEmpty);
            if (groups.size() > 7) {
                if (!six()) {
                    send(p, "group_limit", obj("user", p.name, "group", group, "round_id", round));
                }
                return;
            }
            p.groups = groups;
        }
        sendGroups(p, event);
    }

    /** add_here / add_here_six: one card moved to another group (1..7). */
    void addHere(Player p, int cardId, int toGroup, String event) {
        Card card = null;
        for (Card c : p.hand) {
            if (c.id == cardId) {
                card = c;
            }
        }
        if (card == null) {
            return;
        }
        if (p.groups == null) {
            p.groups = new ArrayList<>();
            p.groups.add(new ArrayList<>(p.hand));
        }
        while (p.groups.size() < Math.min(7, toGroup)) {
            p.groups.add(new ArrayList<>());
        }
        for (List<Card> g : p.groups) {
            g.remove(card);
        }
        p.groups.get(Math.max(1, Math.min(p.groups.size(), toGroup)) - 1).add(card);
        p.groups.removeIf(List::isEmpty);
        sendGroups(p, event);
    }

    private void sendGroups(Player p, String event) {
        Map<String, Object> data = obj("user", p.name, "group", group, "round_id", round);
        putGroups(data, p, "_cards");
        send(p, event, data);
    }

    /** grp1{suffix}..grp7{suffix}: the groups (a hand not grouped yet is group 1). */
    static void putGroups(Map<String, Object> data, Player p, String suffix) {
        List<List<Card>> groups = p.groups != null ? p.groups : Collections.singletonList(p.hand);
        for (int g = 0; g < 7; g++) {
            data.put("grp" + (g + 1) + suffix, Card.maps(g < groups.size() ? groups.get(g) : Collections.emptyList()));
        }
    }

    /** A hand for the six-seat result: 13 cards flat, otherwise a list of groups. */
    static Object resultCards(Player p) {
        if (p.groups == null && p.hand.size() == 13) {
            return Card.maps(p.hand);
        }
        List<Object> groups = new ArrayList<>();
        for (List<Card> g : p.groups != null ? p.groups : Collections.singletonList(p.hand)) {
            if (!g.isEmpty()) {
                groups.add(Card.maps(g));
            }
        }
        return groups;
    }

    private static List<Card> cardsIn(Player p, Object list) {
        List<Card> cards = new ArrayList<>();
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                if (o instanceof Map) {
                    int id = GameServer.toInt(((Map<?, ?>) o).get("id"));
                    for (Card c : p.hand) {
                        if (c.id == id) {
                            cards.add(c);
                        }
                    }
                }
            }
        }
        return cards;
    }

    /** Removes a card from the hand (and its group). */
    private static Card take(Player p, int cardId) {
        for (Card c : p.hand) {
            if (c.id == cardId) {
                p.hand.remove(c);
                if (p.groups != null) {
                    for (List<Card> g : p.groups) {
                        g.remove(c);
                    }
                    p.groups.removeIf(List::isEmpty);
                }
                return c;
            }
        }
        return null;
    }

    private int handPoints(Player p) {
        int sum = 0;
        for (Card c : p.hand) {
            if (!c.jokerWith(wild)) {
                sum += c.points();
            }
        }
        return sum;
    }

    // ---------------------------------------------------------------- helpers

    Player other(Player p) {
        for (Player x : players()) {
            if (x != p) {
                return x;
            }
        }
        return p;
    }

    void send(Player p, String event, Object... args) {
        if (p.client != null && !p.bot && !p.left) {
            p.client.sendEvent(event, args);
        }
    }

    void sendAll(String event, Object... args) {
        for (SocketIOClient c : watchers) {
            c.sendEvent(event, args);
        }
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String num(double amount) {
        return String.valueOf(amount);
    }

    static String json(Object value) {
        return new Gson().toJson(value);
    }

    static List<String> names(List<Player> list) {
        List<String> out = new ArrayList<>();
        list.forEach(p -> out.add(p.name));
        return out;
    }

    static List<Integer> seatsOf(List<Player> list) {
        List<Integer> out = new ArrayList<>();
        list.forEach(p -> out.add(p.seat));
        return out;
    }

    static List<Double> amounts(List<Player> list) {
        List<Double> out = new ArrayList<>();
        list.forEach(p -> out.add(p.amount));
        return out;
    }

    private static List<Integer> zeros(List<Player> list) {
        List<Integer> out = new ArrayList<>();
        list.forEach(p -> out.add(0));
        return out;
    }

    static List<String> genders(List<Player> list) {
        List<String> out = new ArrayList<>();
        list.forEach(p -> out.add(p.gender));
        return out;
    }
}
