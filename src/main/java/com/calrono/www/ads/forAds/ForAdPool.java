/*
 * The configured FORADS ad spaces, by id.
 */
package com.calrono.www.ads.forAds;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A single process-wide pool; the LinkedHashMap keeps the ad spaces in configuration order.
 */
public class ForAdPool {
    private static final ForAdPool INSTANCE = new ForAdPool();
    private final Map<String, AdSpace> adSpacePool = new LinkedHashMap<>();

    public static ForAdPool getInstance() {
        return INSTANCE;
    }

    public Map<String, AdSpace> getAdSpacePool() {
        return adSpacePool;
    }

    /**
     * A null id gives null.
     */
    public AdSpace getAdSpace(String id) {
        return id == null ? null : adSpacePool.get(id);
    }

    /**
     * Clears the map first, so each call replaces every ad space. If two entries share an id, the
     * last one wins.
     */
    public void setAdSpaces(List<AdSpace> adSpaces) {
        adSpacePool.clear();
        for (AdSpace adSpace : adSpaces) {
            adSpacePool.put(adSpace.getId(), adSpace);
        }
    }
}
