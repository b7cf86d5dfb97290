package com.seldevo.stardream.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history of the vote search, newest first, each term once, kept in SPUtils as a JSON list.
 * Not under SPVariable.HISTORY_CONTENT: that key is "", which the start flag already uses.
 */
public class SearchHistoryUtils {

    private static final String SEARCH_HISTORY = "search_history";

    public static List<String> getSearchHistory() {
        String json = SPUtils.getInstance().getString(SEARCH_HISTORY, "");
        if (json.equals("")) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public static void saveSearchHistory(String content) {
        List<String> history = getSearchHistory();
        history.remove(content);
        history.add(0, content);
        SPUtils.getInstance().putString(SEARCH_HISTORY, new Gson().toJson(history));
    }
}
