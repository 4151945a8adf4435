/*
 * Sets up a two-column staggered grid of scenes with item change animations turned off.
 * onCreateView builds the list and its layout manager; initData, which needs both, attaches an
 * initially empty adapter and a scroll listener. The listener logs when the list is idle at its
 * bottom or top edge and makes the layout manager recheck span assignments after every scroll.
 */
package com.privilin.lumos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import art.xlens.lumos.databinding.FragmentPhotoBinding;

import com.privilin.lumos.activity.me.FullyStaggeredGridLayoutManager;
import com.privilin.lumos.adapter.RVAdapter;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;

public class PhotoFragment extends Fragment {

    public FragmentPhotoBinding binding;

    public FullyStaggeredGridLayoutManager layoutManager;
    public RVAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = FragmentPhotoBinding.inflate(inflater, container, false);

        layoutManager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);

        // Change animations are turned off and their duration set to 0 so updated items redraw in
        // place without a fade.
        RecyclerView.ItemAnimator released = binding.recycler.getItemAnimator();
        if (released instanceof SimpleItemAnimator) {
            SimpleItemAnimator animator = (SimpleItemAnimator) released;
            animator.setSupportsChangeAnimations(false);
        }

        if (released instanceof DefaultItemAnimator) {
            DefaultItemAnimator animator = (DefaultItemAnimator) released;
            animator.setSupportsChangeAnimations(false);
        }

        binding.recycler.getItemAnimator().setChangeDuration(0);
        binding.recycler.setHasFixedSize(true);

        return binding.getRoot();
    }

    /**
     * Must be called after onCreateView, since it uses binding and layoutManager; each call adds
     * another scroll listener.
     */
    public final void initData() {
        ArrayList<Scene> scenes = new ArrayList<>();
        adapter = new RVAdapter(getActivity(), scenes);
        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    HmLog.logI("need load data");
                }

                if (!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    HmLog.logI("need reload data");
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Span assignments are rechecked on every scroll so staggered items can be
                // rearranged as the list moves.
                layoutManager.invalidateSpanAssignments();
            }
        });

        binding.recycler.setAdapter(adapter);
    }

}
