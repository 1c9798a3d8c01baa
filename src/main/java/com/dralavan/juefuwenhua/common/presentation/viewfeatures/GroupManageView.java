/*
 * An empty interface with no methods that does not extend MvpView.
 */
package com.dralavan.juefuwenhua.common.presentation.viewfeatures;

public interface GroupManageView {
}
