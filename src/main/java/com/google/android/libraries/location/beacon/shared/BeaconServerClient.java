/*
 * Names two server environments and gives each its own map from a service key to that
 * environment's root URL.
 */
package com.google.android.libraries.location.beacon.shared;

import java.util.HashMap;
import java.util.Map;

public interface BeaconServerClient {

    public static enum Environment
    {
        PRODUCTION,
            SANDBOX;

        private Map<String, String> rootUrlsByKey;
        private Environment()
        {
            this.rootUrlsByKey = new HashMap();
        }

        private final void setRootUrl(String key, String url)
        {
            this.rootUrlsByKey.put(key, url);
        }
        
        /**
         * Runs once the enum constants exist, filling both maps with the same two keys so either
         * environment can resolve either service.
         */
        static
        {
            SANDBOX.setRootUrl("proximitybeacon_v1beta1", "https://staging-proximitybeacon.sandbox.googleapis.com");
            PRODUCTION.setRootUrl("proximitybeacon_v1beta1", "https://proximitybeacon.googleapis.com");
            SANDBOX.setRootUrl("apiary", "https://www-googleapis-test.sandbox.google.com");
            PRODUCTION.setRootUrl("apiary", "https://www.googleapis.com");
        }
    }
}
