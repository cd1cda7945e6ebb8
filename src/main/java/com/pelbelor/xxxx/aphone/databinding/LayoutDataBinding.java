package com.pelbelor.xxxx.aphone.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the app's data-binding classes: their layouts bind views only, with no variables or
 * expressions, so there is never anything pending to execute.
 */
public abstract class LayoutDataBinding extends ViewDataBinding {

    protected LayoutDataBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
