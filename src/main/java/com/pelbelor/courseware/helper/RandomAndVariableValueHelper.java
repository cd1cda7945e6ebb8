/*
 * Fills in computed Value strings for block components whose ValueBlock type is RandomInt,
 * Variable or Operation, matched case-insensitively. Two parallel recursive walks share the same
 * shape: the collect methods gather variable TypeIds into the top-level component's variableIds
 * set, and the set methods compute values bottom-up. In both walks the operands at index 0 and
 * index 2 are resolved first, and then the parent combines them. A random block must have four
 * components and an operation block three, with the operator at index 1. A variable block uses its
 * first component of type Variable. The public dealRandomAndVariableValue overloads are the entry
 * points for computing values, and collectVariableId is the entry point for finding which
 * variables a component depends on.
 */
package com.pelbelor.courseware.helper;

import android.text.TextUtils;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.entity.Presentation;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * 随机和变量的处理
 */

public class RandomAndVariableValueHelper {

	/**
	 * 收集变量的Id
	 */
	public static void collectVariableId(Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean) {
		// The top-level bean is passed as both origin and target, so ids from every nesting level
		// end up in this one bean's variableIds.
		if (componentsBean.ValueBlock != null) {
			if ("ValueBlockTypeRandomInt".equalsIgnoreCase(componentsBean.ValueBlock.Type)) {
				collectVariableInRandomType(componentsBean, componentsBean);
			} else if ("ValueBlockTypeVariable".equalsIgnoreCase(componentsBean.ValueBlock.Type)) {
				collectVariableInVariableType(componentsBean, componentsBean);
			} else if ("ValueBlockTypeOperation".equalsIgnoreCase(componentsBean.ValueBlock.Type)) {
				collectVariableInOperationType(componentsBean, componentsBean);
			}
		}
	}

	/**
	 * Only the operands at index 0 and 2 are walked, because index 1 holds the operator.
	 */
	private static void collectVariableInOperationType(Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean oriComponentBean, Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean targetComponentBean) {
		if (oriComponentBean == null) {
			return;
		}
		List<Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean> componentsBeans = oriComponentBean.ValueBlock.Components;
		// A block with any other number of components is skipped without collecting anything.
		if (componentsBeans != null && componentsBeans.size() == 3) {
			Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean1 = componentsBeans.get(0);

			if (componentsBean1.ValueBlock != null && "ValueBlockTypeRandomInt".equalsIgnoreCase(componentsBean1.ValueBlock.Type)) {
				collectVariableInRandomType(componentsBean1, targetComponentBean);
			} else if (componentsBean1.ValueBlock != null && "ValueBlockTypeVariable".equalsIgnoreCase(componentsBean1.ValueBlock.Type)) {
				collectVariableInVariableType(componentsBean1, targetComponentBean);
			} else if (componentsBean1.ValueBlock != null && "ValueBlockTypeOperation".equalsIgnoreCase(componentsBean1.ValueBlock.Type)) {
				collectVariableInOperationType(componentsBean1, targetComponentBean);
			}

			Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean3 = componentsBeans.get(2);
			if (componentsBean3.ValueBlock != null && "ValueBlockTypeRandomInt".equalsIgnoreCase(componentsBean3.ValueBlock.Type)) {
				collectVariableInRandomType(componentsBean3, targetComponentBean);
			} else if (componentsBean3.ValueBlock != null && "ValueBlockTypeVariable".equalsIgnoreCase(componentsBean3.ValueBlock.Type)) {
				collectVariableInVariableType(componentsBean3, targetComponentBean);
			} else if (componentsBean3.ValueBlock != null && "ValueBlockTypeOperation".equalsIgnoreCase(componentsBean3.ValueBlock.Type)) {
				collectVariableInOperationType(componentsBean3, targetComponentBean);
			}

		}
	}

	private static void collectVariableInRandomType(Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean randomComponentsBean, Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean targetComponentBean) {
		if (randomComponentsBean == null) {
			return;
		}
		List<Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean> componentsBeans = randomComponentsBean.ValueBlock.Components;
		// Of the four components, only index 0 and index 2 are inspected for nested value blocks.
		if (componentsBeans != null && componentsBeans.size() == 4) {
			Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean1 = componentsBeans.get(0);

			if (componentsBean1.ValueBlock != null && "ValueBlockTypeRandomInt".equalsIgnoreCase(componentsBean1.ValueBlock.Type)) {
				collectVariableInRandomType(componentsBean1, targetComponentBean);
			} else if (componentsBean1.ValueBlock != null && "ValueBlockTypeVariable".equalsIgnoreCase(componentsBean1.ValueBlock.Type)) {
				collectVariableInVariableType(componentsBean1, targetComponentBean);
			} else if (componentsBean1.ValueBlock != null && "ValueBlockTypeOperation".equalsIgnoreCase(componentsBean1.ValueBlock.Type)) {
				collectVariableInOperationType(componentsBean1, targetComponentBean);
			}

			Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean3 = componentsBeans.get(2);
			if (componentsBean3.ValueBlock != null && "ValueBlockTypeRandomInt".equalsIgnoreCase(componentsBean3.ValueBlock.Type)) {
				collectVariableInRandomType(componentsBean3, targetComponentBean);
			} else if (componentsBean3.ValueBlock != null && "ValueBlockTypeVariable".equalsIgnoreCase(componentsBean3.ValueBlock.Type)) {
				collectVariableInVariableType(componentsBean3, targetComponentBean);
			} else if (componentsBean3.ValueBlock != null && "ValueBlockTypeOperation".equalsIgnoreCase(componentsBean3.ValueBlock.Type)) {
				collectVariableInOperationType(componentsBean3, targetComponentBean);
			}

		}
	}

