/*
 * Names AccountSectionsView's sections listener type without adding any members.
 */
package com.belmevex.heyjapan.view.view_custom.user;

public interface AccountSectionsCallback extends com.belmevex.heyjapan.view.view_custom.user.AccountSectionsView.SectionsListener { }
