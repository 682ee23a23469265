/*
 * STAND-IN for the app's socket.io game server (which can't be had here): one playing card of the
 * two-deck pack with jokers that the game stand-in (GameServer) deals.
 *
 * Numbering as the app reads it: a card's image number n (1..54) follows the app's imageArray
 * order - per rank Ace, King, Queen, Jack, Ten, ..., Two the suits C, S, H, D (1 = ace of clubs,
 * 52 = two of diamonds), 53 the black joker, 54 the red joker - and card_path is "n.png" under
 * IMAGE_URL (the app parses the side joker's number from that name). Card ids are 1..53 for the
 * first deck (id = n, 53 the black joker) and 54..106 for the second (id = 53 + n, 106 the red
 * joker), as the app folds ids above 53 back onto its images.
 *
 * validShow judges a declaration's groups by the plain rules: at least two sequences, one of them
 * pure, every other group a sequence or a set.
 */
package stubs.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Card {

    private static final String[] NAMES = {"Ace", "King", "Queen", "Jack", "Ten", "Nine", "Eight", "Seven",
            "Six", "Five", "Four", "Three", "Two"};
    private static final int[] RANKS = {1, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2};
    private static final String[] SUITS = {"C", "S", "H", "D"};

    final int id;
    final int image;
    final int deck;

    private Card(int id, int image, int deck) {
        this.id = id;
        this.image = image;
        this.deck = deck;
    }

    /** The 106 cards, shuffled. */
    static List<Card> shuffledPack(Random random) {
        List<Card> pack = new ArrayList<>();
        for (int id = 1; id <= 106; id++) {
            pack.add(byId(id));
        }
        Collections.shuffle(pack, random);
        return pack;
    }

    static Card byId(int id) {
        if (id <= 53) {
            return new Card(id, id, 1);
        }
        return new Card(id, id == 106 ? 54 : id - 53, 2);
    }

    boolean printedJoker() {
        return image > 52;
    }

    String name() {
        return image == 53 ? "Black Joker" : image == 54 ? "Red Joker" : NAMES[(image - 1) / 4];
    }

    String suit() {
        return image == 53 ? "Black_Joker" : image == 54 ? "Red_Joker" : SUITS[(image - 1) % 4];
    }

    /** 1 (Ace) .. 13 (King); 0 for the printed jokers. */
    int rank() {
        return printedJoker() ? 0 : RANKS[(image - 1) / 4];
    }

    /** Card points: Ace and picture cards and tens 10, the others their number, jokers 0. */
    int points() {
        int rank = rank();
        return rank == 1 || rank >= 10 ? 10 : rank;
    }

    String path() {
        return image + ".png";
    }

    /** A joker in play: a printed joker or a card of the wild joker's rank. */
    boolean jokerWith(Card wild) {
        return printedJoker() || (!wild.printedJoker() && rank() == wild.rank());
    }

    /**
     * A declaration's groups (empty ones aside): valid with at least two sequences, one of them pure,
     * and every other group a sequence or a set. Jokers (printed ones and cards of the wild card's
     * rank) stand in for any card of an impure sequence or a set; in a pure sequence each card is itself.
     */
    static boolean validShow(List<List<Card>> groups, Card wild) {
        int sequences = 0, pure = 0;
        for (List<Card> g : groups) {
            if (g.isEmpty()) {
                continue;
            }
            if (sequence(g, null)) {
                pure++;
                sequences++;
            } else if (sequence(g, wild)) {
                sequences++;
            } else if (!set(g, wild)) {
                return false;
            }
        }
        return pure > 0 && sequences >= 2;
    }

    /** Three or more cards of one suit in a row (Ace low or high); with a wild card its jokers fill in. */
    private static boolean sequence(List<Card> cards, Card wild) {
        if (cards.size() < 3) {
            return false;
        }
        Set<Integer> low = new HashSet<>(), high = new HashSet<>();
        String suit = null;
        int naturals = 0;
        for (Card c : cards) {
            if (wild != null && c.jokerWith(wild)) {
                continue;
            }
            if (c.printedJoker() || (suit != null && !suit.equals(c.suit()))) {
                return false;
            }
            suit = c.suit();
            naturals++;
            low.add(c.rank());
            high.add(c.rank() == 1 ? 14 : c.rank());
        }
        return low.size() == naturals && (spans(low, cards.size()) || spans(high, cards.size()));
    }

    private static boolean spans(Set<Integer> ranks, int cards) {
        return ranks.isEmpty() || Collections.max(ranks) - Collections.min(ranks) < cards;
    }

    /** Three or four cards of one rank, each of another suit; jokers fill in. */
    private static boolean set(List<Card> cards, Card wild) {
        if (cards.size() < 3 || cards.size() > 4) {
            return false;
        }
        Set<String> suits = new HashSet<>();
        int rank = 0;
        for (Card c : cards) {
            if (c.jokerWith(wild)) {
                continue;
            }
            if ((rank != 0 && c.rank() != rank) || !suits.add(c.suit())) {
                return false;
            }
            rank = c.rank();
        }
        return true;
    }

    /** The card object as the app parses it (every field a string). */
    Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", String.valueOf(id));
        map.put("sub_id", String.valueOf(deck));
        map.put("name", name());
        map.put("suit", suit());
        map.put("game_points", String.valueOf(printedJoker() ? 0 : points()));
        map.put("points", String.valueOf(printedJoker() ? 0 : points()));
        map.put("card_path", path());
        map.put("suit_id", String.valueOf(rank()));
        return map;
    }

    static List<Map<String, Object>> maps(List<Card> cards) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Card card : cards) {
            list.add(card.toMap());
        }
        return list;
    }
}
