/*
 * Gson type token for List<String>, used when RecommendCallback parses each category's JSON array
 * of strings.
 */
package com.dortara.shuhuang.ui.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecommendTypeToken extends TypeToken<List<String>> {
    final RecommendCallback recommendCallback;

    RecommendTypeToken(RecommendCallback recommendcallback) {
        recommendCallback = recommendcallback;
    }
}
