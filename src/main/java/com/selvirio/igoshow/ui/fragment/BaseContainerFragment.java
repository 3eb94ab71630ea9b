/*
 * Implements WidgetManager on a fragment manager chosen by the subclass. GUI elements that are a
 * BaseFragment or BaseDialogFragment can be added to or replaced in a container, and the fragment
 * in a container can be hidden, shown or removed. Each transaction uses commitAllowingStateLoss,
 * so it can run after state is saved, at the cost of that change being lost on restore. On detach
 * it clears the support Fragment's private child manager by reflection and fails hard if that
 * field cannot be reached.
 */
package com.selvirio.igoshow.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selvirio.igoshow.ui.widget.GUIElement;
import com.selvirio.igoshow.ui.widget.WidgetManager;
import com.selvirio.igoshow.util.Logger;

import java.lang.reflect.Field;

public abstract class BaseContainerFragment extends BaseFragment implements WidgetManager {

    private static final String TAG = "BaseContainerFragment";

    /**
     * Called afresh by each operation, twice in hide and show, so it must return the same manager
     * on each call for the lookup and the commit to agree.
     */
    protected abstract FragmentManager getAvailFragmentManager();

    @Override
    public void add(GUIElement element, int containerId) {
        // Other GUIElement kinds are ignored silently.
        if (element instanceof BaseFragment || element instanceof BaseDialogFragment) {
            FragmentTransaction transaction = getAvailFragmentManager().beginTransaction();
            // addToBackStack lets back navigation undo the add; the replace methods below do not
            // use the back stack.
            transaction.add(containerId, ((Fragment) element)).addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void add(GUIElement element, int containerId, int enterAnimation, int exitAnimation) {
        if (element instanceof BaseFragment || element instanceof BaseDialogFragment) {
            FragmentTransaction transaction = getAvailFragmentManager().beginTransaction();
            // The same pair serves as the pop animations, so going back plays these animations
            // again.
            transaction.setCustomAnimations(enterAnimation, exitAnimation, enterAnimation, exitAnimation);
            transaction.add(containerId, ((Fragment) element)).addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void replace(GUIElement element, int containerId) {
        if (element instanceof BaseFragment || element instanceof BaseDialogFragment) {
            FragmentTransaction transaction = getAvailFragmentManager().beginTransaction();
            transaction.replace(containerId, ((Fragment) element));
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void replace(GUIElement element, int containerId, int enterAnimation, int exitAnimation) {
        if (element instanceof BaseFragment || element instanceof BaseDialogFragment) {
            FragmentTransaction transaction = getAvailFragmentManager().beginTransaction();
            transaction.setCustomAnimations(enterAnimation, exitAnimation, enterAnimation, exitAnimation);
            transaction.replace(containerId, ((Fragment) element));
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void hide(int containerId) {
        FragmentTransaction transaction = getAvailFragmentManager().beginTransaction();
        Fragment fragment = getAvailFragmentManager().findFragmentById(containerId);
        // Commits only when a visible fragment is found; otherwise the transaction that was begun
        // is dropped uncommitted.
        if (fragment != null && fragment.isVisible()) {
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void show(int containerId) {
        FragmentTransaction transaction = getAvailFragmentManager().beginTransaction();
        Fragment fragment = getAvailFragmentManager().findFragmentById(containerId);
        if (fragment != null && !fragment.isVisible()) {
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {  // reset the private child fragment manager of the support Fragment via reflection
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            Logger.i(TAG, e.getMessage());

            // Rethrown unchecked, so a support library without this field crashes on detach,
            // unlike BaseFragment, which only prints the error.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            Logger.i(TAG, e.getMessage());

            throw new RuntimeException(e);
        }
    }

    @Override
    public void remove(int containerId) {
        // No-op when the container holds no fragment; the removal is not added to the back stack.
        Fragment fragment = getAvailFragmentManager().findFragmentById(containerId);
        if (fragment != null) {
            getAvailFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
