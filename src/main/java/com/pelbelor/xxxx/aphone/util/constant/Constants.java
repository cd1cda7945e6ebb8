package com.pelbelor.xxxx.aphone.util.constant;

/**
 * Grade names: grades 1-9 are "一年级".."九年级", 10-12 are "高一".."高三"; volume 1 is the first
 * book of the year (上册), any other the second (下册). Subject names by the subject ids of
 * SubjectEnum.
 */
public class Constants {
    private static final String[] NUMERALS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    private static final String[] SUBJECT_NAMES = {"数学", "语文", "英语", "物理", "化学", "劳技"};

    /** The subject's name, "" for an id no subject has. */
    public static String getCategoryName(int subjectId) {
        return subjectId >= 1 && subjectId <= SUBJECT_NAMES.length ? SUBJECT_NAMES[subjectId - 1] : "";
    }

    public static String getGradeNumeral(int gradeId) {
        return gradeId >= 1 && gradeId <= NUMERALS.length ? NUMERALS[gradeId - 1] : "";
    }

    public static String getGradeVolumeName(int gradeId, int volume) {
        String grade = gradeId > 9 ? "高" + getGradeNumeral(gradeId - 9) : getGradeNumeral(gradeId) + "年级";
        return grade + (volume == 1 ? "上册" : "下册");
    }

    public static String getGradeName(int gradeId, int volume) {
        return getGradeVolumeName(gradeId, volume);
    }

    /** The subject of a home page (page_id 1 English, 19 Chinese, 34 maths), 0 for other pages. */
    public static int toSubjectId(int pageId) {
        switch (pageId) {
            case 1:
                return 3;
            case 19:
                return 2;
            case 34:
                return 1;
            default:
                return 0;
        }
    }
}
