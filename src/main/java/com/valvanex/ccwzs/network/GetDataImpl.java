/*
 * Offers two blocking GETs through OkHttpClientManager.get: the VIP check by id and username, and
 * the PTB and coin balances by username. Each call blocks its thread until the answer or a failure
 * arrives, and the same instance is returned for any Context.
 */
package com.valvanex.ccwzs.network;

import android.content.Context;

import com.valvanex.ccwzs.domain.CheckPtbResult;
import com.valvanex.ccwzs.domain.VIPResult;

/**
 * The server's blocking requests, for background threads; each returns null when the request fails.
 */
public class GetDataImpl {
    private static final GetDataImpl INSTANCE = new GetDataImpl();

    public static GetDataImpl getInstance(Context context) {
        return INSTANCE;
    }

    public VIPResult getCheckIsVip(String id, String username) {
        return OkHttpClientManager.getInstance().get(VIPResult.class, "vip", "id", id, "username", username);
    }

    public CheckPtbResult getptbGold(String username) {
        return OkHttpClientManager.getInstance().get(CheckPtbResult.class, "ptbgold", "username", username);
    }
}
