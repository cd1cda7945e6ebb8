/*
 * Stand-in for the maker's framework class zhl.common.base.BaseDialogFragment (not served by any
 * registry): the app's dialog base, a DialogFragment that is its own click listener; subclasses
 * build their dialog in onCreateDialog and call the bindListeners / initRecyclerView hooks, and get
 * the host activity through onAttach(FragmentActivity) and the context field.
 */
package zhl.common.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof FragmentActivity) {
            onAttach((FragmentActivity) context);
        }
    }

    public void onAttach(FragmentActivity activity) {
    }

    public void bindListeners() {
    }

    public void initRecyclerView() {
    }

    @Override
    public void onClick(View v) {
    }
}
