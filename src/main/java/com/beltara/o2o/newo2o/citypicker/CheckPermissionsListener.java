/*
 * Callback pair reporting either a grant or the list of denied permissions.
 */
package com.beltara.o2o.newo2o.citypicker;

import java.util.List;

/**
 * 检测权限接口
 */

public interface CheckPermissionsListener {

    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
