package com.galtaria.nikmaan.Interfaces;

import com.galtaria.nikmaan.Functions.Models.ModelHistoryList;

import java.util.List;

/**
 * Callback carrying the transaction history list with the sum of the amounts and a message.
 */
public interface InterfaceListTransaction {
    public void onReceiveListTransaction(boolean status, String sum, List<ModelHistoryList> modelHistoryList, String message);
}
