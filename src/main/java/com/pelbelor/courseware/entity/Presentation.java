package com.pelbelor.courseware.entity;

import com.pelbelor.courseware.circuit.entity.LocalElectricalExp;
import com.pelbelor.courseware.helper.BaseBlockHelper;
import com.pelbelor.courseware.helper.BaseConditionBlockHelper;
import com.pelbelor.courseware.helper.ControlBlockTypeRepeatWhenHelper;
import com.pelbelor.courseware.helper.ControlBlockTypeWaitHelper;
import com.pelbelor.courseware.helper.VideoBlockPlayFromTimeToEndHelper;
import com.pelbelor.courseware.helper.VideoConditionBlockHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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
        /** The slide's block scripts; each group runs, in its own thread, when the slide is shown. */
        public List<BlocksGroup> blocksGroups = new ArrayList<>();

        /** The block scripts of a slide. */
        public static class BlocksGroup {
            public List<BlockBean> Blocks = new ArrayList<>();

            /** One block: its type, its parameter components and the blocks it runs. */
            public static class BlockBean {
                public String Id;
                public String Type;
                public List<ComponentsBean> Components = new ArrayList<>();
                public List<BlockBean> ChidrenBlocks = new ArrayList<>();

                /** A new helper that runs this block, by its Type; null for a type not run here. */
                public BaseBlockHelper lookForHelper() {
                    if ("ControlBlockTypeRepeatWhen".equalsIgnoreCase(Type)) {
                        return new ControlBlockTypeRepeatWhenHelper();
                    } else if ("ControlBlockTypeWait".equalsIgnoreCase(Type)) {
                        return new ControlBlockTypeWaitHelper();
                    } else if ("VideoBlockPlayFromTimeToEnd".equalsIgnoreCase(Type)) {
                        return new VideoBlockPlayFromTimeToEndHelper();
                    }
                    return null;
                }

                /** A new helper that checks this condition block, by its Type; null for another type. */
                public BaseConditionBlockHelper lookForConditionHelper() {
                    if (ConditionBlock.VIDEO_END.equalsIgnoreCase(Type) || ConditionBlock.VIDEO_TIME.equalsIgnoreCase(Type)) {
                        return new VideoConditionBlockHelper();
                    }
                    return null;
                }

                /** A block parameter: a typed value, a choice, a target shape, or a nested value block. */
                public static class ComponentsBean {
                    public String Type;
                    public String TypeId;
                    public String Value;
                    public String TargetId;
                    public String TargetName;
                    public List<String> ChooseList = new ArrayList<>();
                    public int ChooseIndex;
                    public BlockBean Condition;
                    public BlockBean ValueBlock;
                    /** Ids of the variables this value reads. */
                    public Set<String> variableIds;
                }
            }
        }

        public static class Shape {
            public String id;
            public String name;
            public String func;
            public int shapeType;
            /** Local path of the picture this shape shows (empty for none). */
            public String picture;
            /** URL or local path of the video this shape plays (empty for none). */
            public String video;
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
