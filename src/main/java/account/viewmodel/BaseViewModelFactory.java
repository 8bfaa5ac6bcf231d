/*
 * Hands ViewModelProvider one prebuilt view model.
 */
package account.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;

public class BaseViewModelFactory implements ViewModelProvider.Factory {
    public BaseViewModel viewModel;

    public BaseViewModelFactory(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored; the same instance is returned for every request, and a class
        // mismatch surfaces as ClassCastException at the caller.
        return (T) viewModel;
    }
}
