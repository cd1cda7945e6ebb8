package com.pelbelor.courseware.entity;

/**
 * A courseware presentation as the courseware server sends it: a Gson bean tree with public fields.
 * For now it holds only the item types of a courseware category that the PPT side requests return
 * (its cloud resources and its slide templates to import), each by id, category id and name.
 */
public class Presentation {

    /** A resource of a courseware category kept in the cloud. */
    public static class TemplateCloudResources {
        public long id;
        public long category_id;
        public String name;
    }

    public static class Slide {

        /** A slide template of a courseware category that can be imported into a presentation. */
        public static class TemplateImportBean {
            public long id;
            public long category_id;
            public String name;
        }
    }
}
