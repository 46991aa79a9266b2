/*
 * Contract for writing device and signing headers into headMap for a route and its params.
 */
package com.rennelio.customer.token;

import java.util.Map;

public abstract class TokenBuilder {

    abstract public void build(String route, Map<String, String> params, Map<String, String> headMap);
}
