package com.galtaria.nikmaan.Interfaces;

import com.galtaria.nikmaan.Functions.Models.ModelHistoryList;

import java.util.List;

/**
 * Callback carrying the transaction history list plus two separate message strings.
 */
public interface InterfaceListTransaction {
    public void onReceiveListTransaction(boolean status, String message, List<ModelHistoryList> modelHistoryList, String message2);
}
