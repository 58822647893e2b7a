package com.lorvolin.casino;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Platform Fragment that hands its lifecycle to the short names WebFragment overrides.
 */
public abstract class BaseFragment extends Fragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.a(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.d(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.e(outState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.t();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.u();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.f();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.v();
    }

    public void a(Bundle savedInstanceState) {
    }

    public void d(Bundle savedInstanceState) {
    }

    public void e(Bundle outState) {
    }

    public void t() {
    }

    public void u() {
    }

    public void f() {
    }

    public void v() {
    }

    public final void e(boolean hasMenu) {
        this.setHasOptionsMenu(hasMenu);
    }

    public final void d(boolean retain) {
        this.setRetainInstance(retain);
    }

    public final void f(boolean isVisibleToUser) {
        this.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Runs the task now on the main thread, else posts it there; needs no activity.
     */
    public final void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
