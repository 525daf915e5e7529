package com.ss.union.game.sdk.common.dialog;

import android.app.Fragment;
import android.view.View;

import com.ss.union.game.sdk.base.utils.ResourceUtils;

/**
 * Finds the views of a BaseFragment's layout. Kept out of the generic BaseFragment so that the
 * screens extending the raw BaseFragment still get the view type they assign to (a raw type erases
 * the generic methods it declares itself, not inherited ones).
 */
abstract class BaseViewFragment extends Fragment {

    public <T extends View> T findViewById(String name) {
        // The name is resolved to an id through ResourceUtils on every call.
        return findViewById(ResourceUtils.getId(name));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Null before onCreateView and after the view is destroyed. The cast is unchecked, so a
        // wrong T fails with ClassCastException where the caller assigns it.
        return getView() == null ? null : (T) getView().findViewById(id);
    }
}
