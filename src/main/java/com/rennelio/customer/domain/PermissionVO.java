/*
 * Carries menus, action permissions, the device and its key pair, and permissionValid lets a
 * caller reject an incomplete response before using it.
 */
package com.rennelio.customer.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 授权/权限接口返回：菜单、操作权限、机具和密钥对
 */
public class PermissionVO implements Serializable {
    private List<String> menus;
    private List<String> actions;
    private Machine machine;
    private KeyPairVO keyPair;

    public List<String> getMenus() {
        return menus;
    }

    public void setMenus(List<String> menus) {
        this.menus = menus;
    }

    public List<String> getActions() {
        return actions;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    public Machine getMachine() {
        return machine;
    }

    public KeyPairVO getKeyPair() {
        return keyPair;
    }

    /**
     * 权限不完整时抛出异常
     */
    public void permissionValid() throws Exception {
        // Checked first, so a response that lacks both the key pair and the lists reports the
        // key-pair error.
        if (keyPair == null) {
            throw new Exception("KeyPair Null Error!");
        }
        // Only null is rejected, so empty menu or action lists pass the check.
        if (menus == null || actions == null) {
            throw new Exception("Permission Null Error!");
        }
    }
}
