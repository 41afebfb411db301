package com.valvanex.ccwzs.network;

import com.valvanex.ccwzs.domain.AllGameScreenResult;
import com.valvanex.ccwzs.domain.CoinMyRecordResult;
import com.valvanex.ccwzs.domain.GameTpeAllResult;
import com.valvanex.ccwzs.ui.post.MyResult;
import com.valvanex.ccwzs.util.MyApplication;

/**
 * The server's asynchronous requests; each answer reaches its callback on the main thread.
 */
public class NetWork {
    /**
     * The server's address, on this machine unless set otherwise.
     */
    public static String SERVER_URL = "http://localhost:8080/";
    /**
     * One shared instance with no state of its own.
     */
    private static final NetWork INSTANCE = new NetWork();

    /**
     * Paths are appended to SERVER_URL, so the URL must end in "/".
     */
    public static NetWork getInstance() {
        return INSTANCE;
    }

    public void getGameTypeAll(OkHttpClientManager.ResultCallback<GameTpeAllResult> callback) {
        OkHttpClientManager.getInstance().getAsyn(GameTpeAllResult.class, callback, "gametype");
    }

    public void getAllGameData(String edition, String page, String rank, String gametype,
                               OkHttpClientManager.ResultCallback<AllGameScreenResult> callback) {
        // Page, edition, rank and gametype are sent as strings; a null one is sent as a name with
        // no value.
        OkHttpClientManager.getInstance().getAsyn(AllGameScreenResult.class, callback, "games",
                "edition", edition, "page", page, "rank", rank, "gametype", gametype);
    }

    /**
     * The signed-in user's coin treasure records of the given type.
     */
    public void getCoinMyRecord(String type, String page, OkHttpClientManager.ResultCallback<CoinMyRecordResult> callback) {
        // Reads MyApplication.username at call time; while signed out it sends the empty string.
        OkHttpClientManager.getInstance().getAsyn(CoinMyRecordResult.class, callback, "coinrecord",
                "username", MyApplication.username, "type", type, "page", page);
    }

    /**
     * The signed-in user's fans and follow counts.
     */
    public void getMyInfo(OkHttpClientManager.ResultCallback<MyResult> callback) {
        // The username is read when the request is built, so a later sign-in changes only later
        // calls.
        OkHttpClientManager.getInstance().getAsyn(MyResult.class, callback, "myinfo", "username", MyApplication.username);
    }
}
