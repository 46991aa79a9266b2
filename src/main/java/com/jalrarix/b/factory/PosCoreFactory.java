/*
 * Builds a PosClient over a binder transport tagged for logging. Two config entries pick the bound
 * service; their keys are the shared prefix plus fixed suffixes. The whole config map is also
 * handed to the client.
 */
package com.jalrarix.b.factory;

import android.content.Context;

import com.jalrarix.payment.card.ConfigKeys;
import com.jalrarix.rpc.PosClient;
import com.jalrarix.b.ipc.BinderCommClient;

import java.util.HashMap;

public class PosCoreFactory {

    public static PosClient create(Context context, HashMap<String, String> config) {
        PosClient client = null;

        String server = config.get(ConfigKeys.exPrefix + "1100");
        String server_backup = config.get(ConfigKeys.exPrefix + "1101");

        // both configured: bind to that package and service instead of the default one
        if (server != null && server_backup != null) {
            // The timeout of 100 matches the two-argument constructor, so the branches differ only
            // in the target.
            client = new PosClient(new BinderCommClient("PosCore.IPC",context, server, server_backup, 100), config);
        } else {
            client = new PosClient(new BinderCommClient("PosCore.IPC",context), config);
        }
        return client;
    }
}
