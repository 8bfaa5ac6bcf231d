/*
 * Receives the list of currency conversion results in one callback.
 */
package paysdk.core.callback;

import com.transsion.pay.paysdk.manager.entity.CurrencyConvertResultEntity;

import java.util.List;

public interface CurrencyConvertListener {
    void onConvertResult(List<CurrencyConvertResultEntity> entity);
}
