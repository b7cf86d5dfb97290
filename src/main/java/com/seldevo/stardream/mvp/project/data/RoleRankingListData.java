/*
 * Gson target for a role's vote ranking: a status, a message and a list of candidates, each with a
 * user id, an eId, a nickname, an avatar address and the votes received as an int. The field named
 * getVotes yields the getter getGetVotes, and renaming that field would change the JSON key Gson
 * maps it from.
 */
package com.seldevo.stardream.mvp.project.data;

import java.util.List;

/**
 * Reply with the vote ranking of a role.
 */
public class RoleRankingListData {

    private String status;
    private String message;
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One candidate and the votes received.
     */
    public static class ResultBean {

        private String uId;
        private String eId;
        private String nickName;
        private String headUrl;
        private int getVotes;

        public String getUId() {
            return uId;
        }

        public String getEId() {
            return eId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getGetVotes() {
            return getVotes;
        }
    }
}
