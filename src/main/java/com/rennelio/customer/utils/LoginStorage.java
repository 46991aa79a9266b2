/*
 * Keeps login data in two places: Java-serialized objects in app-private files (current user,
 * current shop and a list of saved accounts), and the access key, secret key and owner number as
 * string preferences through PrefsUtils. File reads and writes log their failures instead of
 * throwing them, and reads return null when nothing usable is stored, so callers must handle
 * missing values.
 */
package com.rennelio.customer.utils;

import android.content.Context;

import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 登录数据的本地存储：对象序列化到应用私有文件，密钥与商户号存于偏好设置
 */
public class LoginStorage {

    private static final String PREF_ACCESS_KEY = "login_access_key";
    private static final String PREF_SECRET_KEY = "login_secret_key";
    private static final String PREF_OWNER_NUM = "login_owner_num";

    private LoginStorage() {
    }

    public static void saveObject(Context context, Object object, String fileName) {
        ObjectOutputStream out = null;
        try {
            // MODE_PRIVATE truncates an existing file, so each save replaces the previous object;
            // an object that is not Serializable fails here and is only logged.
            out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE));
            out.writeObject(object);
        } catch (Exception e) {
            LogUtils.logInfo("saveObject " + fileName + " " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 读取保存的对象，文件不存在或读取失败时返回 null
     */
    public static Object loadObject(Context context, String fileName) {
        File file = context.getFileStreamPath(fileName);
        // Checking existence first means a name that was never saved returns null without logging
        // an exception.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            LogUtils.logInfo("loadObject " + fileName + " " + e);
            return null;
        } finally {
            // Closing the ObjectInputStream also closes fileIn. fileIn is closed on its own only
            // when the ObjectInputStream constructor failed, for example on a truncated or empty
            // file.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            } else if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static UserInfo getCurrentUser(Context context) {
        // The cast throws ClassCastException if the file holds an object of another type;
        // loadObject does not catch that.
        return (UserInfo) loadObject(context, "login_current_user.dat");
    }

    public static ShopInfo getCurrentShop(Context context) {
        return (ShopInfo) loadObject(context, "login_current_shop.dat");
    }

    /**
     * 从已登录账号列表（login_userInfo.dat）中删除该账号
     */
    public static void removeUserInfo(Context context, String realLogin) {
        // A missing or unreadable list returns early, so nothing is written back.
        List<UserInfo> users = (List<UserInfo>) loadObject(context, "login_userInfo.dat");
        if (users == null) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            // Entries with a null realLogin are skipped, and only the first match is removed, so
            // any duplicate entries remain.
            if (users.get(i).getRealLogin() != null && users.get(i).getRealLogin().equals(realLogin)) {
                users.remove(i);
                break;
            }
        }
        // The list is written back even when no account matched.
        saveObject(context, users, "login_userInfo.dat");
    }

    public static String getAccessKey(Context context) {
        return PrefsUtils.getStringPref(context, PREF_ACCESS_KEY, "");
    }

    public static String getSecretKey(Context context) {
        return PrefsUtils.getStringPref(context, PREF_SECRET_KEY, "");
    }

    public static String getOwnerNum(Context context) {
        return PrefsUtils.getStringPref(context, PREF_OWNER_NUM, "");
    }

    public static void saveAccessKey(String accessKey, Context context) {
        PrefsUtils.putStringPref(context, PREF_ACCESS_KEY, accessKey);
    }

    public static void saveSecretKey(String secretKey, Context context) {
        PrefsUtils.putStringPref(context, PREF_SECRET_KEY, secretKey);
    }

    public static void saveOwnerNum(String ownerNum, Context context) {
        PrefsUtils.putStringPref(context, PREF_OWNER_NUM, ownerNum);
    }
}
