/*
 * Pairs one card's image path with its int card number.
 */
package com.pelnetec.mbhitech.elite.GetterSetter;

public class TurnCard {
    public String card_path;
    public int card_no;
}
