/*
 * Records permission data per method name under "permission_map". Each synchronized call loads the
 * map, adds an entry only if that name has none, and saves it back. A new map evicts its oldest
 * entry once it holds more than 50.
 */
package com.rennelio.customer.utils;

import android.content.Context;

import com.rennelio.customer.domain.PermissionVO;

import java.util.LinkedHashMap;
import java.util.Map;

public class PermissionCache {
    public synchronized static void cachePermission(Context context, String methodName, PermissionVO permissionVO) {
        Map<String, PermissionVO> methodMap = (LinkedHashMap) LoginStorage.loadObject(context, "permission_map");
        if (methodMap == null) {
            // 最多保留50条，超出时移除最早的条目
            methodMap = new LinkedHashMap<String, PermissionVO>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, PermissionVO> eldest) {
                    return this.size() > 50;
                }
            };
        }
        if (methodMap.get(methodName) == null) {
            methodMap.put(methodName, permissionVO);
        }
        LoginStorage.saveObject(context, methodMap, "permission_map");
    }

}
