/*
 * Reports the loaded supported payment infos with the virtual-mode flag and the country currency
 * data, or an integer error code on failure.
 */
package paysdk.core.callback;

import com.transsion.pay.paysdk.manager.entity.CountryCurrencyData;
import com.transsion.pay.paysdk.manager.entity.SupportPayInfoEntity;

import java.util.List;

public interface SupportPayInfoListener {
    void onSupportPayInfoLoaded(List<SupportPayInfoEntity> infos, boolean isVirtualMode, CountryCurrencyData countryCurrencyData);
    void onSupportPayInfoError(int code);
}
