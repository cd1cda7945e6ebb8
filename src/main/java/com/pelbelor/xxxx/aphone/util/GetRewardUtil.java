package com.pelbelor.xxxx.aphone.util;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.xxxx.aphone.poc.ReaderResult;

import java.util.HashMap;
import java.util.Map;

import zhl.common.request.RequestExecutor;

/**
 * Asks the server for the reward of a finished task (a changed profile, a share of the app); the
 * server decides what, if anything, it grants, so nothing waits for the answer.
 */
public class GetRewardUtil {
    public static final String OP_PATH = "user.reward.gettaskreward";

    public enum RewardType {
        USER_INFO_CHANGE, APP_SHARE
    }

    /** Sends the reward request for the task, with the resource it was done on and its score. */
    public static void requestReward(RewardType type, int resourceId, int score) {
        Map<String, Object> map = new HashMap<>();
        map.put("op_path", OP_PATH);
        map.put("reward_type", type.name());
        map.put("resource_id", resourceId);
        map.put("score", score);
        RequestExecutor.execute(new ReaderResult<>(new TypeToken<Object>() {
        }).postEdu(map));
    }
}
