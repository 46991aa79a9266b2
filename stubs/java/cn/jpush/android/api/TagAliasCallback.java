package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for JPush's alias/tag result callback (the old JPush API; no registry serves it). */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
