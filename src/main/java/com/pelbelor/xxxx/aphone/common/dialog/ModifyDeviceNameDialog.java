/*
 * Lets the user edit a device name, prefilled from newInstance, through a cancel button and a
 * confirm button. Confirm trims the input and, when the result is not empty, stores it as the
 * confirm view's tag before dismissing and calling the ButtonClickListener. The listener therefore
 * reads the new name with getTag on the view it receives. An empty entry shows a toast and keeps
 * the dialog open. Cancel dismisses without this code setting a tag, and onDismiss forwards to an
 * optional dismiss listener.
 */
package com.pelbelor.xxxx.aphone.common.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment;
import com.pelbelor.xxxx.aphone.common.ui.ButtonClickListener;

public class ModifyDeviceNameDialog extends BaseNoTitileDialogFragment implements View.OnClickListener {
    @BindView(R.id.et_new_name)
    EditText etNewName;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private Unbinder unbinder;
    private ButtonClickListener clickListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Must stay non-null, because bindView calls length on it to place the cursor; newInstance
     * overwrites the empty default with whatever it is given.
     */
    private String deviceName = "";

    private void handleClick(View view) {
        dismissAllowingStateLoss();
        if (clickListener != null) {
            clickListener.onClick(view, this);
        }
    }

    public static ModifyDeviceNameDialog newInstance(String deviceName) {
        ModifyDeviceNameDialog modifyDeviceNameDialog = new ModifyDeviceNameDialog();
        modifyDeviceNameDialog.deviceName = deviceName;
        return modifyDeviceNameDialog;
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                handleClick(v);
                break;
            case R.id.tv_right:
                // Example: the input "  Hall 2 " becomes "Hall 2" and is tagged, while input of
                // only spaces trims to "" and shows the toast.
                String newName = etNewName.getText().toString().trim();
                if (!TextUtils.isEmpty(newName)){
                    v.setTag(newName);
                    handleClick(v);
                }else{
                    showToast("请输入设备名称");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Depends on bindView having assigned unbinder.
        unbinder.unbind();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        if (dismissListener != null) {
            getDialog().setOnDismissListener(this);
        }
        super.onStart();
    }

    @Override
    public void bindView(DialogViewHolder viewHolder, BaseNoTitileDialogFragment fragment) {
        unbinder = ButterKnife.bind(this, viewHolder.getView());
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        etNewName.setText(deviceName);
        // Puts the cursor after the last character, so typing appends to the current name.
        etNewName.setSelection(deviceName.length());
        etNewName.requestFocus();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_modify_device_name;
    }
}
