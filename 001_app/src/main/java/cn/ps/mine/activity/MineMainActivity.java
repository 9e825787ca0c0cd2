/*
 * Shows a FrameLayout container. initData creates a MineHomeFragment and hands it, together with
 * the container's view ID, to d on an a_2 object built from p()'s result, then calls f(false) on
 * that object.
 */
package cn.ps.mine.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Z;
import androidx.fragment.app.a_2;

import binding.LayoutBinding;

import cn.ps.common.base.BaseActivity;
import cn.ps.mine.fragment.MineHomeFragment;

import minebinding.MineMainBinding;

public final class MineMainActivity extends BaseActivity<MineMainBinding> {

      @Override
    public final LayoutBinding createBinding() {
        View view = getLayoutInflater().inflate(2131558548, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout layout = (FrameLayout) view;
        // The root view is itself the FrameLayout, so it fills both binding arguments.
        return new MineMainBinding(layout, layout);
    }

    @Override
    public final void initData() {
        Z fragmentManager = p();
        a_2 fragmentTransaction = new a_2(fragmentManager);
    
        int containerId = getBinding().container.getId();
    
        MineHomeFragment minHomeFragment = new MineHomeFragment();
        // The container ID is read from the binding, so it must match the inflated root.
        fragmentTransaction.d(containerId, minHomeFragment);
    
        fragmentTransaction.f(false);
    }

    @Override public final void initView() {
    }
}