	/**
	 * Stops at the first Variable component, even if its TypeId is empty. Because the set is a
	 * HashSet, a variable used twice in an expression is stored once.
	 */
	private static void collectVariableInVariableType(Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean variableComponentsBean, Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean targetComponentBean) {
		List<Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean> componentsBeans = variableComponentsBean.ValueBlock.Components;
		if (componentsBeans != null) {
			for (int i = 0; i < componentsBeans.size(); i++) {
				Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean = componentsBeans.get(i);
				if (componentsBean != null && "Variable".equalsIgnoreCase(componentsBean.Type)) {
					if (!TextUtils.isEmpty(componentsBean.TypeId)) {
						// The set is created lazily, so a bean with no variables keeps variableIds
						// null.
						if(targetComponentBean.variableIds == null){
							targetComponentBean.variableIds = new HashSet<>();
						}
						targetComponentBean.variableIds.add(componentsBean.TypeId);
					}
					break;
				}
			}
		}
	}

	/**
	 * @param componentsBeans 处理part或者parts
	 */
	public static void dealRandomAndVariableValue(List<Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean> componentsBeans, CoursewareSlideView slideView) {
		// Each component is resolved on its own. A null list does nothing.
		if (componentsBeans != null) {
			for (int i = 0; i < componentsBeans.size(); i++) {
				Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean = componentsBeans.get(i);
				dealRandomAndVariableValue(slideView, componentsBean);
			}
		}
	}

