package com.pelbelor.xxxx.aphone.math.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The questions of a calculation practice. A vertical-calculation question is a grid: lines of
 * fixed cells (type 1), cells to fill (type 2) and rule lines (type 3); a cell's content "#" is a
 * blank, and in a cell to fill it is the expected digit.
 */
public class MouthCalculateDetailEntity implements Serializable {
    public int catalog_id;
    public List<QuestionsBean> questions;

    public static class QuestionsBean implements Serializable {
        public int id;
        /** 1 addition, 2 subtraction or multiplication, 3 division. */
        public int type;
        /** The widest line, in cells. */
        public int length;
        /** How many cells the divisor takes (division). */
        public int divisor_length;
        public String stem;
        public List<LinesBean> lines;

        public static class LinesBean implements Serializable {
            public int type;
            public List<GridsBean> grids;

            public static class GridsBean implements Serializable {
                public String content;
                public int row;
                public int column;
                public String user_answer;
            }
        }
    }
}
