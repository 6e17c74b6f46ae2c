/*
 * Builds one page of the frame chooser: a grid whose adapter makes a new preview view for each
 * position. The adapter takes its count from the Frames or ImageFrames table, as chosen by the
 * imageframes flag in the fragment's arguments. The type argument from newInstance is passed to
 * each image-frame preview. showImageFrames flips the flag and tells the adapter its data changed,
 * so it relies on onCreateView having made the adapter.
 */
package com.telvavex.livelovewallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * A page of frame previews in three columns: one FrameSelectView per Frames row, or, after
 * showImageFrames(true), one ImageFrameSelectView per ImageFrames row.
 */
public class PageFragment extends Fragment {
    BaseAdapter adapter;

    /**
     * page is not stored; only type goes into the arguments, and imageframes stays absent until
     * showImageFrames sets it, which getBoolean reads as false.
     */
    public static PageFragment newInstance(int page, int type) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_page, container, false);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The flag is read on every call, so a switch shows at the next
                // notifyDataSetChanged.
                return getArguments().getBoolean("imageframes") ? ImageFrames.frames.length : Frames.frames.length;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is not reused; every call builds a fresh preview.
                if (getArguments().getBoolean("imageframes")) {
                    ImageFrameSelectView view = new ImageFrameSelectView(getContext());
                    view.setFrameId(position, getArguments().getInt("type"));
                    return view;
                }
                FrameSelectView view = new FrameSelectView(getContext());
                view.setFrameBounds(position);
                return view;
            }
        };
        grid.setAdapter(adapter);
        return grid;
    }

    /**
     * The choice is kept in the arguments, so a recreated page shows the same kind of frames.
     */
    public void showImageFrames(boolean imageFrames) {
        // Relies on the arguments bundle that newInstance sets.
        getArguments().putBoolean("imageframes", imageFrames);
        // adapter is only assigned in onCreateView, so this must come after the page's view
        // exists.
        adapter.notifyDataSetChanged();
    }
}
