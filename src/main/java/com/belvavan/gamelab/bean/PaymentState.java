/*
 * Reports a transaction's id and state as strings, as returned by the coin-payment response.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentState implements Serializable {

    @SerializedName("TxnId")
    public String TxnId;

    @SerializedName("TxnState")
    public String TxnState;

}
