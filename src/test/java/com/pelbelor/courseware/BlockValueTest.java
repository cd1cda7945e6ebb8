/*
 * Robolectric tests of how RandomAndVariableValueHelper works out block values of courseware
 * parts. One test covers an operation block that multiplies a slide variable by a number. The
 * other covers a random-integer block whose bounds are given high first. Parts are built by two
 * helpers: input makes plain components, and valueBlock makes a FloatInput whose ValueBlock holds
 * nested components.
 */
package com.pelbelor.courseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.entity.Presentation.Slide.BlocksGroup.BlockBean;
import com.pelbelor.courseware.helper.RandomAndVariableValueHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BlockValueTest {

    private static BlockBean.ComponentsBean input(String type, String value) {
        BlockBean.ComponentsBean bean = new BlockBean.ComponentsBean();
        bean.Type = type;
        bean.Value = value;
        return bean;
    }

    /**
     * The outer component is a FloatInput with no value of its own; the helper writes the worked
     * result into its Value.
     */
    private static BlockBean.ComponentsBean valueBlock(String type, BlockBean.ComponentsBean... components) {
        BlockBean.ComponentsBean bean = input("FloatInput", null);
        bean.ValueBlock = new BlockBean();
        bean.ValueBlock.Type = type;
        bean.ValueBlock.Components = Arrays.asList(components);
        return bean;
    }

    @Test
    public void operationOnASlideVariableIsWorkedOut() {
        CoursewareSlideView slideView = new CoursewareSlideView(RuntimeEnvironment.getApplication());
        Presentation.Slide slide = new Presentation.Slide();
        Presentation.Variable apples = new Presentation.Variable();
        apples.id = "apples";
        apples.currentValue = "3";
        slide.variables.add(apples);
        // Showing the slide puts its variables, here apples = 3, where the Variable block can read
        // them.
        slideView.showSlide(slide);

        BlockBean.ComponentsBean variableRef = input("Variable", null);
        variableRef.TypeId = "apples";
        BlockBean.ComponentsBean times = input("Choose", null);
        times.ChooseList = Arrays.asList("加", "减", "乘", "除");
        // Index 2 of the choose list is 乘, multiply, so apples 3 times 4 gives "12".
        times.ChooseIndex = 2;
        BlockBean.ComponentsBean part = valueBlock("ValueBlockTypeOperation",
                valueBlock("ValueBlockTypeVariable", variableRef), times, input("IntInput", "4"));

        RandomAndVariableValueHelper.dealRandomAndVariableValue(Collections.singletonList(part), slideView);

        assertEquals("12", part.Value);
    }

    @Test
    public void randomIntegerStaysWithinBoundsGivenEitherWayRound() {
        CoursewareSlideView slideView = new CoursewareSlideView(RuntimeEnvironment.getApplication());
        // The value is random, so the check runs twenty times; bounds written as 9 到 7 must still
        // give values from 7 to 9.
        for (int i = 0; i < 20; i++) {
            BlockBean.ComponentsBean part = valueBlock("ValueBlockTypeRandomInt",
                    input("IntInput", "9"), input("Text", "到"), input("IntInput", "7"), input("Text", "之间"));
            RandomAndVariableValueHelper.dealRandomAndVariableValue(slideView, part);
            int value = Integer.parseInt(part.Value);
            assertTrue(value >= 7 && value <= 9);
        }
    }
}
