package com.pelbelor.xxxx.aphone.common.entity.teach;

import java.util.List;

/**
 * A digital textbook or coaching book with its catalogue and the user's last study position.
 * catalog_list is shown flat; catalog_list_back keeps the catalogue as received.
 */
public class RspDigitalTeaching {
    public long id;
    public String name;
    public int business_type;
    public List<LearnMenuEntity> catalog_list;
    public List<LearnMenuEntity> catalog_list_back;
    public StudyRecord study_record;

    public static class StudyRecord {
        public long study_id;
        public long resource_id;
        public int study_type;
        public int type;
    }
}