	/**
	 * Nested operands are resolved first, so their Value strings are ready before this block
	 * combines them. The result is written into this bean's Value.
	 */
	private static void setOperationValue(Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean, CoursewareSlideView slideView) {
		if (componentsBean == null) {
			return;
		}
		List<Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean> componentsBeans = componentsBean.ValueBlock.Components;
		if (componentsBeans != null && componentsBeans.size() == 3) {
			Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean1 = componentsBeans.get(0);

			if (componentsBean1.ValueBlock != null && "ValueBlockTypeRandomInt".equalsIgnoreCase(componentsBean1.ValueBlock.Type)) {
				setRandomValue(componentsBean1, slideView);
			} else if (componentsBean1.ValueBlock != null && "ValueBlockTypeVariable".equalsIgnoreCase(componentsBean1.ValueBlock.Type)) {
				setValueBlockTypeVariableValue(componentsBean1, slideView);
			} else if (componentsBean1.ValueBlock != null && "ValueBlockTypeOperation".equalsIgnoreCase(componentsBean1.ValueBlock.Type)) {
				setOperationValue(componentsBean1, slideView);
			}
			Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean operationType = componentsBeans.get(1);
			Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean3 = componentsBeans.get(2);
			if (componentsBean3.ValueBlock != null && "ValueBlockTypeRandomInt".equalsIgnoreCase(componentsBean3.ValueBlock.Type)) {
				setRandomValue(componentsBean3, slideView);
			} else if (componentsBean3.ValueBlock != null && "ValueBlockTypeVariable".equalsIgnoreCase(componentsBean3.ValueBlock.Type)) {
				setValueBlockTypeVariableValue(componentsBean3, slideView);
			} else if (componentsBean3.ValueBlock != null && "ValueBlockTypeOperation".equalsIgnoreCase(componentsBean3.ValueBlock.Type)) {
				setOperationValue(componentsBean3, slideView);
			}

			// The operands are combined only if both operand types contain "nput"; otherwise Value
			// is left unchanged. For example, "2" and "3" with the 加 label give "5", and with 乘
			// they give "6". BigDecimal keeps decimal text exact, so "1.5" minus "0.2" gives
			// "1.3".
			if (componentsBean1.Type.contains("nput")) {
				// A non-numeric Value makes the BigDecimal constructor throw
				// NumberFormatException, and it is not caught here.
				BigDecimal bigDecimal = new BigDecimal(componentsBean1.Value);
				if (componentsBean3.Type.contains("nput")) {
					BigDecimal bigDecimal1 = new BigDecimal(componentsBean3.Value);
					if (operationType != null) {
						// ChooseIndex picks the operator label from ChooseList. The four checks
						// are independent, so an unmatched label leaves Value unchanged.
						String value1 = operationType.ChooseList.get(operationType.ChooseIndex);
						if (value1.equalsIgnoreCase("加")) {
							componentsBean.Value = bigDecimal.add(bigDecimal1).toString();
						}
						if (value1.equalsIgnoreCase("减")) {
							componentsBean.Value = (bigDecimal.subtract(bigDecimal1)).toString();
						}
						if (value1.equalsIgnoreCase("乘")) {
							componentsBean.Value = (bigDecimal.multiply(bigDecimal1)).toString();
						}
						if (value1.equalsIgnoreCase("除")) {
							try {
								// Division uses float rather than BigDecimal, so "1" divided by
								// "3" gives "0.33333334". A zero divisor yields "Infinity" or
								// "NaN" rather than an exception, and only parse failures reach
								// the catch.
								componentsBean.Value = String.valueOf(Float.parseFloat(componentsBean1.Value) / Float.parseFloat(componentsBean3.Value));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

		}
	}


	/**
	 * Computes a random integer between the bounds at index 0 and index 2, inclusive, after
	 * resolving any nested value blocks in those bounds.
	 */
	private static void setRandomValue(Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean, CoursewareSlideView slideView) {
		if (componentsBean == null) {
			return;
		}
		List<Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean> componentsBeans = componentsBean.ValueBlock.Components;
		if (componentsBeans != null && componentsBeans.size() == 4) {
			Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean1 = componentsBeans.get(0);
			if (componentsBean1.ValueBlock != null && "ValueBlockTypeRandomInt".equalsIgnoreCase(componentsBean1.ValueBlock.Type)) {
				setRandomValue(componentsBean1, slideView);
			} else if (componentsBean1.ValueBlock != null && "ValueBlockTypeVariable".equalsIgnoreCase(componentsBean1.ValueBlock.Type)) {
				setValueBlockTypeVariableValue(componentsBean1, slideView);
			} else if (componentsBean1.ValueBlock != null && "ValueBlockTypeOperation".equalsIgnoreCase(componentsBean1.ValueBlock.Type)) {
				setOperationValue(componentsBean1, slideView);
			}

			Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean3 = componentsBeans.get(2);
			if (componentsBean3.ValueBlock != null && "ValueBlockTypeRandomInt".equalsIgnoreCase(componentsBean3.ValueBlock.Type)) {
				setRandomValue(componentsBean3, slideView);
			} else if (componentsBean3.ValueBlock != null && "ValueBlockTypeVariable".equalsIgnoreCase(componentsBean3.ValueBlock.Type)) {
				setValueBlockTypeVariableValue(componentsBean3, slideView);
			} else if (componentsBean3.ValueBlock != null && "ValueBlockTypeOperation".equalsIgnoreCase(componentsBean3.ValueBlock.Type)) {
				setOperationValue(componentsBean3, slideView);
			}
			// Unlike the operation path, both bounds must have exactly the type "IntInput"
			// (case-insensitive); otherwise Value is left unchanged.
			if ("IntInput".equalsIgnoreCase(componentsBean1.Type)) {
				int x1 = Integer.parseInt(componentsBean1.Value);
				if ("IntInput".equalsIgnoreCase(componentsBean3.Type)) {
					int x2 = Integer.parseInt(componentsBean3.Value);
					// Reversed bounds are swapped, so bounds 7 and 3 become 3..7, and nextInt(5) +
					// 3 yields 3 to 7. Equal bounds always give that value. If the span exceeds
					// the int range, x2 - x1 + 1 wraps to a non-positive number and nextInt
					// throws.
					if (x1 > x2) {
						int temp = x1;
						x1 = x2;
						x2 = temp;
					}
					Random r = new Random();
					componentsBean.Value = String.valueOf(r.nextInt(x2 - x1 + 1) + x1);
				}
			}

		}
	}

	/**
	 * Copies the current value of the first Variable component's variable, looked up by TypeId in
	 * the slide or global scope. If no variable is found, Value is left as it was.
	 */
	private static void setValueBlockTypeVariableValue(Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean, CoursewareSlideView slideView) {
		List<Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean> componentsBeans = componentsBean.ValueBlock.Components;
		if (componentsBeans != null) {
			for (int i = 0; i < componentsBeans.size(); i++) {
				Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean1 = componentsBeans.get(i);
				if (componentsBean1 != null && "Variable".equalsIgnoreCase(componentsBean1.Type)) {
					Presentation.Variable variable = slideView.findVariableInSlideOrGlobal(componentsBean1.TypeId);

					if (variable != null) {
						componentsBean.Value = variable.currentValue;
					}
					break;
				}
			}
		}
	}

	/**
	 * @param componentsBean 处理part里面的随机和变量
	 */
	public static void dealRandomAndVariableValue(CoursewareSlideView slideView, Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean) {
		// Components without a ValueBlock, or with any other ValueBlock type, are left untouched.
		if (componentsBean.ValueBlock != null) {
			if ("ValueBlockTypeRandomInt".equalsIgnoreCase(componentsBean.ValueBlock.Type)) {
				setRandomValue(componentsBean, slideView);
			} else if ("ValueBlockTypeVariable".equalsIgnoreCase(componentsBean.ValueBlock.Type)) {
				setValueBlockTypeVariableValue(componentsBean, slideView);
			} else if ("ValueBlockTypeOperation".equalsIgnoreCase(componentsBean.ValueBlock.Type)) {
				setOperationValue(componentsBean, slideView);
			}
		}
	}
}
