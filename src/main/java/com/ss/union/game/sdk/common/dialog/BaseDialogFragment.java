/*
 * Hosts a back stack of BaseFragment screens inside one dialog window. DialogBuilder puts the
 * first screen into stack and shows the dialog; onActivityCreated then adds that screen to the
 * FrameLayout made in onCreateView. push, replace and pop keep stack and the child fragments in
 * step, so the list order is the navigation order. The back key and pop choose between going back
 * one screen and dismissing the whole host.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog a DialogBuilder opens on the top Activity. It holds the BaseFragment stack as child
 * fragments in one container: the top one is shown, the ones below it are hidden.
 */
public class BaseDialogFragment extends DialogFragment {

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    final List<BaseFragment> stack = new ArrayList<>();

    /**
     * A generated id keeps the child fragments attached to this frame, not to some other view of
     * the Activity that has the same id.
     */
    private final int containerId = View.generateViewId();

    boolean fullScreen;

    boolean defaultStyle;

    int windowAnimations;

    private OnDismissListener onDismissListener;

    /**
     * Told when the dialog closes, whichever way.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Re-created with its Activity, the host has lost its stack and the screens' callbacks: the
        // screens are not restored and the host closes.
        super.onCreate(null);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
        if (!defaultStyle) {
            // Theme 0 lets the framework pick its default theme for this style.
            setStyle(STYLE_NO_TITLE, 0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // The top screen may consume the key. Otherwise, with two or more screens the top
                // one pops itself, and a last screen closes the dialog only when the dialog is
                // cancelable.
                BaseFragment top = top();
                if (top != null && top.onBackPressed()) {
                    return;
                }
                if (stack.size() > 1) {
                    top.back();
                } else if (isCancelable()) {
                    dismissAllowingStateLoss();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(containerId);
        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (!defaultStyle) {
            // A transparent window background leaves the look to the screen's own layout.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (fullScreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (windowAnimations != 0) {
            window.setWindowAnimations(windowAnimations);
        }
        getDialog().setCanceledOnTouchOutside(isCancelable());
        if (savedInstanceState == null && !stack.isEmpty()) {
            // Only the top screen is added here, once the dialog's content frame exists; at this
            // point it is the first screen that DialogBuilder put into stack.
            getChildFragmentManager().beginTransaction().add(containerId, top()).commitAllowingStateLoss();
        }
    }

    BaseFragment top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    void push(BaseFragment next) {
        next.host = this;
        BaseFragment current = top();
        stack.add(next);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (current != null) {
            // The screen below is hidden, not removed, so its view and state are kept for when the
            // new screen goes back.
            transaction.hide(current);
        }
        transaction.add(containerId, next).commitAllowingStateLoss();
    }

    void replace(BaseFragment old, BaseFragment next) {
        int index = stack.indexOf(old);
        if (index < 0) {
            return;
        }
        next.host = this;
        // The new screen takes the old one's slot, so stack depth and canShowBack stay as they
        // were; an old screen that is not in the stack is ignored.
        stack.set(index, next);
        getChildFragmentManager().beginTransaction().remove(old).add(containerId, next).commitAllowingStateLoss();
    }

    void pop(BaseFragment fragment) {
        // Popping the last screen closes the whole dialog instead of leaving it empty.
        if (stack.size() <= 1) {
            dismissAllowingStateLoss();
            return;
        }
        boolean wasTop = top() == fragment;
        stack.remove(fragment);
        BaseFragment top = top();
        getChildFragmentManager().beginTransaction().remove(fragment).show(top).commitAllowingStateLoss();
        // onVisible fires only when the popped screen was the top. With stack A,B,C, popping B
        // leaves C on top, shows C again and calls nothing.
        if (wasTop) {
            top.onVisible();
        }
    }
}
