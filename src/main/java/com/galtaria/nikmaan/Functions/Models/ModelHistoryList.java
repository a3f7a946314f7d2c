/*
 * Holds one payment as ApiHistoryPayment read it from the "transactions" array; every value is a
 * string fixed at construction.
 */
package com.galtaria.nikmaan.Functions.Models;

/**
 * One payment of the user's history; amount is the bare number of toman.
 */
public class ModelHistoryList {

    private String id;
    /**
     * Kept as text, so a screen must parse it before doing arithmetic or formatting with it.
     */
    private String amount;
    private String date;
    private String explain;
    /**
     * Taken from the entry's "name_method" key.
     */
    private String nameMethod;

    public ModelHistoryList(String id, String amount, String date, String explain, String nameMethod) {
        this.id = id;
        this.amount = amount;
        this.date = date;
        this.explain = explain;
        this.nameMethod = nameMethod;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getExplain() {
        return explain;
    }

    public String getNameMethod() {
        return nameMethod;
    }
}
