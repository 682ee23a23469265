/*
 * Mutable record of one card's attributes, with every field a public String that callers parse
 * themselves.
 */
package com.pelnetec.mbhitech.elite.GetterSetter;

public class AssignedCards {
    public String id, card_path, points, suit, name, game_points, sub_id, suit_id;

}
