package com.seldevo.stardream.mvp.project.data;

import java.util.List;

/**
 * Reply listing the gifts a vote can be given with.
 */
public class GiftListData {

    private String status;
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One gift: gBallot votes and moods popularity per piece; isSelection 1 marks the chosen one.
     */
    public static class ResultBean {

        private String gType;
        private String gName;
        private String gPicture;
        private int gBallot;
        private int moods;
        private int isSelection;

        public String getGType() {
            return gType;
        }

        public String getGName() {
            return gName;
        }

        public String getGPicture() {
            return gPicture;
        }

        public int getGBallot() {
            return gBallot;
        }

        public int getMoods() {
            return moods;
        }

        public int getIsSelection() {
            return isSelection;
        }

        public void setIsSelection(int isSelection) {
            this.isSelection = isSelection;
        }
    }
}
