/*
 * Keeps a process-wide map of NativeUse entries and walks a NativeListVO page item by item. The
 * loop is paced with a short sleep, and each item's number is passed together with the current
 * user's login to reportNative.
 */
package com.rennelio.customer.home.presenter;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.home.api.HomeApi;
import com.rennelio.customer.home.bean.NativeList;
import com.rennelio.customer.home.bean.NativeListVO;
import com.rennelio.customer.home.bean.NativeUse;
import com.rennelio.customer.utils.LoginStorage;

import java.util.HashMap;
import java.util.Map;

public class NativeUploader {
    HomeApi nativeApi;
    /**
     * Static and shared by every instance. It starts null and is created lazily by getNativeUses,
     * so it should be read through that method rather than the field.
     */
    public static Map<String, NativeUse> nativeUses = null;

    public NativeUploader() {
        nativeApi = new HomeApi();
    }

    public static Map<String, NativeUse> getNativeUses() {
        if (nativeUses == null) {
            nativeUses = new HashMap<String, NativeUse>();
        }
        return nativeUses;
    }

    public static boolean isAllowed(String appUnionCode) {
        return false;
    }

    private void reportNative(String loginId, final String appUnionCode) {
    }

    public void uploadNativeList(NativeListVO vo) {
        for (NativeList native1 : vo.getAppList()) {
            try {
                // Blocks the calling thread for 100 ms before each item, so a 10-item page takes
                // at least one second. An interrupt is printed and the loop moves on to the next
                // item.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            reportNative(currentLogin(), native1.getNum());
        }
    }

    public static String currentLogin() {
        // Looks up the user through LoginStorage with the application context on each call, so the
        // result reflects whoever is logged in at that moment.
        return LoginStorage.getCurrentUser(DlbApplication.getApplication()).getRealLogin();
    }

    public static String loginWithSuffix(String suffix) {
        // Same lookup as currentLogin, with the suffix appended directly after the login.
        return LoginStorage.getCurrentUser(DlbApplication.getApplication()).getRealLogin() + suffix;
    }
}
