/*
 * Carries one tournament's schedule, registration window, fees and player counts as plain strings,
 * filled field by field from a server response and read back by the screens. Every value stays
 * text, numbers and dates included: callers parse entryFee, price, noOfPlayer or playerCount
 * themselves, and a value never set is simply null. Start and registration moments are each split
 * into separate date and time strings.
 */
package com.pelnetec.mbhitech.elite.model;

/**
 * One tournament as the tournament endpoints send it. Fields are public and also have accessors;
 * both reach the same storage.
 */
public class TournamentsItem {
    /**
     * All eighteen fields are public; file, createdDate and updatedDate have setters but no
     * getters, so they are read through the fields.
     */
    public String tournamentId,price,title,startDate,startTime,regStartDate,regStartTime,regEndDate,regEndTime,entryFee,noOfPlayer,description,file,createdDate,updatedDate,status,userId,playerCount;

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * The registration window runs from regStartDate with regStartTime to regEndDate with
     * regEndTime, each pair stored apart.
     */
    public void setRegStartDate(String regStartDate) {
        this.regStartDate = regStartDate;
    }

    public String getRegStartDate() {
        return regStartDate;
    }

    public void setRegStartTime(String regStartTime) {
        this.regStartTime = regStartTime;
    }

    public String getRegStartTime() {
        return regStartTime;
    }

    public void setRegEndDate(String regEndDate) {
        this.regEndDate = regEndDate;
    }

    public String getRegEndDate() {
        return regEndDate;
    }

    public void setRegEndTime(String regEndTime) {
        this.regEndTime = regEndTime;
    }

    public String getRegEndTime() {
        return regEndTime;
    }

    public void setEntryFee(String entryFee) {
        this.entryFee = entryFee;
    }

    public String getEntryFee() {
        return entryFee;
    }

    /**
     * noOfPlayer and playerCount are separate values; a screen comparing them, such as "3" against
     * "6", has to parse both first.
     */
    public void setNoOfPlayer(String noOfPlayer) {
        this.noOfPlayer = noOfPlayer;
    }

    public String getNoOfPlayer() {
        return noOfPlayer;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setPlayerCount(String playerCount) {
        this.playerCount = playerCount;
    }

    public String getPlayerCount() {
        return playerCount;
    }
}
