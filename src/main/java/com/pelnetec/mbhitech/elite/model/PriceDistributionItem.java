/*
 * Describes one prize row of a tournament using five public String fields, each also reachable
 * through a matching getter and setter.
 */
package com.pelnetec.mbhitech.elite.model;

public class PriceDistributionItem {
    /**
     * Because the fields are public, direct writes bypass the setters; both paths change the same
     * value.
     */
    public String tournamentId,position,price,noPlayers,priceId;

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setNoPlayers(String noPlayers) {
        this.noPlayers = noPlayers;
    }

    public String getNoPlayers() {
        return noPlayers;
    }
}
