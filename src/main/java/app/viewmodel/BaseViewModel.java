/*
 * Memberless androidx ViewModel that the view models here extend.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
