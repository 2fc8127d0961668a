package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the table game's server, which is not rebuilt. It listens on this machine, one
 * table per connection, and speaks the table's protocol: a JSON object per line, requests as
 * {"en": name, "data": {...}} and events as {"en": code, "data": {...}}, the code being the
 * message PlayingtwoHandlerCallback handles.
 * <ul>
 * <li>On connecting it asks for the table's ready signal (1026). RTS seats two robots ("isrobot",
 * 10028), sends the bet (1013), deals five cards to each seat (1024, the cards of every seat in
 * play and the first seat) and then gives the turns (1011, which name the top discard and the
 * player's deck count, top discard and first spread).</li>
 * <li>PFPREQ draws from the deck (1014), PFTCREQ takes the top discard (1017), TCODREQ discards
 * (1015), SPCDREQ spreads or lays off (1022), KNKREQ knocks (1019, then the result).</li>
 * <li>The robots draw from the deck, lay off a card that fits a spread, spread three cards that
 * make a set or a run, and discard their highest card.</li>
 * <li>A round ends when a hand is empty, the deck is out or a seat knocks: the lowest total wins
 * (an empty hand wins outright) and the result goes out as 1025, after the table has named its
 * players (1037, answered by ResetData). When a robot lays off its last card the table declares
 * the winner itself and its WDREQ is sent back as the result. The payment (1035) follows the
 * result: each losing seat that owes no knock penalty pays the bet, doubled after a tonk out
 * (the result credits the winner and charges the penalty). Some time later the next round
 * starts (1032, then a new deal); LTREQ closes the table (10029).</li>
 * </ul>
 */
public final class TableServer {
    /** Milliseconds between the robots' moves and before a turn passes on. */
    public static long pause = 800;
    /** The top of the next deal's deck, first card first, or null for a shuffled deck. */
    public static List<String> nextDeck;
    /** Whether the next deal turns the card after the hands up as the first discard. */
    public static boolean upcard;
    /** How long the result shows before the next round is announced, and the countdown after it. */
    public static long nextRoundDelay = 15000;
    public static long countdown = 5000;
    /** How long the player may take over a turn before the table plays it for them. */
    public static long turnTimeout = 35000;
    /** The name ("en") of each request the tables sent since the server started, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private static TableServer running;
    private final ServerSocket serverSocket;
    private final List<Table> tables = new ArrayList<>();

    private TableServer(int port) throws Exception {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = serverSocket.accept();
                    synchronized (tables) {
                        tables.add(new Table(socket));
                    }
                }
            } catch (Exception e) {
                // closed
            }
        }, "table-server");
        accept.setDaemon(true);
        accept.start();
    }

    public static synchronized void start(int port) throws Exception {
        if (running == null) {
            requests.clear();
            running = new TableServer(port);
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            try {
                running.serverSocket.close();
            } catch (Exception e) {
                // already closed
            }
            synchronized (running.tables) {
                for (Table table : running.tables) {
                    table.close();
                }
            }
            running = null;
        }
    }

    static int value(String card) {
        return Integer.parseInt(card.split("-")[1]);
    }

    static String suit(String card) {
        return card.split("-")[0];
    }

    /** Three or more cards of one rank, or of one suit following one another (the ace low or after a king). */
    static boolean isMeld(List<String> cards) {
        if (cards.size() < 3) {
            return false;
        }
        boolean sameRank = true;
        boolean sameSuit = true;
        for (String card : cards) {
            sameRank &= value(card) == value(cards.get(0));
            sameSuit &= suit(card).equals(suit(cards.get(0)));
        }
        if (sameRank) {
            return true;
        }
        if (!sameSuit) {
            return false;
        }
        List<Integer> values = new ArrayList<>();
        for (String card : cards) {
            values.add(value(card));
        }
        Collections.sort(values);
        if (values.get(0) == 1 && values.get(values.size() - 1) == 13) {
            values.remove(0);
            values.add(14);
        }
        for (int i = 1; i < values.size(); i++) {
            if (values.get(i) != values.get(i - 1) + 1) {
                return false;
            }
        }
        return true;
    }

    /** One table: the player in seat 0 and robots in seats 1 and 2. All its work runs on one thread. */
    static final class Table {
        final Socket socket;
        final ScheduledExecutorService loop = Executors.newSingleThreadScheduledExecutor();
        final List<List<String>> hands = new ArrayList<>();
        final List<List<List<String>>> melds = new ArrayList<>();
        final LinkedList<String> deck = new LinkedList<>();
        final List<String> discards = new ArrayList<>();
        final String[] names = {"Player", "Robot 1", "Robot 2"};
        final String[] ids = {"", "robot1", "robot2"};
        boolean seated;
        boolean named;
        boolean running;
        boolean dealing;
        boolean drawn;
        int turn;
        int knocker = -1;
        int winner = -1;
        long bet;
        ScheduledFuture<?> timeout;

        Table(Socket socket) {
            this.socket = socket;
            for (int i = 0; i < 3; i++) {
                hands.add(new ArrayList<>());
                melds.add(new ArrayList<>());
            }
            Thread reader = new Thread(() -> {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = in.readLine()) != null) {
                        final JSONObject request = new JSONObject(line);
                        requests.add(request.optString("en"));
                        loop.execute(() -> handle(request.optString("en"), request.optJSONObject("data")));
                    }
                } catch (Exception e) {
                    // the table left
                }
                close();
            }, "table");
            reader.setDaemon(true);
            reader.start();
            send(1026, new JSONObject());
        }

        void close() {
            loop.shutdownNow();
            try {
                socket.close();
            } catch (Exception e) {
                // already closed
            }
        }

        synchronized void send(int code, JSONObject data) {
            try {
                JSONObject event = new JSONObject();
                event.put("en", code);
                event.put("data", data);
                OutputStream out = socket.getOutputStream();
                out.write((event + "\n").getBytes("UTF-8"));
                out.flush();
            } catch (Exception e) {
                // the table left
            }
        }

        ScheduledFuture<?> later(Runnable step, long delay) {
            return loop.schedule(() -> {
                try {
                    step.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, delay, TimeUnit.MILLISECONDS);
        }

        static JSONObject data(Object... keysAndValues) {
            JSONObject data = new JSONObject();
            try {
                for (int i = 0; i < keysAndValues.length; i += 2) {
                    data.put((String) keysAndValues[i], keysAndValues[i + 1]);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return data;
        }

        void handle(String event, JSONObject data) {
            try {
                if (event.equals("RTS")) {
                    if (!running && !dealing) {
                        bet = data.optLong("btval");
                        deal();
                    }
                } else if (event.equals("PFPREQ")) {
                    if (running && turn == 0 && !drawn) {
                        draw(0);
                    }
                } else if (event.equals("PFTCREQ")) {
                    if (running && turn == 0 && !drawn && !discards.isEmpty()) {
                        String card = discards.remove(discards.size() - 1);
                        hands.get(0).add(card);
                        drawn = true;
                        send(1017, data("si", 0, "c", card));
                    }
                } else if (event.equals("TCODREQ")) {
                    String card = data.getString("c");
                    if (running && turn == 0 && drawn && hands.get(0).remove(card)) {
                        timeout.cancel(false);
                        discard(0, card);
                    }
                } else if (event.equals("SPCDREQ")) {
                    List<String> cards = new ArrayList<>();
                    for (int i = 0; i < data.getJSONArray("c").length(); i++) {
                        cards.add(data.getJSONArray("c").getString(i));
                    }
                    if (running && turn == 0 && hands.get(0).containsAll(cards)) {
                        spread(0, data.getInt("tu"), cards);
                        if (hands.get(0).isEmpty()) {
                            endRound(0);
                        }
                    }
                } else if (event.equals("KNKREQ")) {
                    if (running && turn == 0) {
                        timeout.cancel(false);
                        knocker = 0;
                        send(1019, data("si", 0, "msg", "Knock"));
                        endRound(-1);
                    }
                } else if (event.equals("WDREQ")) {
                    if (running) {
                        running = false;
                        finish(data.getJSONArray("s"));
                    }
                } else if (event.equals("ResetData")) {
                    name(data.getJSONArray("s"));
                } else if (event.equals("LTREQ")) {
                    running = false;
                    send(10029, new JSONObject());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void deal() throws Exception {
            dealing = true;
            if (!seated) {
                seated = true;
                for (int seat = 1; seat <= 2; seat++) {
                    send(10028, data("si", seat, "_id", ids[seat], "uName", names[seat], "isrobot", true, "pp", ""));
                }
            }
            send(1013, data("btval", bet, "betMultiplier", 2));
            deck.clear();
            discards.clear();
            List<String> cards = new ArrayList<>();
            for (String suit : new String[]{"c", "l", "f", "k"}) {
                for (int value = 1; value <= 13; value++) {
                    cards.add(suit + "-" + value);
                }
            }
            Collections.shuffle(cards);
            if (nextDeck != null) {
                cards.removeAll(nextDeck);
                cards.addAll(0, nextDeck);
                nextDeck = null;
            }
            deck.addAll(cards);
            JSONArray seats = new JSONArray();
            for (int seat = 0; seat < 3; seat++) {
                hands.get(seat).clear();
                melds.get(seat).clear();
            }
            for (int i = 0; i < 5; i++) {
                for (int seat = 0; seat < 3; seat++) {
                    hands.get(seat).add(deck.removeFirst());
                }
            }
            for (int seat = 0; seat < 3; seat++) {
                seats.put(data("si", seat, "cards", new JSONArray(hands.get(seat))));
            }
            if (upcard) {
                upcard = false;
                discards.add(deck.removeFirst());
            }
            knocker = -1;
            winner = -1;
            send(1024, data("s", seats, "turn", 0));
            // The table animates the deal before the first turn.
            later(() -> {
                dealing = false;
                running = true;
                startTurn(0);
            }, pause * 4);
        }

        void startTurn(int seat) {
            turn = seat;
            drawn = false;
            send(1011, turnEvent(seat));
            if (seat != 0) {
                later(() -> robotDraw(seat), pause);
            } else {
                // A player who lets the turn run out draws from the deck and throws the highest card.
                timeout = later(() -> {
                    if (running && turn == 0) {
                        if (!drawn) {
                            draw(0);
                        }
                        if (running) {
                            String highest = Collections.max(hands.get(0), Comparator.comparingInt(TableServer::value));
                            hands.get(0).remove(highest);
                            discard(0, highest);
                        }
                    }
                }, turnTimeout);
            }
        }

        /**
         * The turn event: the seat whose turn it is, the top discard (when there is one) and the
         * player's seat as the table stands: the deck's count, the top discard and its first spread.
         */
        JSONObject turnEvent(int seat) {
            JSONObject player = data("si", 0, "deck", deck.size());
            JSONObject event = data("si", seat, "s", new JSONArray().put(player), "turn", seat);
            try {
                if (!melds.get(0).isEmpty()) {
                    player.put("Spreadcard", new JSONArray(melds.get(0).get(0)));
                }
                if (!discards.isEmpty()) {
                    player.put("OpenCard", discards.get(discards.size() - 1));
                    event.put("OpenCard", discards.get(discards.size() - 1));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return event;
        }

        void draw(int seat) {
            if (deck.isEmpty()) {
                endRound(-1);
                return;
            }
            String card = deck.removeFirst();
            hands.get(seat).add(card);
            drawn = true;
            send(1014, data("si", seat, "c", card));
        }

        void discard(int seat, String card) {
            discards.add(card);
            send(1015, data("si", seat, "c", card));
            if (hands.get(seat).isEmpty()) {
                endRound(seat);
            } else {
                later(() -> startTurn((seat + 1) % 3), pause);
            }
        }

        /** A new spread of the seat's own, or cards laid off on the first spread of seat to. */
        boolean spread(int seat, int to, List<String> cards) {
            List<List<String>> target = melds.get(to);
            if (to == seat && isMeld(cards) && target.size() < 2) {
                target.add(new ArrayList<>(cards));
            } else {
                if (target.isEmpty()) {
                    return false;
                }
                List<String> joined = new ArrayList<>(target.get(0));
                joined.addAll(cards);
                if (!isMeld(joined)) {
                    return false;
                }
                target.get(0).addAll(cards);
            }
            hands.get(seat).removeAll(cards);
            send(1022, data("fu", seat, "tu", to, "c", new JSONArray(cards)));
            return true;
        }

        void robotDraw(int seat) {
            if (!running) {
                return;
            }
            draw(seat);
            if (running) {
                later(() -> robotAct(seat), pause);
            }
        }

        /** One move: a lay-off, else a new spread, else the discard of the highest card. */
        void robotAct(int seat) {
            if (!running) {
                return;
            }
            List<String> hand = hands.get(seat);
            for (String card : new ArrayList<>(hand)) {
                for (int owner = 0; owner < 3; owner++) {
                    if (spread(seat, owner, Collections.singletonList(card))) {
                        if (hand.isEmpty()) {
                            // The table declares the winner when a hand empties on a lay-off; its
                            // WDREQ ends the round.
                            later(() -> {
                                if (running) {
                                    endRound(seat);
                                }
                            }, pause * 6);
                        } else {
                            later(() -> robotAct(seat), pause);
                        }
                        return;
                    }
                }
            }
            if (melds.get(seat).size() < 2) {
                for (int a = 0; a < hand.size(); a++) {
                    for (int b = a + 1; b < hand.size(); b++) {
                        for (int c = b + 1; c < hand.size(); c++) {
                            List<String> three = new ArrayList<>(List.of(hand.get(a), hand.get(b), hand.get(c)));
                            if (isMeld(three) && spread(seat, seat, three)) {
                                if (hand.isEmpty()) {
                                    endRound(seat);
                                } else {
                                    later(() -> robotAct(seat), pause);
                                }
                                return;
                            }
                        }
                    }
                }
            }
            String highest = Collections.max(hand, Comparator.comparingInt(TableServer::value));
            hand.remove(highest);
            discard(seat, highest);
        }

        /**
         * Ends the round: an empty hand wins, else the lowest total (the lower seat on a tie). The
         * table names its players first.
         */
        void endRound(int out) {
            running = false;
            winner = out;
            if (named) {
                sendResult();
                return;
            }
            send(1037, new JSONObject());
            later(this::sendResult, pause * 2);
        }

        void name(JSONArray players) throws Exception {
            for (int i = 0; i < players.length(); i++) {
                JSONObject player = players.getJSONObject(i);
                List<String> cards = new ArrayList<>();
                for (int c = 0; c < player.getJSONArray("c").length(); c++) {
                    cards.add(player.getJSONArray("c").getString(c));
                }
                for (int seat = 0; seat < 3; seat++) {
                    if (cards.size() == hands.get(seat).size() && cards.containsAll(hands.get(seat))) {
                        names[seat] = player.optString("uName", names[seat]);
                        ids[seat] = player.optString("_id", ids[seat]);
                    }
                }
            }
            named = true;
        }

        void sendResult() {
            int[] points = new int[3];
            int best = winner;
            for (int seat = 0; seat < 3; seat++) {
                for (String card : hands.get(seat)) {
                    points[seat] += value(card);
                }
                if (winner < 0 && (best < 0 || points[seat] < points[best])) {
                    best = seat;
                }
            }
            JSONArray result = new JSONArray();
            for (int seat = 0; seat < 3; seat++) {
                JSONObject entry = data("si", seat, "points", points[seat], "cards", new JSONArray(hands.get(seat)),
                        "un", names[seat], "pp2", "", "uid", ids[seat], "_id", ids[seat], "tonkingOUT", 0,
                        "w", seat == best, "autoWin", 0);
                try {
                    if (seat == best) {
                        entry.put("rw", bet * 2);
                    }
                    if (seat == knocker) {
                        entry.put("knocker", true);
                        if (seat != best) {
                            entry.put("penalty", bet);
                        }
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                result.put(entry);
            }
            finish(result);
        }

        /** Sends the result and the payment of the losers that owe no penalty, then schedules the next round. */
        void finish(JSONArray result) {
            send(1025, data("s", result, "w", true, "knockCard", ""));
            JSONArray paying = new JSONArray();
            long amount = bet;
            for (int i = 0; i < result.length(); i++) {
                JSONObject entry = result.optJSONObject(i);
                if (!entry.optBoolean("w") && !entry.has("penalty")) {
                    paying.put(entry.optInt("si"));
                }
                if (entry.optInt("tonkingOUT") == 1) {
                    amount = bet * 2;
                }
            }
            send(1035, data("si", paying, "Chips", amount));
            nextRound();
        }

        void nextRound() {
            later(() -> {
                send(1032, new JSONObject());
                later(() -> {
                    try {
                        if (!running && !dealing) {
                            deal();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, countdown);
            }, nextRoundDelay);
        }
    }
}
