package com.pelbelor.courseware.entity;

import com.pelbelor.courseware.circuit.entity.LocalElectricalExp;

import java.util.ArrayList;
import java.util.List;

/**
 * The courseware document as the slide data describes it (Gson bean tree with public fields).
 * Shape X/Y of a child shape are relative to its group; sizes are in slide units and are scaled
 * by the slide's scale ratio when shown.
 */
public class Presentation {
    public List<Slide> slides = new ArrayList<>();
    public List<Variable> variables = new ArrayList<>();

    public static class Variable {
        public String id;
        public String name;
        public String currentValue;
    }

    /** A resource of a courseware category kept in the cloud. */
    public static class TemplateCloudResources {
        public long id;
        public long category_id;
        public String name;
    }

    public static class Slide {
        public String id;
        public List<Shape> shapeList = new ArrayList<>();
        public List<Variable> variables = new ArrayList<>();

        public static class Shape {
            public String id;
            public String name;
            public String func;
            public int shapeType;
            /** Local path of the picture this shape shows (empty for none). */
            public String picture;
            public ShapeStyleBean shapeStyle = new ShapeStyleBean();
            public ExtensionStyleBean extensionStyle;
            public List<Shape> shapeList = new ArrayList<>();
            public List<ShapeState> shapeStateList = new ArrayList<>();

            public static class ShapeStyleBean {
                public double X;
                public double Y;
                public double Width;
                public double Height;
                public double ScaleRatio = 1;
                public double Rotation;
            }

            public static class ExtensionStyleBean {
                public List<ParamBean> ParamList = new ArrayList<>();
                public LocalElectricalExp electricalExp;
                public boolean AutoPlay;
                public boolean IsFold;
                public boolean IsHorizontalFold;
                public boolean IsHideProgressBar;
                public boolean IsHidePlayButton;
            }

            /** One named extension parameter; Value is text ("0.5", "1,2", "a;b"). */
            public static class ParamBean {
                public String EnName;
                public String Value;

                public ParamBean() {
                }

                public ParamBean(String enName, String value) {
                    EnName = enName;
                    Value = value;
                }
            }

            /** Another look of a shape: its picture and, optionally, its own frame. */
            public static class ShapeState {
                public String id;
                public String name;
                public String picture;
                public ShapeStyleBean shapeStyle;
            }
        }

        /** A slide template of a courseware category that can be imported into a presentation. */
        public static class TemplateImportBean {
            public long id;
            public long category_id;
            public String name;
        }
    }
}
