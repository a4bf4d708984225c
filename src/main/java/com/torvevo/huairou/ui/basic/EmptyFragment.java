/*
 * Fragment that adds nothing to BaseFragment; its onViewCreated only delegates, so BaseFragment's
 * xUtils injection still runs.
 */
package com.torvevo.huairou.ui.basic;

import android.os.Bundle;
import android.view.View;

import com.torvevo.huairou.ui.base.BaseFragment;

public class EmptyFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
