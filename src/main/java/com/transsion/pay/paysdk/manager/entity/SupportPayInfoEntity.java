package com.transsion.pay.paysdk.manager.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The price tiers one SIM (by index and MCC/MNC) can pay with; payType 1 is SMS, 0 online.
 */
public class SupportPayInfoEntity {
    public String mcc;
    public String mnc;
    public int simIndex;
    public int payType;
    /**
     * Starts empty, so add works on a new instance without a null check.
     */
    public List<PriceEntity> priceEntities = new ArrayList<>();

    public boolean isSmsMode() {
        return payType == 1;
    }
}
