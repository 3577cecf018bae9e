package com.almedex.openbarapp.events;

/**
 * Carries only a transaction id, readable through the public field or the getter.
 */
public class CloseOnlinePaymentEvent {
    public int transactionId;

    public CloseOnlinePaymentEvent(int transactionId) {
        this.transactionId = transactionId;
    }

    public int getTransactionId() {
        return transactionId;
    }
}
